/*
 * Shows a full-width hint message inside a bordered box with 8dp rounded corners and an info icon
 * on its top edge. An outer Box layers two children. The first is the bordered message box. The
 * second is a 20dp icon aligned top-centre, so the icon draws over the border instead of pushing
 * it down.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.dorverex.user.R

@Composable
fun HintBox(
    modifier: Modifier = Modifier,
    hintMessage: AnnotatedString,
    borderColor: Color,
    backgroundColor: Color = Color.Transparent
) {
    // The caller's modifier goes on this outer container, so any spacing passed in moves the icon
    // and the message box together.
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // The 10dp top padding is half the icon's 20dp height, so the border drops far enough for
        // the icon's centre to sit on the top border line.
        Box(
            //bordered box holding the message
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .padding(top = 10.dp)
                .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                .background(backgroundColor),
        ) {
            //hint Message
            Text(
                text = hintMessage,
                modifier = Modifier.padding(12.dp, 16.dp),
            )
        }
        //icon image
        Image(
            painter = painterResource(R.drawable.info_icon_hint),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopCenter),
        )
    }
}
