/*
 * Provides stateless Compose building blocks for the car details and rental screens: toolbar,
 * header, body, rental dates, kilometre limit, basic info row, delivery switch, address, branch
 * picker, map, location line and price bar. Every value and callback comes from the caller, so a
 * change shows only when the caller recomposes with new arguments. The exceptions are the map
 * view, which MapView holds, and the branch row's default list state. Two private text styles are
 * shared and copied at each use, and every use adds appFontFamily.
 */
package com.dorverex.user.ui.screens.compose_components.car_details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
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
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Base style for headings. The font family is left out here because every caller adds
 * appFontFamily through copy.
 */
private val titleStyle = TextStyle(
    color = Color(0xFF222222),
    fontSize = 14.sp,
    fontWeight = FontWeight(700),
    lineHeight = 21.sp
)

/**
 * Base style for secondary text. Like titleStyle, it gets its font family and any size changes
 * through copy at each use.
 */
private val bodyStyle = TextStyle(
    color = Color(0xFF62718D),
    fontSize = 12.sp,
    fontWeight = FontWeight(400),
    lineHeight = 18.sp
)

/**
 * Back arrow and favourite heart over the header colour; the car name shows once the content
 * below has been scrolled.
 */
@Composable
fun CarDetailsToolbar(
    modifier: Modifier = Modifier,
    carDetails: CarDetails,
    onFavoriteClick: (CarDetails) -> Unit,
    onBackClick: () -> Unit,
    scrollState: ScrollState
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.car_details_header_background))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clickable { onBackClick() },
            tint = Color(0xFF222222)
        )
        Spacer(Modifier.width(8.dp))
        // The Text is always composed with weight(1f), so the favourite icon stays at the end even
        // when the text is empty. Scrolling by a single pixel (value > 0) makes it read, for
        // example, "Sedan X 2023".
        Text(
            text = if (scrollState.value > 0) {
                "${carDetails.name.getTextSafety(LocalContext.current)} ${carDetails.modelYear}"
            } else "",
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = titleStyle.copy(fontFamily = appFontFamily)
        )
        // Color.Unspecified keeps the drawable's own colours. The icon changes only when the
        // caller passes a carDetails with a different isFavorite, because the click hands the
        // whole object to the caller.
        Icon(
            painter = painterResource(
                if (carDetails.isFavorite) R.drawable.favorite_enabled else R.drawable.favorite_disabled
            ),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clickable { onFavoriteClick(carDetails) },
            tint = Color.Unspecified
        )
    }
}

/**
 * The first colour's picture of the car on the header colour.
 */
@Composable
fun CarDetailsHeader(modifier: Modifier = Modifier, car: CarDetails) {
    // Only the bottom corners are rounded. The padding comes after the background, so it insets
    // the image inside the coloured area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.car_details_header_background),
                RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)
            )
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // getOrNull(0) gives null instead of throwing when the car has no colour entries. logo_tc
        // shows while loading and when loading fails.
        AsyncImage(
            model = car.carColorDetails.getOrNull(0)?.carImage?.imagePath,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            placeholder = painterResource(R.drawable.logo_tc),
            error = painterResource(R.drawable.logo_tc),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Name and model year, the store, the rating when there is one, and the price per day.
 */
@Composable
fun CarDetailsBody(modifier: Modifier = Modifier, car: CarDetails, currency: String) {
    // Read once in composable scope and reused for both the car name and the store name.
    val context = LocalContext.current
    Column(modifier = modifier.padding(horizontal = 24.dp)) {
        Text(
            text = "${car.name.getTextSafety(context)} ${car.modelYear}",
            style = titleStyle.copy(fontSize = 18.sp, lineHeight = 27.sp, fontFamily = appFontFamily)
        )
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = car.store.logo,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(12.dp)),
                error = painterResource(R.drawable.buildings)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = car.store.name.getTextSafety(context),
                modifier = Modifier.weight(1f),
                style = bodyStyle.copy(fontSize = 14.sp, fontFamily = appFontFamily)
            )
            // The star and the rating text appear only when rating is non-null. For example,
            // totalAvg 4.5 with numOfRates 12 shows "4.5 (12)".
            car.rating?.let { rating ->
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(R.color.gold)
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "${rating.totalAvg} (${rating.numOfRates})",
                    style = bodyStyle.copy(fontFamily = appFontFamily)
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF4B246B),
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        fontSize = 16.sp
                    )
                ) {
                    // Takes the price of the first colour, or 0f when there is none, as a bold 16
                    // sp span. The slash_day string follows as a lighter 12 sp span, so both sit
                    // on one line.
                    append((car.carColorDetails.getOrNull(0)?.pricePerDay ?: 0f).formatPriceWithCurrencyLtr(currency))
                }
                withStyle(
                    SpanStyle(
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

/**
 * The rental's pickup and return dates; with onClick a "Change" action opens the date sheets.
 * isExtended marks the return date as the one being extended.
 */
@Composable
fun PickDateSection(
    modifier: Modifier = Modifier,
    fromDate: String,
    toDate: String,
    onClick: (() -> Unit)? = null,
    isExtended: Boolean = false
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.rental_dates),
                modifier = Modifier.weight(1f),
                style = titleStyle.copy(fontFamily = appFontFamily)
            )
            // The "Change" link is composed only when onClick is given, so read-only callers leave
            // it null.
            if (onClick != null) {
                Text(
                    text = stringResource(R.string.change),
                    modifier = Modifier.clickable { onClick() },
                    style = titleStyle.copy(color = Color(0xFF4B246B), fontWeight = FontWeight(500), fontFamily = appFontFamily)
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // Both boxes have weight 1f and so get equal widths. Only the return date can be
        // highlighted.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            DateBox(Modifier.weight(1f), stringResource(R.string.from), fromDate, false)
            DateBox(Modifier.weight(1f), stringResource(R.string.to), toDate, isExtended)
        }
    }
}

