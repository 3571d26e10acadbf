/*
 * Stateless Compose building blocks for a car rental listing: a tappable rental-date summary bar,
 * a car card, a spec chip, a filled text button and a selectable day row. None of them keeps state
 * of its own. The caller passes in the data and flags, such as isFavorite and isClosed, and gets
 * user actions back through lambdas, so any change must come from the caller recomposing with new
 * values. CarRentItem draws one CarSpecItem per specification inside a wrapping FlowRow.
 * DateTimeItem picks a relative label (today or tomorrow) or a weekday name from the DateTime it
 * is given.
 */
package com.dorverex.user.ui.screens.compose_components.car_list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isToday
import com.dorverex.user.app.helper.ktx.isTomorrow
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.car.Specification
import com.dorverex.user.ui.appFontFamily
import org.joda.time.DateTime

/**
 * Full-width bordered bar that shows a ready-made summary string between a calendar drawable and a
 * forward arrow; a tap anywhere on it calls onRentInfoClicked.
 */
@Composable
fun RentalDateInfo(
    modifier: Modifier = Modifier,
    infoSummary: String,
    onRentInfoClicked: () -> Unit,
) {
    // clickable comes after fillMaxWidth and before padding, so the tap and ripple area covers the
    // whole row, including its 8dp inner padding.
    Row(
        modifier = modifier
            .border(
                1.dp,
                colorResource(R.color.car_details_header_background),
                RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .clickable { onRentInfoClicked() }
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.car_list_date_icon), contentDescription = null)

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the summary all width left after the icons, so a long summary wraps
        // instead of pushing the arrow off the row.
        Text(
            text = infoSummary,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(600),
                color = Color(0xFF4B246B),
            )
        )

        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF222222)
        )
    }
}

/**
 * Card for one car with image, favorite toggle, title, spec chips, store name and price per day.
 * isFavorite only picks the heart drawable; onFavoriteClick just reports the tap, so the caller
 * must flip the flag and recompose. A tap elsewhere on the card calls onCarClicked with the same
 * car.
 */
