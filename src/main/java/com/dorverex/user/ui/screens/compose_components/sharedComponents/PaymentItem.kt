/*
 * Renders one selectable payment-method row as a white card showing the method's icon, its name
 * and, when selected, a check mark. The parent owns selection: it passes isSelected and receives
 * the tapped PaymentMethod through onPaymentSelected, so the row holds no state of its own.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.ui.appFontFamily

@Composable
fun PaymentItem(
    modifier: Modifier = Modifier,
    payment: PaymentMethod,
    isSelected: Boolean,
    onPaymentSelected: (PaymentMethod) -> Unit
) {
    // Remembering the lambda keyed on payment and the callback keeps the same instance across
    // recompositions until either key changes, so clickable is not handed a new handler on every
    // pass.
    val onClick = remember(payment, onPaymentSelected) {{ onPaymentSelected(payment) }}
    Card(
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = if (isSelected) BorderStroke(1.dp, Color(0xFF4BD8F9)) else null,
        shape = RoundedCornerShape(8.dp),
        modifier = modifier.fillMaxWidth().tcShadow().clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon loads asynchronously into a fixed 36 dp box; a null contentDescription
            // makes accessibility services skip the image.
            AsyncImage(
                model = payment.icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = payment.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400)
                ),
                modifier = Modifier.weight(1f)
            )

            // Unselected rows omit the icon entirely, and the weighted text fills the freed width.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_primary),
                    tint = Color(0xFF4BD8F9),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
