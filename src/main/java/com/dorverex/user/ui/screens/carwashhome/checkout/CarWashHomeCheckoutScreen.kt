/*
 * Renders a car wash checkout page as stateless composables. Every value shown and every selection
 * comes in as a parameter, and each tap is reported back through a callback rather than stored
 * here. CarWashHomeCheckoutScreen stacks the sections from top to bottom and drops the
 * package-tag, free add-on, payment and summary sections when their inputs are empty, hidden or
 * null. It hands the rows to OrderDatesContainer, CarWashPaymentItem, AppliedCoupon and
 * PaymentSummarySection. The coupon area depends on two inputs, a coupon object and an index into
 * the coupon list, and shows the add link and the list only while neither is set. The add-coupon
 * bottom sheet stays in composition until the caller clears showCouponSheet, while
 * OrderPriceSection is a separate footer that the screen does not place itself.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.data.models.checkout.CheckoutSummary
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WhatIncludesSection
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CouponsList
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.reflect.KFunction1
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.CircularProgressIndicator
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CouponItem
import androidx.compose.foundation.Image
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.graphics.painter.Painter
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.ui.appFontFamily
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Icon

// Draws the whole checkout page: the package header, the included items, dates,
// payment methods, coupons and the summary, plus the coupon sheet.
@Composable
fun CarWashHomeCheckoutScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    washHomeServicePackage: WashHomeServicePackage,
    payments: List<CarWashPaymentMethod>,
    selectedPaymentIndex: Int,
    onPaymentSelected: KFunction1<CarWashPaymentMethod, Unit>,
    timeString: String,
    dateString: String,
    orderTitle: String,
    details: BranchDetails?,
    onAddVoucherClicked: () -> Unit,
    coupons: List<Coupon>,
    couponLimit: Int = Int.MAX_VALUE,
    onAppliedCouponClicked: (Coupon) -> Unit,
    onRemoveCouponClicked: () -> Unit,
    checkoutSummaries: List<CheckoutSummary>?,
    currency: String,
    local: Locale,
    coupon: Coupon?,
    showCouponSheet: Boolean,
    showPayments: Boolean,
    appliedCouponIndex: Int = -1,
    onCouponDialogDismissed: () -> Unit,
    onNewCouponAdded: (String) -> Unit
) {
    // The caller's modifier is applied to this outer Box, not to the Column. Any size or scroll
    // behaviour therefore comes from the caller, because the Column adds only its own 24dp top
    // padding and no scroll modifier.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.padding(top = 24.dp)
        ) {
            Text(
                text = stringResource(id = R.string.wash_details),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = getAppFontFamily(),
                    lineHeight = 21.sp
                )
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The header row has a fixed 100dp height. The weighted title column gets whatever
            // width the 8dp spacer and the 140dp image box leave over. For example, on a
            // 360dp-wide screen, 360 minus 48 of padding leaves 312, and 312 minus 148 leaves
            // 164dp for the title and branch.
            Row(
                modifier = Modifier.fillMaxWidth().height(100.dp).padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = orderTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = Color(0xFF222222),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = getAppFontFamily(),
                            lineHeight = 18.sp
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .border(
                                    width = 1.dp,
                                    color = Color(0x99D3D7E0),
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .width(55.dp)
                                .height(55.dp)
                        ) {
                            // The logo model is null while details has not arrived, so this 55dp
                            // bordered box shows no branch image until the caller supplies
                            // BranchDetails.
                            AsyncImage(
                                model = details?.logo,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(55.dp)
                                    .clip(RoundedCornerShape(6.dp)),
                                contentScale = ContentScale.FillBounds
                            )
                        }

                        Spacer(modifier = Modifier.width(8.dp))

                        // The text falls back to an empty string when details or its branchName is
                        // null. Otherwise getTextSafety resolves the name with the current
                        // Context.
                        Text(
                            text = details?.branchName?.getTextSafety(LocalContext.current) ?: "",
                            style = TextStyle(
                                color = Color(0xFF62718D),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = getAppFontFamily(),
                                lineHeight = 20.sp
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.width(8.dp))

                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(100.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0x52D3D7E0))
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.Fit keeps the package icon's aspect ratio inside the area left
                    // by the 8dp padding. That area is 124 by 84dp, since 140 minus 16 is 124 and
                    // 100 minus 16 is 84.
                    AsyncImage(
                        model = washHomeServicePackage.icon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Applying alpha 0.5 in the modifier chain draws the whole 1dp divider, including the
            // grey background, at half opacity.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().alpha(.5f).background(colorResource(R.color.grey)),
                thickness = 1.dp
            )


            Spacer(modifier = Modifier.height(24.dp))

            // takeIf turns an empty list into null, so the whole block is skipped when details is
            // null or has no tags: the heading, the rows and the trailing divider all disappear.
            // The next section then follows directly after the 24dp spacer above.
            details?.packageTags?.takeIf { it.isNotEmpty() }?.let { packageTags ->

                Text(
                    text = stringResource(id = R.string.wash_package_details),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 21.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Tags are drawn in list order by index, and each is passed to WhatIncludesSection
                // as its washHomeServicePackage argument. A 9dp spacer follows every row,
                // including the last, and the extra 15dp below adds up to 24dp before the divider.
                repeat(packageTags.size) { index ->
                    WhatIncludesSection(
                        washHomeServicePackage = packageTags[index],
                        modifier = Modifier.padding(horizontal = 24.dp)
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                }

                Spacer(modifier = Modifier.height(15.dp))

                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().alpha(.5f).background(colorResource(R.color.grey)),
                    thickness = 1.dp
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // This mirrors the package-tag block above for the branch's free add-ons. The
            // differences are the heading and a fixed icon background color passed to
            // WhatIncludesSection, and the block is skipped in the same way when the list is null
            // or empty.
            details?.branchPackageTags?.takeIf { it.isNotEmpty() }?.let { branchPackageTags ->

                Text(
                    text = stringResource(id = R.string.free_add_ons),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 21.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                repeat(branchPackageTags.size) { index ->
                    WhatIncludesSection(
                        washHomeServicePackage = branchPackageTags[index],
                        tagIconBackgroundColor = Color(0xFF4BD8F9),
                        modifier = Modifier.padding(horizontal = 24.dp)
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                }

                Spacer(modifier = Modifier.height(15.dp))

                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().alpha(.5f).background(colorResource(R.color.grey)),
                    thickness = 1.dp
                )

                Spacer(modifier = Modifier.height(24.dp))
            }


            Text(
                text = stringResource(id = R.string.pick_dates),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = getAppFontFamily(),
                    lineHeight = 21.sp
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Date and time arrive as ready-formatted strings from the caller. Both icons are
            // passed explicitly, so the sample default values of OrderDatesContainer never show on
            // this screen.
            OrderDatesContainer(
                dateText = dateString,
                dateIcon = painterResource(R.drawable.date_icon_order_details),
                timeIcon = painterResource(R.drawable.time_icon_time_details),
                timeText = timeString
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Unlike the other dividers on this page, this one uses a fixed semi-transparent color
            // instead of the R.color.grey resource.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().alpha(.5f).background(Color(0x80D3D7E0)),
                thickness = 1.dp
            )


            Spacer(modifier = Modifier.height(24.dp))
            // With showPayments false, the heading, the method cards and their divider are all
            // left out. The coupon row then follows directly after the 24dp spacer above.
            if (showPayments) {
                Text(
                    text = stringResource(id = R.string.payment),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 21.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                Column(
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp)
                ) {
                    // Selection is by position: only the item whose index equals
                    // selectedPaymentIndex is highlighted, so -1 or any index past the end
                    // highlights none. The callback receives the method object, not its index, so
                    // the caller must map it back to an index. The 16dp after the last card plus
                    // the 8dp below give 24dp before the divider.
                    payments.forEachIndexed { index, item ->
                        val isSelected = selectedPaymentIndex == index
                        CarWashPaymentItem(
                            payment = item,
                            isSelected = isSelected,
                            onPaymentSelected = onPaymentSelected
                        )
                        Spacer(
                            modifier = Modifier.height(16.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().alpha(.5f).background(colorResource(R.color.grey)),
                    thickness = 1.dp
                )


                Spacer(modifier = Modifier.height(24.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.get_offer_on_your_order),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 21.sp
                    )
                )

                // The add-voucher link shows only while no coupon is applied by either route,
                // meaning the coupon object is null and the index is negative. Tapping it only
                // calls onAddVoucherClicked, and opening the sheet is up to the caller through
                // showCouponSheet.
                if (coupon == null && appliedCouponIndex < 0) {
                    Text(
                        text = stringResource(R.string.add_voucher),
                        modifier = Modifier.clickable {
                            onAddVoucherClicked()
                        },
                        style = TextStyle(
                            color = Color(0xFF4B246B),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = getAppFontFamily(),
                            lineHeight = 24.sp
                        )
                    )
                }

            }

            Spacer(modifier = Modifier.height(12.dp))

            // Because this branch needs appliedCouponIndex to be negative, the index passed to
            // CouponsList here is always negative, so no item in the preview is marked as applied.
            if (coupon == null && appliedCouponIndex < 0) {
                // couponLimit caps how many coupons CouponsList previews.
                CouponsList(
                    coupons = coupons.take(couponLimit),
                    appliedCouponIndex = appliedCouponIndex,
                    onAppliedClicked = onAppliedCouponClicked,
                    onRemoveClicked = onRemoveCouponClicked,
                )
            }

            // This branch shows a coupon handed in directly as an object, without looking it up in
            // the coupons list.
            if (coupon != null) {
                AppliedCoupon(
                    it = coupon,
                    onRemoveCouponClicked = onRemoveCouponClicked
                )
            }
            // The index is read from the full coupons list, not from the take(couponLimit) slice,
            // and it must be below coupons.size or the lookup throws. For example, with
            // couponLimit 3 and six coupons, index 5 is valid even though that coupon was never
            // shown in the preview.
            if (appliedCouponIndex >= 0) {
                AppliedCoupon(
                    it = coupons[appliedCouponIndex],
                    onRemoveCouponClicked = onRemoveCouponClicked
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().alpha(.5f).background(colorResource(R.color.grey)),
                thickness = 1.dp
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = R.string.payment_summary),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = getAppFontFamily(),
                    lineHeight = 21.sp
                )
            )

            Spacer(modifier = Modifier.height(12.dp))

            // When checkoutSummaries is null, the payment summary heading above still shows but
            // nothing is drawn under it. An empty list draws no rows but still lets the loading
            // indicator appear.
            checkoutSummaries?.let {
                PaymentSummarySection(
                    modifier = Modifier.padding(
                        start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp
                    ),
                    isLoading = isLoading,
                    checkoutSummary = it,
                    currency = currency
                )
            }
        }

        // The sheet is composed only while showCouponSheet is true. Each exit path below calls
        // onCouponDialogDismissed, which is where the caller is expected to clear that flag.
        if (showCouponSheet) {
            // skipPartiallyExpanded set to true makes the sheet open straight to its fully
            // expanded state instead of stopping halfway.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // This scope is tied to this branch of the composition and is used only to run the
            // suspending sheetState.hide calls from the non-suspending callbacks.
            val scope = rememberCoroutineScope()
            // Both the hide animation and the dismiss callback are started here, and
            // onCouponDialogDismissed runs at once without waiting for hide to finish. An empty
            // dragHandle removes the default handle bar.
            ModalBottomSheet(
                onDismissRequest = {
                    scope.launch { sheetState.hide() }
                    onCouponDialogDismissed()
                },
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                // On redeem, the order is to start hiding, report the dismissal, and then pass the
                // entered code string to onNewCouponAdded. Exit does the same without the last
                // step.
                AddCouponSheet(
                    onRedeemClicked = {
                        scope.launch { sheetState.hide() }
                        onCouponDialogDismissed()
                        onNewCouponAdded(it)
                    },
                    onExitClicked = {
                        scope.launch { sheetState.hide() }
                        onCouponDialogDismissed()
                    },
                )
            }
        }

    }
}

// Starts the sheet animation in the background and runs doAfter right away, without waiting for it.
@OptIn(ExperimentalMaterial3Api::class)
private fun launchSheet(scope: CoroutineScope, sheetState: SheetState, doAfter: () -> Unit) {
    scope.launch {
        sheetState.show()
    }
    doAfter()
}

/**
 * A footer bar with a divider, the formatted grand total and the submit button. It draws only from
 * its parameters, so the caller decides when submission is allowed and when the button shows its
 * loading state.
 */