@Composable
fun CarRentItem(
    car: Car,
    isFavorite: Boolean = false,
    onFavoriteClick: (Car) -> Unit,
    currency: String,
    onCarClicked: (Car) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow()
            .clickable { onCarClicked(car) },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Box {
            Column(modifier = Modifier.padding(12.dp)) {
                // Grey, rounded image area; clip comes before background so the fill respects the
                // 12dp corners, and the intrinsic max height sizes the box to its tallest child.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF4F2F6))
                ) {
                    // The image loads asynchronously from car.carImage and shows the bundled logo
                    // if loading fails; Fit keeps the whole picture visible inside the 152dp-high,
                    // 16dp-inset area.
                    AsyncImage(
                        model = car.carImage, contentDescription = null,
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .height(152.dp),
                        error = painterResource(R.drawable.logo_tc),
                        contentScale = ContentScale.Fit
                    )

                    // Declared after the image so it draws on top, pinned to the top-end corner.
                    // Tint Unspecified keeps the drawable's own colors. Padding sits before
                    // clickable, so only the inner 32dp of the 40dp box reacts, and that inner
                    // clickable takes the tap instead of the card's onCarClicked.
                    Icon(
                        painter = painterResource(if (isFavorite) R.drawable.favorite_enabled else R.drawable.favorite_disabled),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .align(alignment = Alignment.TopEnd)
                            .padding(top = 8.dp, end = 8.dp)
                            .clickable { onFavoriteClick(car) },
                        tint = Color.Unspecified
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The current context is read once and passed to getTextSafety for both the car
                // name and the store name below.
                val context = LocalContext.current
                // The title is the getTextSafety result, a space, then modelYear; for a name
                // result X and year 2022 it reads "X 2022".
                Text(
                    text = "${car.name.getTextSafety(context)} ${car.modelYear}",
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF222222),
                    )
                )

                // With specifications, the chips wrap over as many lines as needed with 6dp gaps
                // and 8dp above and below. With none, only a 2dp gap separates the title from the
                // footer.
                if (car.specifications.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        car.specifications.forEach { spec ->
                            CarSpecItem(spec = spec)
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                } else {
                    Spacer(modifier = Modifier.height(2.dp))
                }

                // Footer row: SpaceBetween keeps the store block at the start edge and the price
                // at the end edge, whatever the width of each.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Store badge: a 16dp building drawable centered in a 24dp circle with a 1dp
                    // outline, followed by the store's name.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .border(1.dp, Color(0xFFA7B0C1), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.buildings),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = car.store.name.getTextSafety(context),
                            style = TextStyle(
                                fontSize = 12.sp,
                                lineHeight = 18.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF62718D),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }

                    // The price is one Text with two spans: the amount from
                    // formatPriceWithCurrencyLtr with the given currency in bold 16sp, then the
                    // slash_day resource string in regular 12sp, so both stay on one baseline.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF4B246B),
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(700),
                                    fontSize = 16.sp
                                )
                            ) {
                                append(car.carPrice.formatPriceWithCurrencyLtr(currency))
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF4B246B),
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    fontSize = 12.sp
                                )
                            ) {
                                append(stringResource(R.string.slash_day))
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Small rounded chip with a 20dp icon and the specification's label; the caller's modifier is
 * applied before the background and padding.
 */
@Composable
fun CarSpecItem(modifier: Modifier = Modifier, spec: Specification) {
    Row(
        modifier = modifier
            .background(
                color = Color(0x4DD3D7E0),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                start = 6.dp,
                top = 2.dp,
                end = 6.dp,
                bottom = 2.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null or empty icon value falls back to a bundled drawable; otherwise the icon loads
        // asynchronously. Both branches are 20dp, so every chip has the same height.
        if (spec.icon.isNullOrEmpty()) {
            Image(
                painter = painterResource(R.drawable.car_list_car_spec_icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        } else {
            AsyncImage(model = spec.icon, contentDescription = null, modifier = Modifier.size(20.dp))
        }

        Spacer(Modifier.width(6.dp))
        // The label comes from Specification.getDisplayedName, so any choice of language or format
        // is made there.
        Text(
            text = spec.getDisplayedName(),
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 18.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFF62718D),
            )
        )
    }
}

/**
 * Text styled as a filled button in primaryColor with 8dp corners; background and clickable come
 * before padding, so the colored shape and the tap area both include the padding.
 */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier
            .background(
                color = colorResource(R.color.primaryColor),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClick() }
            .padding(
                start = 30.dp,
                top = 16.dp,
                end = 32.dp,
                bottom = 16.dp
            ),
        style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 24.sp,
            fontFamily = appFontFamily,
            fontWeight = FontWeight(500),
            color = Color(0xFFFFFFFF),
            textAlign = TextAlign.Center,
        )
    )
}

/**
 * Card row for one day. When isClosed is true, the row gets a light border, grey fill and muted
 * text, a closed label is shown, and no click handler is attached; otherwise a tap passes item
 * back through onItemClicked.
 */
@Composable
fun DateTimeItem(
    modifier: Modifier = Modifier,
    isClosed: Boolean = false,
    item: DateTime,
    onItemClicked: (DateTime) -> Unit
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(Color.White),
        border = if (isClosed) BorderStroke(1.dp, Color(0x4DA7B0C1)) else null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isClosed) Color(0x66D3D7E0) else Color.White)
                .then(
                    if (!isClosed) {
                        Modifier.clickable { onItemClicked(item) }
                    } else {
                        Modifier
                    }
                )
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Today is checked before tomorrow, and any other day falls through to the full
            // weekday name from the "EEEE" pattern. Both checks run on item.toDate() because
            // isToday and isTomorrow are extensions on that converted value.
            Text(
                text = if (item.toDate().isToday) {
                    stringResource(R.string.today)
                } else {
                    if (item.toDate().isTomorrow) {
                        stringResource(R.string.tomorrow)
                    } else {
                        item.toFormattedString("EEEE")
                    }
                },
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = if (isClosed) Color(0xFFA7B0C1) else Color(0xFF222222),
                )
            )

            Spacer(Modifier.width(8.dp))

            // Shows the day of month, abbreviated month and four-digit year. weight(1f) lets this
            // text take the spare width, which pushes the closed label to the trailing edge.
            Text(
                text = item.toFormattedString("d MMM, yyyy"),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = if (isClosed) Color(0xFFA7B0C1) else Color(0xFF62718D),
                )
            )

            // The label appears only for closed days; open rows show the two date texts alone.
            if (isClosed) {
                Text(
                    text = stringResource(R.string.closed),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),
                        textAlign = TextAlign.Right,
                    )
                )
            }
        }
    }
}
