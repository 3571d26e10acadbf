package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.getAppFontFamily

// Sign-in promotion card on the home screen: a tappable box with an image,
// a title, a subtitle and a "sign in now" row.
@Composable
fun SingInCard(onClick: () -> Unit = {}) {
    // Padding comes before clip and clickable, so the rounded corners and the tap area cover only
    // the inset card, not the 24dp side margins. IntrinsicSize.Max lets the box grow to its
    // tallest child if the text outgrows the 112dp image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(horizontal = 24.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
    ) {

        // Drawn first, so it sits behind the column. Crop fills the fixed 112dp height by cutting
        // overflow instead of stretching.
        Image(
            painter = painterResource(id = R.drawable.log_in_card_purple),
            contentDescription = null,
            modifier = Modifier.height(112.dp),
            contentScale = ContentScale.Crop
        )

        // Overlays the image inside the same box; the padding keeps text clear of the rounded
        // edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            Text(
                text = stringResource(R.string.you_didn_t_sign_in_till_now),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFFFFFFFF),
                    lineHeight = 21.sp,
                )
            )

            Spacer(Modifier.height(2.dp))

            // The 0.7 alpha dims the white subtitle below the title.
            Text(
                text = stringResource(R.string.make_your_experience_better_when_you_signing_in),
                modifier = Modifier.alpha(0.7f),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                    lineHeight = 18.sp,
                )
            )

            Spacer(Modifier.height(12.dp))

            // Alpha byte 0x66 is 102/255, about 40% white. The row has no click handler of its
            // own; taps reach the box.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = Color(0x66FFFFFF),
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // weight(1f) takes the leftover width, pushing the arrow to the end.
                Text(
                    text = stringResource(R.string.sign_in_now),
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(500),
                        color = Color(0xFFFFFFFF),
                        lineHeight = 21.sp,
                    )
                )
                // The auto-mirrored arrow flips under right-to-left layouts.
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    null,
                    tint = Color.White
                )
            }

        }
    }
}
