package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.homewashcontent.WashContentItem
import com.dorverex.user.ui.appFontFamily
import java.util.Locale

/**
 * Shows one wash package: its image over a background strip, then a card with the title, the
 * starting price and a button to choose it.
 */
@Composable
fun WashPackageItem(
    washContentItem: WashContentItem,
    local: Locale,
    currency: String,
    onWashPackageClicked: (WashContentItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children are drawn in order, so the background sits behind the package image. It is
        // pinned to the bottom of the box and raised 10dp, so it stays under the lower part of the
        // 140dp image instead of hanging below it.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)) {
            // FillBounds stretches the drawable to the full width and 60dp height, ignoring its
            // aspect ratio.
            AsyncImage(
                model = R.drawable.wash_package_background,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(60.dp)
                    .offset(y = ((-10).dp)),
                contentScale = ContentScale.FillBounds
            )
            // If the package image fails to load, the app logo is shown in its place. Fit keeps
            // the image's aspect ratio inside the 140dp height.
            AsyncImage(
                model = washContentItem.image,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(140.dp),
                error = painterResource(R.drawable.logo_tc),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The Card uses the same 24dp horizontal padding as the image box above, so their edges
        // line up.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .tcShadow(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = washContentItem.title.getTextSafety(LocalContext.current),
                        style = TextStyle(
                            color = Color(0xff222222),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // This row must fill the card's width so SpaceBetween pushes the price column to
                // the start and the button to the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.start_with),
                            style = TextStyle(
                                color = Color(0xff4b246b),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily,
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The price is formatted with the currency string the caller passes in,
                        // not one stored on the item.
                        Text(
                            text = washContentItem.price.formatPriceWithCurrencyLtr(currency),
                            style = TextStyle(
                                color = Color(0xff4b246b),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily,
                                textAlign = TextAlign.Center,
                                lineHeight = 21.sp,
                            )
                        )
                    }
                    // The click hands back the whole item it was built from, not just part of it,
                    // so the caller needs no lookup.
                    Button(
                        onClick = { onWashPackageClicked(washContentItem) },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4bd8f9)),
                        content = {
                            Text(
                                text = stringResource(R.string.choose_package),
                                style = TextStyle(
                                    color = Color(0xffffffff),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = appFontFamily,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 18.sp
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
