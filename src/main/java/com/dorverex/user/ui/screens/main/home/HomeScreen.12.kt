package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.service.Service
import com.dorverex.user.ui.getAppFontFamily

// The ServiceItem composable: a tappable card that shows a
// service's icon and its name.
@Composable
fun ServiceItem(modifier: Modifier = Modifier, serviceItem: Service, onServiceClicked: (Service) -> Unit) {
    // The whole card is the tap target, and the tapped Service is handed back to the caller.
    Card(
        modifier = modifier.tcShadow().clickable { onServiceClicked(serviceItem) },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image fills the card width but is held square and at most 80dp tall, so a wide
            // card still gets an icon of no more than 80 by 80dp. Inside only shrinks an oversized
            // icon and never enlarges a small one. It has no description because the name below
            // already labels the card.
            AsyncImage(
                model = serviceItem.icon,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 80.dp)
                    .aspectRatio(1f),
                contentScale = ContentScale.Inside
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Full width with centre alignment keeps wrapped names centred under the icon.
            Text(
                text = serviceItem.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    fontFamily = getAppFontFamily(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
