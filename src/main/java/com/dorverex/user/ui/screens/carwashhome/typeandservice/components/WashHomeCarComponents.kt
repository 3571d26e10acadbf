/*
 * These Compose pieces draw the home wash type and service screen: the car types, an ad banner,
 * past orders with re-order, partners, a loading placeholder, the wash package cards and the day
 * and hour picker. Selection is hoisted. Callers pass selected indices and get ids or objects back
 * through callbacks, and the new selection arrives as new indices on the next composition. Names
 * and other model text go through getTextSafety with the current context, and prices go through
 * formatPriceWithCurrencyLtr. WashPackageServiceList is the only piece that keeps state of its
 * own: measured y positions that it reports when the selected card is tapped.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.shimmerEffect
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.data.models.partners.Partner
import com.dorverex.user.data.models.washhomecarad.WashHomeCarAd
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.HoursState
import java.util.Locale

/**
 * Horizontal row of car types. The click hands back the car type id; the row at selectedCarIndex
 * is drawn selected, and -1 selects none.
 */
@Composable
fun CarTypesList(
    modifier: Modifier = Modifier,
    carListState: LazyListState = rememberLazyListState(),
    selectedCarIndex: Int = -1,
    carTypes: List<WashHomeCarType>,
    onCarTypeClicked: (Int) -> Unit
) {
    // The 24dp content padding lines the first card up with the screen's titles. If the caller
    // passes no state, the remembered default keeps the scroll position across recompositions of
    // this call.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = carListState,
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Items have no key, so they are tracked by position, and selection is a plain position
        // comparison. CarTypeItem hands back the whole car type, and this row passes on only its
        // id.
        itemsIndexed(carTypes) { index, carType ->
            CarTypeItem(
                carType = carType,
                isSelected = index == selectedCarIndex,
                onCarTypeSelected = { onCarTypeClicked(it.id) }
            )
        }
    }
}

