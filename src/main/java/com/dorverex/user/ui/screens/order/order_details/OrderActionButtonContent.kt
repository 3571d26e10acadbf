/*
 * Renders the content of an order action button as a horizontally centred row: a 22dp icon loaded
 * from the button's icon model, a 10dp gap, then the button's text drawn in the colour the button
 * itself carries. Because it is declared as an extension on ColumnScope, it can only be placed
 * inside a Column.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.order.OrderActionButton
import com.dorverex.user.ui.getAppFontFamily

@Composable
internal fun ColumnScope.OrderActionButtonContent(button: OrderActionButton) {
    Row (
        modifier = Modifier.fillMaxWidth()
            .padding( start = 8.dp, top = 14.dp, end = 8.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // Coil loads the icon asynchronously. If loading fails, the bundled logo_tc drawable is
        // shown instead. The content description is null, so accessibility services treat the icon
        // as decorative.
        AsyncImage(
            model = button.icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            error = painterResource(R.drawable.logo_tc),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // textColor must be a string that android.graphics.Color.parseColor accepts, such as
        // "#RRGGBB" or "#AARRGGBB". Any other value throws IllegalArgumentException while this
        // composes.
        Text(
            text = button.text.getTextSafety(LocalContext.current),
            style = TextStyle(
                color = Color(android.graphics.Color.parseColor(button.textColor)),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = getAppFontFamily(),
                lineHeight = 21.sp,
            ),
        )
    }
}
