/*
 * Renders a bottom-sheet style gender picker: a close icon above three tappable rows, each showing
 * a localized gender name with a divider beneath it. The composable keeps no selection state of
 * its own. It highlights the row whose index equals selectedIndex and reports taps through
 * onGenderSelected with that row's index. The caller must therefore store the chosen index and
 * recompose the sheet with it for the highlight to move. Tapping the close icon calls
 * onExitClicked and nothing else.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.auth.register.Gender
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

/**
 * Items must hold at least three entries, because the row loop reads indices 0 to 2 directly; with
 * the default selectedIndex of 0 the first item is highlighted until the caller passes another
 * value.
 */
@Composable
fun SelectGenderSheet(
    modifier: Modifier = Modifier,
    items: List<Gender>,
    selectedIndex: Int = 0,
    onGenderSelected: (Int) -> Unit,
    onExitClicked: () -> Unit,
) {

    // Read once per composition and handed to each Gender's getDisplayName to produce its label
    // text.
    val context = LocalContext.current

    // Takes 30 percent of the available height; because padding is applied before clip, the
    // rounded top corners are cut on the area inside the 24 dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.30f)
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = Color(0xFF62718D),
            modifier = Modifier
                .align(Alignment.End)
                .clickable(onClick = {
                    onExitClicked()
                })
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Fixed at three rows whatever items.size is, so any item past index 2 is never shown.
            for (index in 0..2) {

                val isSelected = index == selectedIndex

                // The whole row, spacers and divider included, is the click target, so a tap
                // anywhere in it reports this index.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onGenderSelected(index) }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Spacer(Modifier.height(16.dp))

                    // The selected row is drawn darker at weight 500; every other row is grey at
                    // weight 400.
                    Text(
                        text = items[index].getDisplayName(context),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = if (isSelected) Color(0xFF222222) else Color(0xFF62718D),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(if (isSelected) 500 else 400),
                            fontFamily = getAppFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    )

                    Spacer(Modifier.height(16.dp))

                    ScreenHorizontalDivider()

                }
            }

        }

    }

}
