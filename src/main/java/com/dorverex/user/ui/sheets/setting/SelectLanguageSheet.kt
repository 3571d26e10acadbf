/*
 * Draws a fixed-height panel with rounded top corners, a centered title, a close icon and two
 * equal cards for English and Arabic, and passes each tap to the matching callback. It holds no
 * state of its own. The Boolean from the isEnglish check, read on each composition, decides which
 * card gets the gradient border and which fonts and weights the two labels use. The caller owns
 * switching the language and closing the panel, since nothing here changes the setting.
 */
package com.dorverex.user.ui.sheets.setting

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.ui.GetGraphikArabic
import com.dorverex.user.ui.getAppFontFamily

/**
 * The caller's modifier is applied first, so anything it adds comes before the fixed width,
 * height, clip and background set below. The three lambdas run straight from clickable handlers,
 * so repeated taps call them repeatedly.
 */
@Composable
fun SelectLanguageSheet(
    modifier: Modifier = Modifier,
    onExitClicked: () -> Unit,
    onEnglishBtnClicked: () -> Unit,
    onArabicBtnClicked: () -> Unit
) {

    // Read once per composition from the current context. True puts the border on the English card
    // and the app font on its label. False moves the border to the Arabic card and raises the
    // Arabic label to weight 700. A change to the setting only shows once this composable
    // recomposes.
    val locale = LanguageSetting.isEnglish(LocalContext.current)

    // Order matters here: clip comes before background so the white fill takes the 8dp rounded top
    // corners, and padding comes after so the 24dp and 32dp insets sit inside the white area. Of
    // the fixed 250dp height, 186dp remain after vertical padding, and the 48dp spacer plus the
    // 80dp cards leave 58dp for the header row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(250.dp)
            .clip(shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(Color.White)
            .padding(
                horizontal = 24.dp,
                vertical = 32.dp
            ),
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weight 1f gives the title all the width the close icon leaves, which pins the icon
            // to the right end. The title is therefore centered in that remaining space, not
            // across the whole panel. The line height works out to 21sp, the same as the Arabic
            // label's.
            Text(
                stringResource(R.string.language),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getAppFontFamily(),
                    textAlign = TextAlign.Center,
                    lineHeight = (24 - 3).sp
                )
            )

            Icon(
                imageVector = Icons.Default.Close,
                tint = Color.Gray,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        onExitClicked()
                    }
            )

        }

        Spacer(modifier = Modifier.height(48.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The two weighted cards split this Row's width after the 16dp spacer; with 312dp
            // available, each card gets (312 - 16) / 2 = 148dp.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // This Card overload takes no onClick, so the clickable modifier, placed after
                // tcShadow, is the tap target. The gradient border appears here only when locale
                // is true.
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(80.dp)
                        .tcShadow()
                        .clickable {
                            onEnglishBtnClicked()
                        }
                    ,
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    ),
                    border = if (!locale) null else BorderStroke(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFF4B246B),
                                Color(0xFF4BD8F9),
                            )
                        )
                    )
                ) {

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = "English",
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF28769A),
                                textAlign = TextAlign.Center,
                                fontFamily = if (locale) {
                                    // When locale is false, the English label is drawn with the
                                    // Arabic font family, so both labels share one family in that
                                    // state.
                                    getAppFontFamily()
                                } else GetGraphikArabic()
                                ,
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 32.dp)
                        )

                    }

                }

                Spacer(modifier = Modifier.width(16.dp))

                // Mirrors the English card with the border condition inverted, so exactly one of
                // the two cards is outlined for either value of locale.
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .height(80.dp)
                        .tcShadow()
                        .clickable {
                            onArabicBtnClicked()
                        }
                    ,
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    ),
                    border = if (locale) null else BorderStroke(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFF4B246B),
                                Color(0xFF4BD8F9),
                            )
                        )
                    )
                ) {

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {

                        // Always uses the Arabic font. Its weight goes from 400 to 700 when locale
                        // is false, adding emphasis on top of this card's border.
                        Text(
                            text = "العربية",
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(if (locale) 400 else 700),
                                color = Color(0xFF222222),
                                textAlign = TextAlign.Center,
                                fontFamily = GetGraphikArabic(),
                                lineHeight = 21.sp,
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 32.dp)
                        )

                    }

                }

            }

        }

    }

}