/**
 * highlighted turns the date text purple; otherwise it stays in the dark title colour.
 */
@Composable
private fun DateBox(modifier: Modifier, label: String, date: String, highlighted: Boolean) {
    Column(
        modifier = modifier
            .background(Color(0x144B246B), RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        Text(text = label, style = bodyStyle.copy(fontFamily = appFontFamily))
        Spacer(Modifier.height(4.dp))
        Text(
            text = date,
            style = titleStyle.copy(
                color = if (highlighted) Color(0xFF4B246B) else Color(0xFF222222),
                fontFamily = appFontFamily
            )
        )
    }
}

/**
 * The daily kilometre allowance and the fee for each extra kilometre; nothing without a limit.
 * arrange (any language but English) puts the fee on its own line after the allowance.
 */
@Composable
fun CarKMLimitSection(
    modifier: Modifier = Modifier,
    arrange: Boolean,
    limitKM: Int,
    extraLimitFee: Float,
    currency: String
) {
    // Returns before composing anything, so a limit of 0 or below takes no space in the layout.
    if (limitKM <= 0) return
    val strong = SpanStyle(color = Color(0xFF222222), fontWeight = FontWeight(500), fontFamily = appFontFamily)
    Text(
        modifier = modifier.fillMaxWidth(),
        text = buildAnnotatedString {
            // The pieces join in this order: part 1, a space, the bold limit, part 3, a newline or
            // a space, the bold fee, part 5 and the bold kilometre word. For example, limitKM 200
            // fills hint_extra_limit_2 with "200", and the fee fills hint_extra_limit_4 after
            // formatting with the currency.
            append(stringResource(R.string.hint_extra_limit_1))
            append(" ")
            withStyle(strong) { append(stringResource(R.string.hint_extra_limit_2, limitKM.toString())) }
            append(stringResource(R.string.hint_extra_limit_3))
            append(if (arrange) "\n" else " ")
            withStyle(strong) {
                append(stringResource(R.string.hint_extra_limit_4, extraLimitFee.formatPriceWithCurrencyLtr(currency)))
            }
            append(" ")
            append(stringResource(R.string.hint_extra_limit_5))
            append(" ")
            withStyle(strong) { append(stringResource(R.string.kilometer)) }
        },
        style = bodyStyle.copy(fontFamily = appFontFamily)
    )
}

/**
 * One item of the basic information row: an icon from its URL above a short text.
 */
@Composable
fun BasicInfoItem(modifier: Modifier = Modifier, icon: String?, text: String) {
    // The padding comes after the tinted background, so the icon and the text sit 8 dp inside the
    // rounded box.
    Column(
        modifier = modifier
            .background(Color(0x144B246B), RoundedCornerShape(8.dp))
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon URL or a failed load both fall back to the generic spec icon.
        AsyncImage(
            model = icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            error = painterResource(R.drawable.car_list_car_spec_icon),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(6.dp))
        // Capped at two lines so that long names keep the row's item heights close.
        Text(
            text = text,
            maxLines = 2,
            style = bodyStyle.copy(textAlign = TextAlign.Center, fontFamily = appFontFamily)
        )
    }
}

/**
 * Model year with the company logo, the car type with its icon, then every specification; three
 * items fit the screen width.
 */
@Composable
fun BasicInfoSection(modifier: Modifier = Modifier, car: CarDetails) {
    val context = LocalContext.current
    // Subtracts the 24 dp content padding on each side (48) and the two 8 dp gaps between three
    // items (16), then splits the rest three ways. A 360 dp wide screen gives (360 - 64) / 3 ≈
    // 98.7 dp per item, so any fourth item starts off screen.
    val adaptiveWidth = (LocalConfiguration.current.screenWidthDp - 48 - 16) / 3f
    Column(modifier = modifier.fillMaxWidth()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                BasicInfoItem(Modifier.width(adaptiveWidth.dp), car.company.logo, text = car.modelYear.toString())
            }
            item {
                BasicInfoItem(
                    Modifier.width(adaptiveWidth.dp),
                    car.model.carType.icon,
                    text = car.model.carType.name.getTextSafety(context)
                )
            }
            // A null specifications list becomes empty, which leaves only the model year and car
            // type items. No key is given, so items are tracked by position.
            items(car.specifications ?: emptyList()) { item ->
                BasicInfoItem(Modifier.width(adaptiveWidth.dp), item.icon, text = item.getDisplayedName())
            }
        }
    }
}