@Composable
fun OrderPriceSection(
    modifier: Modifier = Modifier,
    grandTotal: Float,
    local: Locale,
    currency: String,
    allowSubmission: Boolean,
    onSubmitBtnClicked: () -> Unit,
    isUpdatingEnableState: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(0.5f)
                .background(colorResource(R.color.grey)),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.total_price),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 20.sp
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The grand total Float is turned into display text by formatPriceWithCurrencyLtr
                // using the currency string passed in.
                Text(
                    text = grandTotal.formatPriceWithCurrencyLtr(currency),
                    style = TextStyle(
                        color = Color(0xFF4B246B),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 28.sp
                    )
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Row measures its children without weight in order, so fillMaxWidth here lets the
            // button take only the width left after the total column and the 16dp spacer. The
            // button is disabled whenever allowSubmission is false and shows loading while
            // isUpdatingEnableState is true.
            TcButton(
                isLoading = isUpdatingEnableState,
                isDisabled = !allowSubmission,
                buttonText = stringResource(R.string.submit_order),
                onClick = onSubmitBtnClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Wraps CouponItem in a full-width box with 24dp side padding so the applied coupon lines up with
 * the other sections. The only action it passes on is removal.
 */
@Composable
fun AppliedCoupon(it: Coupon, onRemoveCouponClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The applied coupon is shown selected; tapping it does nothing
        CouponItem(
            modifier = Modifier.fillMaxWidth(),
            isAppliedItem = true,
            coupon = it,
            onAppliedClicked = {},
            onRemoveClicked = onRemoveCouponClicked
        )
    }
}

/**
 * The caller's modifier goes to the inner Column, so its padding surrounds the rows. The Box
 * around them lets the loading indicator sit centred over the whole summary.
 */
@Composable
fun PaymentSummarySection(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    checkoutSummary: List<CheckoutSummary>,
    currency: String
) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are drawn in the order of the list as given, with no sorting or filtering, and
            // each row gets the same currency.
            checkoutSummary.forEach { item ->
                PaymentSummaryItem(
                    checkoutSummary = item,
                    currency = currency
                )
            }
        }

        // Loading indicator drawn over the summary rows
        if (isLoading)
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.primaryColor)
            )
    }
}

