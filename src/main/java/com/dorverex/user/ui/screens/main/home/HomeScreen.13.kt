package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.homerentcontent.RentContentItem
import com.dorverex.user.ui.getAppFontFamily
import java.util.Locale

// The featured car card on the home screen,
// with its photo, title, price, store and favourite and action buttons.
@Composable
fun FeaturedCarItem(
    modifier: Modifier = Modifier,
    local: Locale,
    currency: String,
    car: RentContentItem,
    onFeaturedCarClicked: (RentContentItem) -> Unit,
    onFavouriteCarClicked: (RentContentItem) -> Unit
) {
    // The layout is the image section, an 8dp gap, then the white card with the name, price and
    // store rows.
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ─── 1) Image Section ──────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        ) {
            // print background
            AsyncImage(
                model = R.drawable.print, contentDescription = null, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(60.dp)
                    .offset(y = (-10).dp), contentScale = ContentScale.FillBounds
            )

            // car image on top
            AsyncImage(
                error = painterResource(R.drawable.logo_tc),
                model = car.carImage, contentDescription = null, modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(140.dp), contentScale = ContentScale.Fit
            )
        }

        // The Box is 140dp tall, set by the car image. The 60dp print strip is aligned to the
        // bottom (80–140dp) and then offset up 10dp to 70–130dp. Offset does not change layout
        // size, so the strip ends 10dp above this spacer and stays behind the car.
        Spacer(modifier = Modifier.height(8.dp))

        // ─── 2) Content Container ──────────────────────────────────────────────────────
        Card(
            modifier = modifier
                .padding(horizontal = 24.dp)
                .tcShadow()
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The 16dp padding here is inside the card, on top of the 24dp horizontal padding
            // outside it.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                // The name takes weight(1f), so a long name wraps inside the space left after the
                // spacer and heart. That keeps the heart pinned to the end instead of being pushed
                // out.
                Row(
                    modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    // ── Row: Car Model Name + Heart Icon ────────────────────────────────────
                    Text(
                        modifier = Modifier.weight(1f),
                        text = car.carName.getTextSafety(LocalContext.current),
                        style = TextStyle(
                            color = Color(0xFF222222), fontSize = 14.sp, fontFamily = getAppFontFamily(), fontWeight = FontWeight(400),
                            lineHeight = 20.sp
                        )
                    )
                    // Keeps an 8dp gap between the wrapped name and the heart.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The heart only reports the tap with the whole item. Its drawable follows
                    // car.isFavorite, so it changes only when the caller passes an item with the
                    // flag flipped. Tint is Unspecified so the drawable keeps its own colours.
                    Icon(
                        modifier = Modifier.clickable { onFavouriteCarClicked.invoke(car) },
                        painter = painterResource(if (car.isFavorite) R.drawable.favorite_enabled else R.drawable.favorite_disabled),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // ── Price Row: “AED 100 / day” ───────────────────────────────────────────
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // The price and the "/day" label are separate Texts with different sizes and
                    // weights. This row is not full width, so the label sits right after the price
                    // whatever its length.
                    Text(
                           text = (car.pricePerDay.formatPriceWithCurrencyLtr(currency)),
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 16.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp,
                        )
                    )
                    // A 2dp gap separates the formatted price from the label.
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = stringResource(R.string.slash_day),
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 12.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                        )
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // ── Store + Reserve Button Row ────────────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    // ── Store Info ───────────────────────────────────────────────────────────
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clip comes before border so the 1dp ring is drawn on the 24dp circle.
                        // The 16dp icon centred inside leaves 4dp on each side.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .border(1.dp, Color(0xFFA7B0C1), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.buildings),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        // The store name uses the same getTextSafety call as the car name, with
                        // the current context.
                        Text(
                            text = car.storeName.getTextSafety(LocalContext.current), style = TextStyle(
                                color = Color(0xFF62718D),
                                fontSize = 12.sp,
                                fontFamily = getAppFontFamily(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                    }
                    // ── Reserve Button ───────────────────────────────────────────────────────
                    Button(
                        onClick = { onFeaturedCarClicked.invoke(car) }, shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primaryColor)),
                    ) {
                        // The Rent now button and the heart both pass the whole item, not an id.
                        // The button goes to onFeaturedCarClicked and the heart to
                        // onFavouriteCarClicked.
                        Text(
                            text = stringResource(R.string.rent_now), style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = getAppFontFamily(),
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp,
                            )
                        )
                    }
                }
            }
        }
    }
}
