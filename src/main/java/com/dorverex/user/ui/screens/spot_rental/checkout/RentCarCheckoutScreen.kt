/*
 * Renders the car-rental checkout as one stateless composable: every value comes in as an argument
 * and every user action goes out through a callback, so the caller owns and updates all state. A
 * fixed top bar sits above a weighted scrolling column, which holds the car header, dates, pickup
 * and return sections with maps, payment methods, coupons and the payment summary. A fixed price
 * bar with the submit button sits below. Pickup choices gate return choices: return delivery
 * options appear only while isPickupDelivery is true. A coupon bottom sheet, a branch-closed
 * dialog and a loading spinner are layered over the layout inside the outer Box, each shown only
 * when its flag is set.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.LatLng
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.data.models.address.Location
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.checkout.CheckoutSummary
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.carwashhome.checkout.AddCouponSheet
import com.dorverex.user.ui.screens.carwashhome.checkout.AppliedCoupon
import com.dorverex.user.ui.screens.carwashhome.checkout.PaymentSummarySection
import com.dorverex.user.ui.screens.compose_components.car_details.ChangeUserLocation
import com.dorverex.user.ui.screens.compose_components.car_details.CarRentInfoMessage
import com.dorverex.user.ui.screens.compose_components.car_details.DeliverySectionHeader
import com.dorverex.user.ui.screens.compose_components.car_details.LocationInfo
import com.dorverex.user.ui.screens.compose_components.car_details.Map
import com.dorverex.user.ui.screens.compose_components.car_details.PickDateSection
import com.dorverex.user.ui.screens.compose_components.car_details.RentPriceSection
import com.dorverex.user.ui.screens.compose_components.car_details.SelectBranchSection
import com.dorverex.user.ui.screens.compose_components.car_rent_checkout.CarDetailsHeader
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CouponsList
import com.dorverex.user.ui.screens.compose_components.sharedComponents.PaymentItem
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.reflect.KFunction1

/**
 * OptIn is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental in
 * Material 3. Apart from remembered derivations and scroll and sheet state, nothing is held here.
 * Branch, delivery, coupon and payment selections are read from arguments and change only through
 * the callbacks, so a callback that does not feed a new value back leaves the screen as it was.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RentCarCheckoutScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    carDetails: CarDetails,
    branch: AvailableBranch?,
    otherBranch: AvailableBranch?,
    pickupDate: DateTime,
    returnDate: DateTime,
    pickupBranches: List<AvailableBranch>,
    returnBranches: List<AvailableBranch>,
    pickupBranch: AvailableBranch?,
    returnBranch: AvailableBranch?,
    isPickupDelivery: Boolean,
    isReturnDelivery: Boolean,
    onPickupBranchSelected: (AvailableBranch) -> Unit,
    onReturnBranchSelected: (AvailableBranch) -> Unit,
    onPickupDeliveryChanged: (Boolean) -> Unit,
    onReturnDeliveryChanged: (Boolean) -> Unit,
    pickupAddress: UserAddress?,
    returnAddress: UserAddress?,
    onChangePickupUserLocationClicked: () -> Unit,
    onChangeReturnUserLocationClicked: () -> Unit,
    payments: List<PaymentMethod>,
    selectedPaymentIndex: Int,
    onPaymentSelected: KFunction1<PaymentMethod, Unit>,
    onAddVoucherClicked: () -> Unit,
    coupons: List<Coupon>,
    selectedCouponIndex: Int,
    onAppliedCouponClicked: (Coupon) -> Unit,
    onRemoveCouponClicked: () -> Unit,
    checkoutSummary: List<CheckoutSummary>,
    currency: String,
    coupon: Coupon?,
    showCouponSheet: Boolean,
    showPaymentMethods: Boolean,
    appliedCouponIndex: Int = -1,
    onCouponDialogDismissed: () -> Unit,
    onNewCouponAdded: (String) -> Unit,
    onNavigationBackClicked: () -> Unit,
    rentalDays: Int,
    price : Float,
    onConfirmButtonClicked: () -> Unit,
    requiresDocuments: Boolean,
    hasAttachment: Boolean,
    hasValidLicenses: Boolean,
    showBranchClosedDialog: Boolean,
    onBranchClosedDialogDismissed: () -> Unit,
    onBranchClosedDialogProceedClicked: (BranchClosedDialogInfo) -> Unit,
    branchClosedDialogInfo: BranchClosedDialogInfo?,
    isPriceLoading: Boolean,
) {

    // Pairs the point shown on the pickup map with the text shown under it. In delivery mode it is
    // the user's address and its specialDirection, or null when no address is set yet. In branch
    // mode it is never null, and with no pickupBranch it falls back to 0.0, 0.0 and a null label.
    // Keyed on all three inputs, so toggling delivery or picking a new branch or address
    // recomputes it.
    val pickupBranchLatLng = remember(isPickupDelivery, pickupBranch, pickupAddress) {
        if (isPickupDelivery) {
            pickupAddress?.let {
                Location(lat = it.latitude, lng = it.longitude) to it.specialDirection
            }
        } else {
            Location(
                lat = pickupBranch?.latitude ?: 0.0,
                lng = pickupBranch?.longitude ?: 0.0
            ) to pickupBranch?.address
        }
    }

    // Uses the return address only when both return and pickup delivery are on, which matches the
    // receive-location picker below. Otherwise it uses the return branch with the same 0.0
    // fallback, so it is null only in that delivery case with no returnAddress.
    val returnBranchLatLng = remember(isReturnDelivery, isPickupDelivery, returnBranch, returnAddress) {
        if (isReturnDelivery && isPickupDelivery) {
            returnAddress?.let {
                Location(lat = it.latitude, lng = it.longitude) to it.specialDirection
            }
        } else {
            Location(
                lat = returnBranch?.latitude ?: 0.0,
                lng = returnBranch?.longitude ?: 0.0
            ) to returnBranch?.address
        }
    }

    // Index of returnBranch in returnBranches, or -1 when returnBranch is null or not in the list.
    // Nothing here writes it; the remember keys rebuild it with a fresh value whenever the list or
    // the branch changes, and that new value restarts the scroll effect in the return section.
    val selectedReturnBranchIndex = remember(returnBranches, returnBranch) {
        mutableIntStateOf(returnBranches.indexOf(returnBranch))
    }

    // The Box lets the coupon sheet, the dialog and the spinner sit over the column, and gives the
    // spinner an alignment to centre on.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 16.dp)
        ) {

            // The top bar lies outside the scrolling column, so it stays in place while the
            // content scrolls.
            TCTopBar(
                modifier = Modifier.padding(horizontal = 16.dp),
                onNavigationBackClicked = onNavigationBackClicked,
                title = stringResource(id = R.string.checkout),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The caller's modifier is applied to this scrolling column rather than to the outer
            // Box. weight(1f) gives it all the height left after the top bar and the bottom price
            // section, so only this part scrolls.
            Column(
                modifier = modifier.fillMaxSize().weight(1f)
                    .verticalScroll(rememberScrollState())

            ) {

                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text = stringResource(id = R.string.car_details),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = appFontFamily,
                        lineHeight = 21.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // branch here is the separate branch argument, not pickupBranch or returnBranch.
                CarDetailsHeader(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    car = carDetails,
                    branch = branch
                )

                Spacer(modifier = Modifier.height(16.dp))

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))

                // Both dates go through the same pattern, and isExtended is fixed to false on this
                // screen.
                PickDateSection(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    fromDate = pickupDate.toFormattedString("EEE MMM d"),
                    toDate = returnDate.toFormattedString("EEE MMM d"),
                    isExtended = false
                )

                Spacer(modifier = Modifier.height(16.dp))

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))


                // With no pickup branches the delivery header and message are skipped, but the
                // pickup location picker and map below still render.
                if (pickupBranches.isNotEmpty()){

                    // minBy throws on an empty list, which the isNotEmpty check above rules out. A
                    // null deliveryMinDays counts as 0. When any branch has delivery, only those
                    // branches are compared, so a non-delivering branch with no minimum cannot
                    // win. This local hides the pickupBranch parameter
                    // only inside this block; the branch picker further down still receives the
                    // parameter.
                    val pickupBranch = pickupBranches.filter { it.hasDelivery }.ifEmpty { pickupBranches }.minBy { it.deliveryMinDays ?: 0 }

                    // Delivery is offered only when some branch delivers and the rental is long enough for the branch with the lowest minimum
                    if (pickupBranches.any { branch -> branch.hasDelivery } && ((pickupBranch.deliveryMinDays ?: 0) == 0 || rentalDays >= (pickupBranch.deliveryMinDays ?: 0))) {

                        // Example: branches A (delivers, minimum 3), B (delivers, minimum 5) and C
                        // (no delivery, no minimum) reduce to A. With rentalDays 2 the test fails,
                        // since 3 is neither 0 nor at most 2, and the message below names A and 3
                        // days; with rentalDays 3 or more this header is shown. If C were the only
                        // branch, the any check fails and the no-delivery message appears.
                        DeliverySectionHeader(
                            title = stringResource(id = R.string.delivery_options),
                            description = stringResource(id = R.string.you_can_request_the_office_to_deliver_you_the_car_to_your_location),
                            isDelivery = isPickupDelivery,
                            onDeliveryChanged = onPickupDeliveryChanged
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        ScreenHorizontalDivider()

                    } else {

                        // This message only reaches the delivery wording when the smallest minimum
                        // is above 0 and above rentalDays, so deliveryMinDays is non-null there.
                        // The name and day count come from the delivering branch with the lowest
                        // minimum.
                        CarRentInfoMessage(
                            info = if (pickupBranches.any { branch -> branch.hasDelivery }) stringResource(id = R.string.branch_provides_a_delivery_option_for_renting_the_car_for_a_minimum_of_x_days, pickupBranch.name.getTextSafety(LocalContext.current), pickupBranch.deliveryMinDays.toString())
                            else stringResource(id = R.string.doesn_t_provide_neither_deliver_to_your_location_nor_recieve_from_your_location)
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                }


                // This choice reads only isPickupDelivery, not whether the delivery header above
                // was shown. A true flag therefore shows the address picker even when no branch
                // delivers or the pickup branch list is empty.
                if (isPickupDelivery) {
                    ChangeUserLocation(
                        title = stringResource(id = R.string.delivery_location),
                        onClick = onChangePickupUserLocationClicked,
                        address = pickupAddress
                    )
                } else {
                    // Offers every pickup branch, whether or not it delivers.
                    SelectBranchSection(
                        title = stringResource(id = R.string.pick_up_location),
                        availableBranches = pickupBranches,
                        selectedBranch = pickupBranch,
                        onBranchSelected = onPickupBranchSelected
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // A null pair hides the map and its label together.
                if (pickupBranchLatLng != null) {

                    Map(
                        location = LatLng(
                            pickupBranchLatLng.first.lat,
                            pickupBranchLatLng.first.lng
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // A missing label, either a null specialDirection or a null branch address,
                    // shows as an empty string.
                    LocationInfo(pickupBranchLatLng.second ?: "")

                }

                Spacer(modifier = Modifier.height(16.dp))

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))


                // With no return branches the return header and picker are skipped. The return map
                // below still draws from returnBranch, or from 0.0, 0.0 when that is null.
                if (returnBranches.isNotEmpty()){

                    // Return options exist only after pickup delivery is chosen. With branch
                    // pickup neither this header nor the message below appears, and the return
                    // branch picker is shown instead. hasRecieve is checked across all return
                    // branches, not just the selected one.
                    if (returnBranches.any { branch -> branch.hasRecieve } && isPickupDelivery) {

                        DeliverySectionHeader(
                            title = stringResource(id = R.string.return_options),
                            description = stringResource(id = R.string.you_can_request_the_office_to_receive_the_car_from_your_location),
                            isDelivery = isReturnDelivery,
                            onDeliveryChanged = onReturnDeliveryChanged
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        ScreenHorizontalDivider()
                        Spacer(modifier = Modifier.height(16.dp))

                    } else if (isPickupDelivery){

                        // Names the selected returnBranch argument, or an empty string when it is
                        // null, even though the receive check above looked at every return branch.
                        CarRentInfoMessage(
                            info = stringResource(id = R.string.doesn_t_provide_recieve_the_car_from_your_location, returnBranch?.name?.getTextSafety(LocalContext.current) ?: "")
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }


                    // Both flags are required, so a leftover isReturnDelivery with branch pickup
                    // still shows the return branch picker, and returnBranchLatLng its branch.
                    if (isReturnDelivery && isPickupDelivery) {
                        // Arguments are passed by position: modifier, title, click callback,
                        // address, and then a false that the pickup call above leaves at its
                        // default.
                        ChangeUserLocation(
                            Modifier,
                            stringResource(id = R.string.receive_location),
                            onChangeReturnUserLocationClicked,
                            returnAddress,
                            false
                        )
                    } else {
                        // Remembered only while this else branch is composed, so switching return
                        // delivery on and back off creates a new state and the effect below
                        // scrolls again.
                        val state = rememberLazyListState()
                        // Runs on entering this branch and again whenever the index changes, and a
                        // change cancels any scroll still running. Example: returnBranches X, Y, Z
                        // with returnBranch Z gives index 2 and scrolls to item 2, while -1 leaves
                        // the list where it is.
                        LaunchedEffect(selectedReturnBranchIndex.intValue) {
                            if (selectedReturnBranchIndex.intValue != -1)
                                state.animateScrollToItem(selectedReturnBranchIndex.intValue)
                        }
                        // Receives the same list state that the effect above scrolls.
                        SelectBranchSection(
                            title = stringResource(id = R.string.return_location),
                            availableBranches = returnBranches,
                            selectedBranch = returnBranch,
                            onBranchSelected = onReturnBranchSelected,
                            scrollState = state
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                }

                // Shown even when returnBranches is empty; it is null only when both delivery
                // flags are on and returnAddress is null.
                if (returnBranchLatLng != null) {


                    Map(
                        location = LatLng(
                            returnBranchLatLng.first.lat,
                            returnBranchLatLng.first.lng
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    LocationInfo(returnBranchLatLng.second ?: "")

                    Spacer(modifier = Modifier.height(8.dp))

                }

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))


                // Skipped entirely when showPaymentMethods is false, and the summary and confirm
                // bar do not depend on it.
                if (showPaymentMethods) {

                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        text = stringResource(id = R.string.payment),
                        style = TextStyle(
                            color = Color(0xFF222222),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp)
                    ) {


                            // A row is marked selected when its position equals
                            // selectedPaymentIndex, so -1 or an index past the end marks none. The
                            // callback is handed through unchanged, and the highlight moves only
                            // when the caller updates selectedPaymentIndex.
                            payments.forEachIndexed { index, payment ->

                                PaymentItem(
                                    payment = payment,
                                    isSelected = selectedPaymentIndex == index,
                                    onPaymentSelected = onPaymentSelected
                                )

                                Spacer(modifier = Modifier.height(16.dp))
                            }
                    }

                    ScreenHorizontalDivider()

                    Spacer(modifier = Modifier.height(16.dp))

                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {

                    Text(
                        text = stringResource(id = R.string.get_offer_on_your_order),
                        style = TextStyle(
                            color = Color(0xFF222222),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(700),
                            fontFamily = appFontFamily,
                            lineHeight = 21.sp
                        )
                    )


                    // The add-voucher link and the coupon list below appear only when no coupon is
                    // applied by either route: an index into coupons or a separate coupon object.
                    if (appliedCouponIndex < 0 && coupon == null) {
                        Text(
                            modifier = Modifier.clickable(
                                onClick = onAddVoucherClicked
                            ),
                            text = stringResource(id = R.string.add_voucher),
                            style = TextStyle(
                                color = Color(0xFF4B246B),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = appFontFamily,
                                lineHeight = 24.sp
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                if (appliedCouponIndex < 0 && coupon == null) {
                    // The list highlights selectedCouponIndex, a different value from
                    // appliedCouponIndex, which decides whether the list is shown at all.
                    CouponsList(
                        coupons = coupons,
                        appliedCouponIndex = selectedCouponIndex,
                        onAppliedClicked = onAppliedCouponClicked,
                        onRemoveClicked = onRemoveCouponClicked
                    )
                }

                // The two applied-coupon checks are independent, so when coupon is set and
                // appliedCouponIndex is also valid, two applied rows appear.
                if (coupon != null) {
                    AppliedCoupon(
                        it = coupon,
                        onRemoveCouponClicked = onRemoveCouponClicked
                    )
                }

                // Indexes coupons directly, so appliedCouponIndex must be below coupons.size or
                // this throws IndexOutOfBoundsException. The default of -1 skips it.
                if (appliedCouponIndex >= 0) {
                    AppliedCoupon(
                        it = coupons[appliedCouponIndex],
                        onRemoveCouponClicked = onRemoveCouponClicked
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    text = stringResource(id = R.string.payment_summary),
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = appFontFamily,
                        lineHeight = 21.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                // An empty summary list hides the section but keeps the title above it. isLoading
                // is always false here, and screen loading is shown by the overlay spinner
                // instead.
                if (checkoutSummary.isNotEmpty()) {
                    PaymentSummarySection(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        isLoading = false,
                        checkoutSummary = checkoutSummary,
                        currency = currency
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // This divider and the price bar sit outside the scrolling column, so they stay fixed
            // at the bottom.
            ScreenHorizontalDivider()

            Spacer(modifier = Modifier.height(16.dp))

            // Disabled when documents are required or an attachment or valid license is missing,
            // but never while isLoading is true. Example: requiresDocuments false, hasAttachment
            // true, hasValidLicenses false and isLoading false give (false || false || true) &&
            // true, which is disabled. The same flags with isLoading true give false.
            val isDisabled = (requiresDocuments || !hasAttachment || !hasValidLicenses) && !isLoading

            // The attachment is checked before the licenses, so with both missing the text asks
            // for the attachment. While loading, or when only requiresDocuments blocks the button,
            // the text reads submit order even though the button may be disabled.
            val buttonText = when {
                !isLoading && !hasAttachment -> stringResource(id = R.string.upload_attachment)
                !isLoading && !hasValidLicenses -> stringResource(id = R.string.upload_valid_licenses)
                else -> stringResource(id = R.string.submit_order)
            }


            // isConfirmLoading is fixed to false. price and rentalDays are shown as given, with no
            // calculation here.
            RentPriceSection(
                price = price,
                totalRentalDays = rentalDays,
                currency = currency,
                buttonText = buttonText,
                onConfirmClicked = onConfirmButtonClicked,
                isDisabled = isDisabled,
                isConfirmLoading = false,
                isPriceLoading = isPriceLoading
            )
        }

        // The sheet and its state exist only while showCouponSheet is true, so each opening starts
        // from a new sheet state.
        if (showCouponSheet) {
            // skipPartiallyExpanded opens the sheet straight to full height, with no half-open
            // stop.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val coroutineScope = rememberCoroutineScope()

            // Each close path launches hide without waiting for it and calls
            // onCouponDialogDismissed at once. The sheet leaves composition only when
            // showCouponSheet turns false. The empty dragHandle slot draws no handle.
            ModalBottomSheet(
                onDismissRequest = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                    onCouponDialogDismissed()
                },
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                // On redeem the dismiss callback runs before onNewCouponAdded, and the code is
                // passed on as the sheet gives it, with no check here.
                AddCouponSheet(
                    onRedeemClicked = { code ->
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                        onCouponDialogDismissed()
                        onNewCouponAdded(code)
                    },
                    onExitClicked = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                        onCouponDialogDismissed()
                    }
                )
            }
        }

        // Needs both the flag and the info. Inside the block branchClosedDialogInfo is smart-cast
        // to non-null, which the proceed lambda relies on.
        if (showBranchClosedDialog && branchClosedDialogInfo != null) {
            // The confirm slot holds the Cancel button and the dismiss slot holds Proceed. Cancel,
            // a tap outside and back all call onBranchClosedDialogDismissed. Proceed only passes
            // the info to onBranchClosedDialogProceedClicked and does not close the dialog itself,
            // so the dialog stays until showBranchClosedDialog turns false.
            AlertDialog(
                onDismissRequest = { onBranchClosedDialogDismissed() },
                confirmButton = {
                    TextButton(
                        onClick = {
                            onBranchClosedDialogDismissed()
                        }
                    ) {
                        Text(text = stringResource(id = R.string.cancel))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            onBranchClosedDialogProceedClicked(branchClosedDialogInfo)

                        }
                    ) {
                        Text(text = stringResource(id = R.string.proceed))
                    }
                },
                icon = {},
                title = {
                    Text(
                        text = branchClosedDialogInfo.title,
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            lineHeight = 20.sp
                        )
                    )
                },
                text = {
                    Text(
                        text = branchClosedDialogInfo.message,
                        style = TextStyle(
                            color = Color(0xFF62718D),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        )
                    )
                },
                containerColor = Color.White
            )
        }

        // Drawn last in the Box so it sits over the column content. The confirm button is not
        // disabled during loading, because isDisabled is false while isLoading is true.
        if (isLoading)
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.primaryColor)
            )
    }
}
