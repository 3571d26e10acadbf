package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.ui.appFontFamily

// Payment method card; a primary border and check icon mark the selected method.
@Composable
fun CarWashPaymentItem(
    modifier: Modifier = Modifier,
    payment: CarWashPaymentMethod,
    isSelected: Boolean,
    onPaymentSelected: (CarWashPaymentMethod) -> Unit
) {
    // With no border when unselected, the selected card is set apart only by this outline and the
    // check icon, which share one colour.
    val border = if (isSelected) {
        BorderStroke(1.dp, Color(0xFF4BD8F9))
    } else {
        null
    }

    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val shape = RoundedCornerShape(8.dp)

    // The whole card is the tap target, and the callback fires even when this method is already
    // selected, so handlers must tolerate reselecting the same item.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow()
            .clickable { onPaymentSelected(payment) },
        shape = shape,
        colors = colors,
        border = border
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so accessibility reads only the name text.
            AsyncImage(
                model = payment.icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The weight makes the name take all width left after the icon and spacer, so a long
            // name wraps instead of pushing the check icon off the card.
            Text(
                modifier = Modifier.weight(1f),
                text = payment.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            )
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_primary),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF4BD8F9)
                )
            }
        }
    }
}
