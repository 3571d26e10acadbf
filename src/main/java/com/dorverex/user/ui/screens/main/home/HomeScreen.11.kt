package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

/**
 * Promo card; percentage is shown as given, never parsed, once in the sentence and once in the
 * round badge, so an empty value shows a bare "%".
 */
@Composable
fun TCCreditCard(
    modifier: Modifier = Modifier,
    percentage: String = "5",
    onClick: () -> Unit = {}
) {
    // Height follows the tallest child via IntrinsicSize.Max. The print image is drawn first so
    // the Row paints over it, and it is bottom-aligned and pushed 5dp down.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(colorResource(R.color.primary_card_background2)),
        contentAlignment = Alignment.TopStart
    ) {
        // خلفية مطبوعة
        Image(
            painter = painterResource(id = R.drawable.print),
            contentDescription = null,
            modifier = Modifier
                .offset(y = 5.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(60.dp),
            contentScale = ContentScale.FillBounds
        )

        // Weights 1f and 0.5f split the width left after the 24dp side padding into two thirds for
        // text and one third for the coin. The coin column forces Ltr so its End alignments stay
        // on the right in RTL too.
        Row(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Column 1: text + button
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                // Three spans are joined in this order, so each translation of the two strings
                // must read correctly before and after the number.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        // buildAnnotatedString and withStyle are inline, which lets stringResource
                        // and colorResource be called inside them.
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF222222),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = appFontFamily

                            ),
                        ) {
                            append(stringResource(R.string.charge_wallet_and_get))
                        }
                        // The number is set 1sp larger and bold so it stands out from the 14sp
                        // text around it. The spaces keep it apart from the neighbouring strings:
                        // "5" becomes " 5% ".
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.primaryColor),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily
                            )
                        ) { append(" $percentage% ") }
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF222222),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = appFontFamily
                            ),
                        ) { append(stringResource(R.string.bonus_when_you_charge_your_account)) }
                    },
                )

                Spacer(modifier = Modifier.height(8.dp))

                // onClick is passed straight through; by default it does nothing.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primaryColor)),
                ) {
                    // At 9sp with one line and an ellipsis, a long translation is cut off instead
                    // of making the button taller.
                    Text(
                        text = stringResource(R.string.charge_wallet_now),
                        color = Color.White,
                        fontFamily = appFontFamily,
                        fontSize = 9.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Column 2: coin image
            Box(modifier = Modifier
                .weight(0.5f), contentAlignment = Alignment.Center,) {
                // إجبار الاتجاه يسار→يمين
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

                    // حاوية جوّا العمود عشان نحدد منطقة الصورة
                    Box(
                        modifier = Modifier
                            .size(140.dp)
                            .padding(vertical = 16.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {

                        // الدائرة
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                                .border(width = 2.dp, color = colorResource(R.color.primaryColor), shape = CircleShape)
                                .background(Color.White),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                        }

                        // شريط النسبة فوق يمين الحاوية
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.primaryColor)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Unlike the sentence, no spaces are added here: "5" gives "5%". The
                            // badge is a fixed 32dp circle, so longer values may not fit.
                            Text(
                                text =  percentage +  "%",
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                    fontFamily = appFontFamily,
                                    lineHeight = 21.sp
                                ),
                            )
                        }

                        // صورة العملة الذهبية
                        Image(
                            painter = painterResource(id = R.drawable.gold_coin_pic),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterEnd)
                                .width(86.dp)
                                .height(72.dp)
                        )
                    }
                }
            }

        }
    }
}