/**
 * A title and description with a switch that turns delivery (or receiving) on and off.
 */
@Composable
fun DeliverySectionHeader(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    isDelivery: Boolean,
    onDeliveryChanged: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = titleStyle.copy(fontFamily = appFontFamily))
            Spacer(Modifier.height(4.dp))
            Text(text = description, style = bodyStyle.copy(fontFamily = appFontFamily))
        }
        Spacer(Modifier.width(12.dp))
        // The switch is controlled: it only shows a new state when the caller changes isDelivery
        // in response to onDeliveryChanged.
        Switch(
            checked = isDelivery,
            onCheckedChange = onDeliveryChanged,
            colors = SwitchDefaults.colors(checkedTrackColor = colorResource(R.color.primaryColor))
        )
    }
}

/**
 * An information line on a light background, e.g. why delivery is not offered.
 */
@Composable
fun CarRentInfoMessage(modifier: Modifier = Modifier, info: String) {
    // The outer padding comes before the background, so the tinted box is inset 24 dp from each
    // side. The 12 dp padding after it spaces the text inside the box.
    Text(
        text = info,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(Color(0x144B246B), RoundedCornerShape(8.dp))
            .padding(12.dp),
        style = bodyStyle.copy(color = Color(0xFF4B246B), fontFamily = appFontFamily)
    )
}

/**
 * The address the car is delivered to or received from, with an action to pick another one.
 * Without an address, the "no addresses" text shows (in red when showError).
 */
@Composable
fun ChangeUserLocation(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
    address: UserAddress?,
    showError: Boolean = true
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, modifier = Modifier.weight(1f), style = titleStyle.copy(fontFamily = appFontFamily))
            // Reads "add address" when there is none and "change" otherwise. Both call the same
            // onClick.
            Text(
                text = stringResource(if (address == null) R.string.add_address else R.string.change),
                modifier = Modifier.clickable { onClick() },
                style = titleStyle.copy(color = Color(0xFF4B246B), fontWeight = FontWeight(500), fontFamily = appFontFamily)
            )
        }
        Spacer(Modifier.height(8.dp))
        // With an address, the nickname is on the first line and the full address on the second.
        // Without one, the no_addresses text is red only when showError is true, and grey
        // otherwise.
        Text(
            text = address?.let { "${it.nickName}\n${it.getFullAddress(LocalContext.current)}" }
                ?: stringResource(R.string.no_addresses),
            style = bodyStyle.copy(
                color = if (address == null && showError) Color(0xFFE84F27) else Color(0xFF62718D),
                fontFamily = appFontFamily
            )
        )
    }
}

/**
 * One branch card: name, address and distance, outlined when selected.
 */
