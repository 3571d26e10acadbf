package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.ui.appFontFamily

@Composable
fun CarType(
    modifier: Modifier = Modifier,
    car: Category,
    onWashHomeCarClicked: (Category) -> Unit
) {
    // Card layout is always left-to-right, regardless of the app locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Max intrinsic width makes the column as wide as the wider of the 164 dp box and the name
        // on one line, so the full-width text stays centred under the box.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(bottom = 8.dp)
                .background(Color.Transparent),
        ) {
            // The caller's modifier goes on the image box, not the outer column. Only this box is
            // clickable, not the name.
            Box(
                modifier = modifier
                    .width(164.dp)
                    .height(120.dp)
                    .background(Color.Transparent)
                    .clickable {
                        onWashHomeCarClicked.invoke(car)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The white card takes the left 55% (about 90 of 164 dp) and the rest stays
                // transparent, so the centred logo overlaps the card's right edge. Forced LTR
                // keeps the card on the left.
                Row(modifier = Modifier) {
                    // The shadow is applied before the rounded white background.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .tcShadow()
                            .background(Color.White, shape = RoundedCornerShape(8.dp))
                            .weight(.55f)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(Color.Transparent)
                            .weight(.45f)
                    )
                }
                // Drawn after the Row, so it sits above the card. It shows logo_tc if loading
                // fails and is never scaled up.
                AsyncImage(
                    model = car.logo,
                    contentDescription = null,
                    error = painterResource(R.drawable.logo_tc),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = car.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
        }
    }
}