// Payment summary row of the car wash checkout: the summary label on the left and
// its price on the right. Negative values are drawn in the highlight color.
@Composable
fun PaymentSummaryItem(checkoutSummary: CheckoutSummary, currency: String) {
    // SpaceBetween pushes the label to the start and the price to the end of the full-width row,
    // with both aligned to the top.
    Row(
        modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
    ) {
        // The label uses the same sign test as the price, so a negative row turns both texts the
        // highlight color. A value of exactly 0 counts as non-negative and keeps the normal
        // colors.
        Text(
            text = checkoutSummary.key.getTextSafety(LocalContext.current),
            style = TextStyle(
                color = if (checkoutSummary.value < 0) Color(0xFFE84F27) else Color(0xFF62718D),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = getAppFontFamily(),
                lineHeight = 20.sp,
            ),
        )
        Text(
            text = checkoutSummary.value.formatPriceWithCurrencyLtr(currency),
            style = TextStyle(
                color = if (checkoutSummary.value < 0) Color(0xFFE84F27) else Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = getAppFontFamily(),
                lineHeight = 24.sp,
            ),
        )
    }
}

/**
 * The default time and date strings and icons are sample values used only when a caller leaves
 * them out. The 24dp horizontal padding comes before fillMaxWidth, so it insets the card from the
 * screen edges rather than padding its content.
 */
