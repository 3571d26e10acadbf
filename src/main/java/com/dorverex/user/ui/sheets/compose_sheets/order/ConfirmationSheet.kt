/*
 * Shows a confirmation panel with a close icon pinned to the top-right, an animated tick, a title
 * and an optional subtitle. The sheet keeps no state. Dismissal belongs to the caller: tapping the
 * icon only invokes onExitClicked, and hiding the sheet is left to that callback.
 */
package com.dorverex.user.ui.sheets.compose_sheets.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AnimatedTickImage

@Composable
fun ConfirmationSheet(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    onExitClicked: () -> Unit,
) {
    // The height is 40% of the incoming maximum height. Padding comes before clip, so the rounded
    // top corners apply to the padded inner area, not the outer edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.4f)
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The Box stacks its children rather than placing them one after another. The close-icon
        // row and the content column both start at the same top edge, and the column is drawn over
        // the icon row.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopEnd,
            ) {
                // With a null contentDescription, accessibility services get no label for this
                // control. The touch target is only the icon's own bounds, not the full-width row.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable{onExitClicked.invoke()},
                    tint = Color(0xFF62718D)
                )
            }

            // Center arrangement only distributes space within the column's own height, and that
            // height wraps its content here.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AnimatedTickImage()

                Spacer(modifier = Modifier.height(16.dp))
                // The TextAlign.Center style only changes line placement when the title wraps onto
                // several lines.
                Text(
                    text = title,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        color = Color(0xFF222222),
                        textAlign = TextAlign.Center,
                        fontFamily = appFontFamily,
                        lineHeight = 28.sp,
                    ),
                )
                // When subtitle is null, both the 8dp spacer and the text are skipped, so no empty
                // gap is left under the title.
                subtitle?.let {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = it,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF222222),
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        ),
                    )
                }
            }
        }
    }
}