@Composable
fun CarTypeItem(
    modifier: Modifier = Modifier,
    carType: WashHomeCarType,
    isSelected: Boolean,
    onCarTypeSelected: (WashHomeCarType) -> Unit
) {
    // The fixed 100dp width makes every item the same size whatever the name length. The whole
    // column, name included, is the tap target.
    Column(
        modifier = modifier
            .width(100.dp)
            .padding(vertical = 4.dp)
            .clickable { onCarTypeSelected(carType) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 1.5dp border is always drawn and is only transparent when unselected, so selecting
        // an item changes colour without changing its size. The padding comes last, so the logo
        // sits 8dp inside the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .tcShadow()
                .background(Color.White, RoundedCornerShape(8.dp))
                .border(
                    1.5.dp,
                    if (isSelected) Color(0xFF4BD8F9) else Color.Transparent,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // The error painter is used when loading the logo fails. No placeholder is set for the
            // time while it loads.
            AsyncImage(
                model = carType.logo,
                contentDescription = null,
                error = painterResource(R.drawable.logo_tc),
                contentScale = ContentScale.Fit
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The name is clipped to one line with an ellipsis, and its weight goes from 400 to 700
        // when the item is selected.
        Text(
            text = carType.name.getTextSafety(LocalContext.current),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = if (isSelected) FontWeight(700) else FontWeight(400),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * Ad banner: the photo with the ad text over it and a button labelled with buttonText.
 */
@Composable
fun WashHomeCarAd(
    modifier: Modifier = Modifier,
    ad: WashHomeCarAd,
    onAdClicked: (WashHomeCarAd) -> Unit
) {
    // The context is read once and reused for both text fields below.
    val context = LocalContext.current
    // The 24dp padding comes before clip and clickable, so the rounded corners and the tap area
    // cover only the banner and not the side margins.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .height(140.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onAdClicked(ad) }
    ) {
        // matchParentSize fills the box without changing its size, so the box stays 140dp tall and
        // the photo is cropped to fit.
        AsyncImage(
            model = ad.photo,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // The 16dp padding shrinks the width the column is measured against before the 0.6
        // fraction applies. For a 300dp banner, 0.6 × (300 − 32) ≈ 161dp, which leaves the right
        // part of the photo uncovered.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(16.dp)
                .fillMaxWidth(0.6f)
        ) {
            Text(
                text = ad.adText.getTextSafety(context),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button and the whole banner call onAdClicked with the same ad, so both taps lead
            // to the same result.
            Button(
                onClick = { onAdClicked(ad) },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4BD8F9))
            ) {
                Text(
                    text = ad.buttonText.getTextSafety(context),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                        lineHeight = 21.sp
                    )
                )
            }
        }
    }
}

@Composable
fun LastOrderList(
    modifier: Modifier = Modifier,
    lastOrders: List<WashHomeOrderList>,
    currency: String,
    locale: Locale,
    onReOrderClicked: (WashHomeOrderList) -> Unit
) {
    // The row takes no state parameter, so its scroll position is remembered internally and can't
    // be driven from outside.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are keyed by order id, and lazy lists require keys to be unique, so two orders
        // with the same id in this list would fail at composition.
        itemsIndexed(lastOrders, key = { _, order -> order.id }) { _, order ->
            LastOrderItem(
                order = order,
                locale = locale,
                currency = currency,
                onLastOrderItem = onReOrderClicked
            )
        }
    }
}

/**
 * One past order: store logo, service and car type, date and amount, and a button to order the
 * same service for the same car type again.
 */
@Composable
fun LastOrderItem(
    modifier: Modifier = Modifier,
    order: WashHomeOrderList,
    locale: Locale,
    currency: String,
    onLastOrderItem: (WashHomeOrderList) -> Unit
) {
    val context = LocalContext.current
    // Each card is a fixed 280dp wide, so long names are cut by the ellipses below rather than
    // widening the card.
    Card(
        modifier = modifier
            .width(280.dp)
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // FillBounds stretches the logo to the 48dp square without keeping its aspect
                // ratio. This image sets no error painter.
                AsyncImage(
                    model = order.logo,
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .border(1.dp, Color(0x99D3D7E0), RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the texts the width left after the logo and spacer, which is
                // what lets their ellipses work.
                Column(modifier = Modifier.weight(1f)) {
                    // The service and car type names share one line, joined by " - ".
                    Text(
                        text = "${order.washService.serviceName.getTextSafety(context)} - ${order.carType.name.getTextSafety(context)}",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = Color(0xFF222222),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                    Text(
                        text = order.branchName.getTextSafety(context),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // The date is formatted by getDate2 with the pattern given here and the
                    // current context.
                    Text(
                        text = order.orderDateAndTime.getDate2("d MMM, yyyy", context),
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            lineHeight = 18.sp
                        )
                    )
                    Text(
                        text = order.totalAmount.formatPriceWithCurrencyLtr(currency),
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                }
                // Re-order hands back the whole order, so the caller can copy its service and car
                // type.
                Button(
                    onClick = { onLastOrderItem(order) },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4BD8F9))
                ) {
                    Text(
                        text = stringResource(R.string.re_order),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun PartnerList(
    modifier: Modifier = Modifier,
    partners: List<Partner>
) {
    // Keys are partner ids, which must be unique in the list.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        itemsIndexed(partners, key = { _, partner -> partner.id }) { _, partner ->
            PartnerItem(partner = partner)
        }
    }
}

@Composable
fun PartnerItem(
    modifier: Modifier = Modifier,
    partner: Partner
) {
    Column(
        modifier = modifier.width(96.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The white rounded background is drawn before the clip and behind the image, so a logo
        // drawn with Fit still sits on a white tile.
        AsyncImage(
            model = partner.logo,
            contentDescription = null,
            error = painterResource(R.drawable.logo_tc),
            modifier = Modifier
                .size(72.dp)
                .tcShadow()
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = partner.name.getTextSafety(LocalContext.current),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        )
        // The orders count string resource is formatted with partner.totalOrders as its argument.
        Text(
            text = stringResource(R.string.partner_orders_count, partner.totalOrders),
            style = TextStyle(
                color = Color(0xFF62718D),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        )
    }
}

// Placeholder for the home wash tab while it loads: car types, the ad and the partners.
@Composable
fun WashHomeCarShimmerLayout(modifier: Modifier = Modifier) {
    // The 24dp padding stands in for the real rows' content padding. The blocks echo the real
    // sizes: car items 100dp wide, a 140dp ad and 72dp partner logos.
    Column(modifier = modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
        Box(modifier = Modifier.width(140.dp).height(20.dp).shimmerEffect())
        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Three car type blocks, 96dp tall, which is close to CarTypeItem's 72dp tile plus
            // spacer and name.
            repeat(3) {
                Box(modifier = Modifier.width(100.dp).height(96.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.width(140.dp).height(20.dp).shimmerEffect())
        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Three square blocks the size of PartnerItem's logo.
            repeat(3) {
                Box(modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
            }
        }
    }
}

/**
 * The wash packages, one card each. A click on another package hands back its id; a click on the
 * selected one hands back its offset in the scrolling parent, so the caller can scroll it back
 * into view. The selected package expands to show what it includes.
 */
@Composable
fun WashPackageServiceList(
    modifier: Modifier = Modifier,
    washPackages: List<WashHomeServicePackage>,
    onWashPackageClicked: (Int) -> Unit,
    selectedWashPackageServiceIndex: Int = -1,
    currency: String,
    locale: Locale,
    onCancelClicked: (Float) -> Unit
) {
    // This holds the list's y position inside its parent and is rewritten on every layout pass.
    var listTop by remember { mutableFloatStateOf(0f) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .onGloballyPositioned { listTop = it.positionInParent().y },
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The cards are built in a plain Column, not a lazy list, so every package is composed at
        // once. itemTop is remembered per loop position.
        washPackages.forEachIndexed { index, washPackage ->
            val isSelected = index == selectedWashPackageServiceIndex
            var itemTop by remember { mutableFloatStateOf(0f) }
            // onGloballyPositioned comes first in the chain, so itemTop is the card's y inside
            // this Column and it updates whenever the layout moves.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { itemTop = it.positionInParent().y }
                    .tcShadow()
                    .border(
                        1.5.dp,
                        if (isSelected) Color(0xFF4BD8F9) else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    )
                    .clickable {
                        // The reported offset adds the list's position to the card's position
                        // within the list. For example, listTop 300 and itemTop 180 report 480.
                        // Tapping the selected card doesn't change the selection here; it only
                        // reports that offset.
                        if (isSelected) onCancelClicked(listTop + itemTop) else onWashPackageClicked(washPackage.id)
                    },
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The fixed 88x64dp box with a light background keeps the cards the same
                        // height whether or not the icon loads.
                        AsyncImage(
                            model = washPackage.icon,
                            contentDescription = null,
                            error = painterResource(R.drawable.logo_tc),
                            modifier = Modifier
                                .width(88.dp)
                                .height(64.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color(0x52D3D7E0)),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = washPackage.name.getTextSafety(LocalContext.current),
                                style = TextStyle(
                                    color = Color(0xFF222222),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(700),
                                    fontFamily = appFontFamily,
                                    lineHeight = 21.sp
                                )
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // The label and the formatted starting price are joined with a single
                            // space.
                            Text(
                                text = "${stringResource(R.string.start_with)} ${washPackage.initPrice.formatPriceWithCurrencyLtr(currency)}",
                                style = TextStyle(
                                    color = Color(0xFF4B246B),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = appFontFamily,
                                    lineHeight = 18.sp
                                )
                            )
                        }
                    }
                    // Switching isSelected animates between the collapsed and expanded content of
                    // WashPackageServiceItemContent, including the change in height.
                    AnimatedContent(targetState = isSelected, label = "washPackage") { visible ->
                        WashPackageServiceItemContent(washPackage, visible)
                    }
                }
            }
        }
    }
}

/**
 * One line of what a package includes: a tick in a coloured circle and the tag text.
 */
@Composable
fun WhatIncludesSection(
    washHomeServicePackage: HashMap<String, String>,
    modifier: Modifier = Modifier,
    tagIconBackgroundColor: Color = Color(0xFF4B246B)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 20dp circle minus 4dp of padding on each side leaves 12dp for the check icon, which
        // is centred in it.
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(tagIconBackgroundColor, CircleShape)
                .padding(4.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.check),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The tag text is read from the map through getTextSafety with the current context, the
        // same helper the other text fields use.
        Text(
            text = washHomeServicePackage.getTextSafety(LocalContext.current),
            style = TextStyle(
                color = Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = appFontFamily,
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * The days as a row of chips, then the hours of the day being viewed. An hour is drawn selected
 * only while the viewed day is the confirmed one.
 */
@Composable
fun WashShiftList(
    modifier: Modifier = Modifier,
    scheduleList: List<WashHomeShifts>,
    onWashShiftSelected: (WashHomeShifts) -> Unit,
    onHourItemSelected: (HoursItem) -> Unit,
    locale: Locale,
    selectedScheduleIndex: Int = -1,
    confirmedScheduleIndex: Int = -1,
    selectedHourItemIndex: Int = -1
) {
    // The context is read once for the day and date labels of every chip.
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxWidth()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Day chips have no key and hand back the shift itself, so the caller has to map it
            // back to selectedScheduleIndex.
            itemsIndexed(scheduleList) { index, shift ->
                val isSelected = index == selectedScheduleIndex
                Column(
                    modifier = Modifier
                        .width(88.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isSelected) Color(0xFF4B246B) else Color(0x144B246B))
                        .clickable { onWashShiftSelected(shift) }
                        .padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Colour priority is: a selected chip gets white text; otherwise the text is
                    // dark when avgStations > 0 and grey when it is 0 or less. A grey chip is
                    // still clickable.
                    val textColor = when {
                        isSelected -> Color.White
                        shift.avgStations > 0 -> Color(0xFF222222)
                        else -> Color(0xFF9AA3B5)
                    }
                    Text(
                        text = shift.getReadableDayName(context),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = appFontFamily,
                            lineHeight = 20.sp
                        )
                    )
                    Text(
                        text = shift.getReadableDateName(context),
                        style = TextStyle(
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
        }
        // getOrNull means an index of -1 or one past the end shows no hours. While the animation
        // runs, the outgoing and incoming days are both composed, and each passes its own
        // dayIndex, so the old grid keeps its own selection state as it leaves.
        AnimatedContent(targetState = selectedScheduleIndex, label = "washShiftHours") { dayIndex ->
            scheduleList.getOrNull(dayIndex)?.let { shift ->
                Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                    // WashShiftHoursContent returns a function, which is invoked right away with
                    // this AnimatedContent scope and true. selectedHourIndex and
                    // confirmedScheduleIndex are passed unchanged for it to compare with dayIndex.
                    WashShiftHoursContent(
                        washHomeShifts = shift,
                        locale = locale,
                        selectedHourIndex = selectedHourItemIndex,
                        confirmedScheduleIndex = confirmedScheduleIndex,
                        selectedScheduleIndex = dayIndex,
                        onHourItemSelected = onHourItemSelected
                    ).invoke(this@AnimatedContent, true)
                }
            }
        }
    }
}

/**
 * One hour slot. Busy slots are greyed and ignore taps; the dot shows whether many or few
 * stations are left.
 */
@Composable
fun HourItem(
    modifier: Modifier = Modifier,
    hoursItem: HoursItem,
    locale: Locale,
    isSelected: Boolean,
    onItemSelected: (HoursItem) -> Unit
) {
    // An hour is busy only when its state is exactly HoursState.Busy, and every other state is
    // treated as selectable.
    val isBusy = hoursItem.state == HoursState.Busy
    // The tap is turned off for busy hours. isSelected is applied as given, so a busy hour passed
    // as selected is still drawn selected.
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    // The background checks selected before busy, so the selected colour wins when
                    // both are true.
                    isSelected -> Color(0xFF4B246B)
                    isBusy -> Color(0x1F9AA3B5)
                    else -> Color.White
                }
            )
            .border(1.dp, if (isSelected) Color(0xFF4B246B) else Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
            .clickable(enabled = !isBusy) { onItemSelected(hoursItem) }
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot shows only for non-busy hours: one colour for HoursState.Available and another
        // for every other non-busy state. The 4dp spacer goes with it, so busy hours start their
        // text flush.
        if (!isBusy) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        if (hoursItem.state == HoursState.Available) Color(0xFF2DB87D) else Color(0xFFE84F27),
                        CircleShape
                    )
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        // The time range is formatted from the hour's from and to values in the given locale, on
        // one line with no ellipsis set.
        Text(
            text = AppHelper.convertTimeRange(hoursItem.from, hoursItem.to, locale),
            maxLines = 1,
            style = TextStyle(
                color = when {
                    isSelected -> Color.White
                    isBusy -> Color(0xFF9AA3B5)
                    else -> Color(0xFF222222)
                },
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = appFontFamily,
                lineHeight = 18.sp
            )
        )
    }
}