@Composable
fun RentCarBranchItem(
    modifier: Modifier = Modifier,
    item: AvailableBranch,
    isSelected: Boolean,
    onClick: (AvailableBranch) -> Unit
) {
    // Fixed at 220 dp, so several cards fit side by side in the branch row. A selected card gets a
    // tinted fill and a purple border; any other card is white with a grey border.
    Card(
        modifier = modifier
            .width(220.dp)
            .clickable { onClick(item) },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(if (isSelected) Color(0x144B246B) else Color.White),
        border = BorderStroke(1.dp, if (isSelected) Color(0xFF4B246B) else Color(0xFFD3D7E0))
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.buildings),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(8.dp))
            Column {
                Text(
                    text = item.name.getTextSafety(LocalContext.current),
                    maxLines = 1,
                    style = titleStyle.copy(fontSize = 12.sp, fontFamily = appFontFamily)
                )
                Text(text = item.address, maxLines = 2, style = bodyStyle.copy(fontFamily = appFontFamily))
                // A distance of 0 or below hides the line. For example, 3.2 shows "3.2 km".
                if (item.distance > 0f) {
                    Text(text = "${item.distance} km", style = bodyStyle.copy(fontFamily = appFontFamily))
                }
            }
        }
    }
}

/**
 * A title over a horizontal list of branches; scrollState lets the caller scroll to the selection.
 */
@Composable
fun SelectBranchSection(
    modifier: Modifier = Modifier,
    title: String,
    availableBranches: List<AvailableBranch>,
    selectedBranch: AvailableBranch?,
    onBranchSelected: (AvailableBranch) -> Unit,
    scrollState: LazyListState = rememberLazyListState()
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = titleStyle.copy(fontFamily = appFontFamily)
        )
        Spacer(Modifier.height(12.dp))
        LazyRow(
            state = scrollState,
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keying by id keeps each card tied to its branch when the list changes, and Compose
            // requires these keys to be unique within the row. Selection is compared by id, so a
            // different instance with the same id still shows as selected.
            items(availableBranches, key = { it.id }) { branch ->
                RentCarBranchItem(
                    item = branch,
                    isSelected = selectedBranch?.id == branch.id,
                    onClick = onBranchSelected
                )
            }
        }
    }
}

/**
 * A small lite-mode map with a marker on the location.
 */
@Composable
fun Map(modifier: Modifier = Modifier, location: LatLng) {
    // The factory builds the lite-mode MapView once, while update runs after creation and again on
    // later updates.
    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .height(150.dp)
            .clip(RoundedCornerShape(8.dp)),
        factory = { context ->
            MapView(context, GoogleMapOptions().liteMode(true)).apply { onCreate(null) }
        },
        update = { mapView ->
            mapView.getMapAsync { map ->
                map.clear()
                // The map is cleared first in the same callback, so repeated updates leave a
                // single marker rather than stacking them.
                map.addMarker(MarkerOptions().position(location))
                // Centres on the marker at zoom level 15 without animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
            }
        }
    )
}

/**
 * The address text under a map, after a location pin.
 */
@Composable
fun LocationInfo(info: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed pin icon, 20 dp square, before the address text.
        Image(
            painter = painterResource(R.drawable.location_point),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(text = info, style = bodyStyle.copy(fontSize = 14.sp, lineHeight = 20.sp, fontFamily = appFontFamily))
    }
}

/**
 * The total for the rental days beside the action button. The button shows its loader while
 * the order or the price is loading; isDisabled only greys it.
 */
@Composable
fun RentPriceSection(
    modifier: Modifier = Modifier,
    price: Float,
    totalRentalDays: Int,
    currency: String,
    buttonText: String,
    onConfirmClicked: () -> Unit,
    isDisabled: Boolean = false,
    isConfirmLoading: Boolean = false,
    isPriceLoading: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The price is formatted with the currency. Below it, the day count precedes the days
            // string, e.g. 3 gives "3 " followed by that string.
            Text(
                text = price.formatPriceWithCurrencyLtr(currency),
                style = titleStyle.copy(color = Color(0xFF4B246B), fontSize = 16.sp, fontFamily = appFontFamily)
            )
            Text(
                text = "$totalRentalDays ${stringResource(R.string.days)}",
                style = bodyStyle.copy(fontFamily = appFontFamily)
            )
        }
        Spacer(Modifier.width(12.dp))
        // The button and the price column each take half of the remaining width. Either loading
        // flag is enough to show the loader.
        TcButton(
            modifier = Modifier.weight(1f),
            isLoading = isConfirmLoading || isPriceLoading,
            isDisabled = isDisabled,
            buttonText = buttonText,
            onClick = onConfirmClicked
        )
    }
}