@Composable
fun OrderDatesContainer(
    modifier: Modifier = Modifier,
    timeText: String = "10-11 am",
    timeIcon: Painter = painterResource(R.drawable.time_icon_time_details),
    dateText: String = "Mon Aug 12",
    dateIcon: Painter = painterResource(R.drawable.date_icon_order_details)
) {

    Card(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .tcShadow()
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The date and time items both have weight 1f, so they split the width left after the
            // divider equally, whatever the length of their texts.
            OrderDatesItem(modifier = Modifier.weight(1f), text = dateText, icon = dateIcon)
            // The divider's 12dp horizontal padding spaces it away from both items, and its 48dp
            // height is fixed instead of following the row's height.
            VerticalDivider(
                modifier = Modifier
                    .height(48.dp)
                    .padding(horizontal = 12.dp),
                thickness = 1.dp,
                color = colorResource(R.color.grey)
            )
            OrderDatesItem(modifier = Modifier.weight(1f), text = timeText, icon = timeIcon)
        }

    }
}

@Composable
fun OrderDatesItem(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon keeps a fixed 40dp size, and the text after it fills the rest of this item's
        // weighted share of the row.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight(500),
                fontFamily = appFontFamily,
                color = Color(0xFF4B246B),
                lineHeight = 24.sp
            )
        )
    }
}

// Payment method card; a primary border and check icon mark the selected method.
@Composable
fun CarWashPaymentItem(
    modifier: Modifier = Modifier,
    payment: CarWashPaymentMethod,
    isSelected: Boolean,
    onPaymentSelected: (CarWashPaymentMethod) -> Unit
) {
    // Only the selected card gets a border; an unselected card passes null and so has no border at
    // all instead of a neutral one.
    val border = if (isSelected) {
        BorderStroke(1.dp, Color(0xFF4BD8F9))
    } else {
        null
    }

    val colors = CardDefaults.cardColors(
        containerColor = Color.White
    )
    val shape = RoundedCornerShape(8.dp)

    // The whole card is clickable and reports the payment object on every tap, even when that
    // method is already selected. The highlight only changes when the caller updates the selected
    // index.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow()
            .clickable { onPaymentSelected(payment) },
        shape = shape,
        colors = colors,
        border = border
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = payment.icon,
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) lets the method name take the remaining width, which pushes the check
            // icon to the far end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = payment.name.getTextSafety(LocalContext.current),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = appFontFamily,
                    lineHeight = 20.sp
                )
            )
            // The check icon uses the same tint as the selected border, so border and icon
            // together mark the one selected method.
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_primary),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF4BD8F9)
                )
            }
        }
    }
}
