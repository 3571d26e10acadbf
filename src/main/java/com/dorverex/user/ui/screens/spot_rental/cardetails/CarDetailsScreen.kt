/*
 * Renders a rental car's details screen as a stateless composable: every value it shows arrives as
 * a parameter and every user action leaves through a callback, so the caller owns all state. A
 * scrollable column stacks the car header and body, the date and km-limit sections, then a pickup
 * block and a return block. Each of those blocks chooses between a delivery address and a branch
 * picker and shows a map of the resulting location. A price bar with the book button sits below
 * the scroll area. Four modal bottom sheets are drawn over the content while their flags are true,
 * and their close buttons animate the sheet away before reporting back.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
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
import androidx.compose.ui.unit.dp
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.google.android.gms.maps.model.LatLng
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.data.models.address.Location
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.storeinfo.StoreInfo
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.screens.compose_components.car_details.BasicInfoSection
import com.dorverex.user.ui.screens.compose_components.car_details.CarDetailsBody
import com.dorverex.user.ui.screens.compose_components.car_details.CarDetailsHeader
import com.dorverex.user.ui.screens.compose_components.car_details.CarDetailsToolbar
import com.dorverex.user.ui.screens.compose_components.car_details.CarKMLimitSection
import com.dorverex.user.ui.screens.compose_components.car_details.CarRentInfoMessage
import com.dorverex.user.ui.screens.compose_components.car_details.ChangeUserLocation
import com.dorverex.user.ui.screens.compose_components.car_details.DeliverySectionHeader
import com.dorverex.user.ui.screens.compose_components.car_details.LocationInfo
import com.dorverex.user.ui.screens.compose_components.car_details.Map
import com.dorverex.user.ui.screens.compose_components.car_details.PickDateSection
import com.dorverex.user.ui.screens.compose_components.car_details.RentPriceSection
import com.dorverex.user.ui.screens.compose_components.car_details.SelectBranchSection
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectCarRentalInfoDetailsSheet
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectPickupDateSheet
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectReturnDateSheet
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * While details is null, the scroll column stays empty and neither the toolbar nor the price bar
 * appears. isLoading only adds the spinner and holds back the price bar. The four show*Sheet flags
 * are checked independently, so each one that is true adds its own sheet.
 */
@Composable
fun CarDetailsScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    fromDate: String,
    toDate: String,
    details: CarDetails?,
    onBackClick: () -> Unit,
    onFavoriteClick: (CarDetails) -> Unit,
    onChangeDateClicked: () -> Unit,
    onBookButtonClicked: () -> Unit,
    price: Float,
    currency: String,
    showRentInfoSheet: Boolean,
    showPickupSheet: Boolean,
    showReturnSheet: Boolean,
    showRentalDaysSheet: Boolean,
    totalRentalDays: Int,
    pickupDateInSheet: DateTime,
    returnDateInSheet: DateTime,
    totalRentalDaysInSheet: Int,
    pickupDays: List<DateTime>,
    onSubmitBtnClickedOnRentInfoSheet: () -> Unit,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit,
    onExitClickedOnRentInfoSheet: () -> Unit,
    onExitClickedOnPickupSheet: () -> Unit,
    onExitClickedOnReturnSheet: () -> Unit,
    onPickupDateSheetClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onTotalRentalDaysClicked: () -> Unit,
    onPickInDateSelected: (DateTime) -> Unit,
    onReturnDateSelected: (DateTime) -> Unit,
    onDaysSheetDismissed: () -> Unit = {},
    onDaysSheetSubmitted: () -> Unit = {},
    isRentalDaysError: Boolean,
    errorMessageOnRentalDayTextField: String,
    totalRentalDaysText: String,
    onTotalRentalDaysChanged: (String) -> Unit = {},
    rentalDays: List<Int>,
    selectedRentalDays: Int,
    onRentalDaySelected: (Int) -> Unit = {},
    rentalMonths: List<String>,
    daysOfSelectedMonth: List<DateTime>,
    selectedRentalMonthIndex: Int,
    pickupBranches: List<AvailableBranch>,
    returnBranches: List<AvailableBranch>,
    selectedPickupBranch: AvailableBranch?,
    selectedReturnBranch: AvailableBranch?,
    pickupBranchInfo: StoreInfo?,
    returnBranchInfo: StoreInfo?,
    isPickupDelivery: Boolean,
    isReturnDelivery: Boolean,
    onPickupBranchSelected: (AvailableBranch) -> Unit,
    onReturnBranchSelected: (AvailableBranch) -> Unit,
    onPickupDeliveryChanged: (Boolean) -> Unit,
    onReturnDeliveryChanged: (Boolean) -> Unit,
    pickupUserAddress: UserAddress?,
    returnUserAddress: UserAddress?,
    onChangePickupUserLocationClicked: () -> Unit,
    onChangeReturnUserLocationClicked: () -> Unit,
) {
    // The context is read here, during composition, and is used for the language check and for
    // getTextSafety on branch names further down.
    val context = LocalContext.current

    // In delivery mode the result is the user's address with its specialDirection, or null if no
    // address is set yet, which hides the pickup map. In branch mode it is always non-null. With
    // no branch selected, the coordinates fall back to 0.0, 0.0 and the address to null. The value
    // is recomputed only when one of the three keys changes.
    val pickupLocation = remember(isPickupDelivery, selectedPickupBranch, pickupUserAddress) {
        if (isPickupDelivery) {
            pickupUserAddress?.let {
                Pair(Location(it.latitude, it.longitude), it.specialDirection)
            }
        } else {
            Pair(
                Location(
                    selectedPickupBranch?.latitude ?: 0.0,
                    selectedPickupBranch?.longitude ?: 0.0
                ),
                selectedPickupBranch?.address
            )
        }
    }
    // The user's address is used only when both return delivery and pickup delivery are on. For
    // example, isReturnDelivery true with isPickupDelivery false still yields the selected return
    // branch. This matches the conditions used for the return header and the return Crossfade
    // below.
    val returnLocation = remember(isReturnDelivery, isPickupDelivery, selectedReturnBranch, returnUserAddress) {
        if (isReturnDelivery && isPickupDelivery) {
            returnUserAddress?.let {
                Pair(Location(it.latitude, it.longitude), it.specialDirection)
            }
        } else {
            Pair(
                Location(
                    selectedReturnBranch?.latitude ?: 0.0,
                    selectedReturnBranch?.longitude ?: 0.0
                ),
                selectedReturnBranch?.address
            )
        }
    }
    // indexOf compares with equals and yields -1 when selectedReturnBranch is null or missing from
    // the list. The value is held as int state and rebuilt when either key changes, so the
    // LaunchedEffect keyed on it re-runs and scrolls the branch list.
    val selectedReturnBranchIndex = remember(returnBranches, selectedReturnBranch) {
        mutableIntStateOf(returnBranches.indexOf(selectedReturnBranch))
    }
    // The same scroll state drives the scrolling column and is handed to CarDetailsToolbar, so
    // both see one scroll position.
    val scrollState = rememberScrollState()
    // The Box lets the spinner and the bottom sheets be drawn on top of the column.
    Box(modifier = Modifier.fillMaxSize()) {
        // The outer column holds the fixed toolbar, the weighted scroll area and the price bar, in
        // that order from top to bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            details?.let { carDetails ->
                CarDetailsToolbar(
                    carDetails = carDetails,
                    onFavoriteClick = onFavoriteClick,
                    onBackClick = onBackClick,
                    scrollState = scrollState
                )
            }
            // weight(1f) gives the scroll area all the height left over, which keeps the price bar
            // pinned at the bottom. The caller's modifier is applied here and not to the outer
            // Box.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(bottom = 8.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top
            ) {
                if (details != null) {
                    CarDetailsHeader(car = details)
                    Spacer(modifier = Modifier.height(16.dp))
                    CarDetailsBody(car = details, currency = currency)
                    Spacer(modifier = Modifier.height(16.dp))
                    ScreenHorizontalDivider()
                    Spacer(modifier = Modifier.height(16.dp))
                    PickDateSection(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        fromDate = fromDate,
                        toDate = toDate,
                        onClick = onChangeDateClicked
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // arrange is true whenever the app language is not English.
                    CarKMLimitSection(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        arrange = !LanguageSetting.isEnglish(context),
                        limitKM = details.limitKm,
                        extraLimitFee = details.extraLimitFee,
                        currency = currency
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    ScreenHorizontalDivider()
                    Spacer(modifier = Modifier.height(16.dp))
                    BasicInfoSection(car = details)
                    Spacer(modifier = Modifier.height(16.dp))
                    ScreenHorizontalDivider()
                    Spacer(modifier = Modifier.height(16.dp))
                    // With no pickup branches, this whole delivery block is skipped, but the
                    // pickup Crossfade below still renders.
                    if (pickupBranches.isNotEmpty()) {
                        // Delivery counts as available if at least one pickup branch has
                        // hasDelivery set.
                        val hasDelivery = pickupBranches.any { it.hasDelivery }
                        // A null deliveryMinDays counts as 0, so a branch without a minimum wins.
                        // For minimums 3, null and 5, the result is the null branch, and delivery
                        // then depends only on hasDelivery. The minimum is taken over the pickup
                        // branches where hasDelivery is true, or over all of them when none delivers.
                        val minDays = pickupBranches.filter { it.hasDelivery }.ifEmpty { pickupBranches }.minBy {
                            it.deliveryMinDays ?: 0
                        }
                        // minBy never receives an empty list here, because the surrounding check
                        // keeps pickupBranches non-empty and ifEmpty falls back to it. A
                        // canDeliveryMinDays of 0 means there is no minimum.
                        val canDeliveryMinDays = minDays.deliveryMinDays ?: 0
                        // Delivery is offered only when the rental is long enough for the branch with the lowest minimum
                        val canDelivery =
                            hasDelivery && !(canDeliveryMinDays != 0 && totalRentalDays < canDeliveryMinDays)
                        // Example: hasDelivery true, a lowest minimum of 3 and totalRentalDays 2
                        // give false, so the message is shown. With totalRentalDays 3 the toggle
                        // header is shown instead. With a minimum of 0, the header depends only on
                        // hasDelivery.
                        if (canDelivery) {
                            DeliverySectionHeader(
                                title = stringResource(id = R.string.delivery_options),
                                description = stringResource(id = R.string.you_can_request_the_office_to_deliver_you_the_car_to_your_location),
                                isDelivery = isPickupDelivery,
                                onDeliveryChanged = onPickupDeliveryChanged
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            ScreenHorizontalDivider()
                        } else {
                            // In the second branch, hasDelivery is true and canDelivery is false,
                            // which is only possible when the minimum is nonzero. So
                            // deliveryMinDays is non-null when it is turned into the message text.
                            CarRentInfoMessage(
                                info = if (!hasDelivery) {
                                    stringResource(id = R.string.doesn_t_provide_neither_deliver_to_your_location_nor_recieve_from_your_location)
                                } else {
                                    stringResource(
                                        id = R.string.branch_provides_a_delivery_option_for_renting_the_car_for_a_minimum_of_x_days,
                                        minDays.name.getTextSafety(
                                            context
                                        ),
                                        minDays.deliveryMinDays.toString()
                                    )
                                }
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The Crossfade follows isPickupDelivery alone, not canDelivery. It switches
                    // between the address picker in delivery mode and the pickup branch list
                    // otherwise.
                    Crossfade(targetState = isPickupDelivery, label = "") {
                        if (it) {
                            ChangeUserLocation(
                                title = stringResource(id = R.string.delivery_location),
                                onClick = onChangePickupUserLocationClicked,
                                address = pickupUserAddress
                            )
                        } else {
                            SelectBranchSection(
                                title = stringResource(id = R.string.pick_up_location),
                                availableBranches = pickupBranches,
                                selectedBranch = selectedPickupBranch,
                                onBranchSelected = onPickupBranchSelected
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The map and address text appear only when pickupLocation is non-null. In
                    // delivery mode they wait for a user address, and a missing address text shows
                    // as an empty string.
                    pickupLocation?.let {
                        Map(location = LatLng(it.first.lat, it.first.lng))
                        Spacer(modifier = Modifier.height(16.dp))
                        LocationInfo(info = it.second ?: "")
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    ScreenHorizontalDivider()
                    Spacer(modifier = Modifier.height(16.dp))
                    // The return options are built from returnBranches the same way, but they have
                    // no minimum-days rule.
                    if (returnBranches.isNotEmpty()) {
                        val hasCanReceiveFromYou = returnBranches.any { it.hasRecieve }
                        // The return-delivery toggle is offered only when some branch can receive
                        // the car and pickup is by delivery. When pickup is from a branch, neither
                        // the toggle nor the message is shown.
                        if (hasCanReceiveFromYou && isPickupDelivery) {
                            DeliverySectionHeader(
                                title = stringResource(id = R.string.return_options),
                                description = stringResource(id = R.string.you_can_request_the_office_to_receive_the_car_from_your_location),
                                isDelivery = isReturnDelivery,
                                onDeliveryChanged = onReturnDeliveryChanged
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            ScreenHorizontalDivider()
                            Spacer(modifier = Modifier.height(16.dp))
                        } else if (isPickupDelivery) {
                            CarRentInfoMessage(
                                info = stringResource(
                                    id = R.string.doesn_t_provide_recieve_the_car_from_your_location,
                                    selectedReturnBranch?.name?.getTextSafety(context) ?: ""
                                )
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        // This uses the same condition as returnLocation, so the address picker
                        // and the map agree on which location is shown.
                        Crossfade(targetState = isReturnDelivery && isPickupDelivery) {
                            if (it) {
                                ChangeUserLocation(
                                    title = stringResource(id = R.string.receive_location),
                                    onClick = onChangeReturnUserLocationClicked,
                                    address = returnUserAddress,
                                    showError = false
                                )
                            } else {
                                // The list state lives inside the Crossfade branch, so a new one
                                // is created each time the branch list re-enters composition.
                                val listState = rememberLazyListState()
                                // The effect runs on first composition and again whenever the
                                // selected index changes, scrolling the list so the selected
                                // branch comes into view.
                                LaunchedEffect(selectedReturnBranchIndex.intValue) {
                                    // indexOf yields -1 when the selected branch is not in the list
                                    if (selectedReturnBranchIndex.intValue >= 0) {
                                        listState.animateScrollToItem(selectedReturnBranchIndex.intValue)
                                    }
                                }
                                SelectBranchSection(
                                    title = stringResource(id = R.string.return_location),
                                    availableBranches = returnBranches,
                                    selectedBranch = selectedReturnBranch,
                                    onBranchSelected = onReturnBranchSelected,
                                    scrollState = listState,
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // This sits outside the returnBranches check, so the return map still renders
                    // when that list is empty, using the branch fallback coordinates.
                    returnLocation?.let {
                        Map(location = LatLng(it.first.lat, it.first.lng))
                        Spacer(modifier = Modifier.height(16.dp))
                        LocationInfo(info = it.second ?: "")
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
            // The price bar is outside the scroll column, so it stays visible while the details
            // scroll. It is hidden during loading and until the car details exist.
            if (!isLoading && details != null) {
                ScreenHorizontalDivider()
                Spacer(modifier = Modifier.height(16.dp))
                RentPriceSection(
                    price = price,
                    totalRentalDays = totalRentalDays,
                    currency = currency,
                    buttonText = stringResource(id = R.string.book_now),
                    onConfirmClicked = onBookButtonClicked
                )
            }
        }

        // The spinner is centred over everything in the Box, including any content already shown.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.primaryColor)
            )
        }

        // The sheet state and scope are remembered inside the flag check, so each time the flag
        // turns on they start fresh. skipPartiallyExpanded opens the sheet fully at once.
        if (showRentInfoSheet) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val sheetScope = rememberCoroutineScope()
            // A swipe or an outside tap calls the exit callback directly, without the hide step
            // that the close button runs first.
            ModalBottomSheet(
                onDismissRequest = onExitClickedOnRentInfoSheet,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                SelectCarRentalInfoDetailsSheet(
                    onPickupDateClicked = onPickupDateSheetClicked,
                    onReturnDateClicked = onReturnDateClicked,
                    onTotalRentalDaysClicked = onTotalRentalDaysClicked,
                    onSubmit = {
                        sheetScope.launch {
                            // hide() suspends until the animation ends. The caller is told only
                            // after the sheet is gone, so clearing the flag does not remove the
                            // sheet partway through its animation.
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onSubmitBtnClickedOnRentInfoSheet.invoke()
                            }
                        }
                    },
                    onClose = {
                        sheetScope.launch {
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onExitClickedOnRentInfoSheet.invoke()
                            }
                        }
                    },
                    pickupDate = pickupDateInSheet,
                    returnDate = returnDateInSheet,
                    totalRentalDays = totalRentalDaysInSheet
                )
            }
        }

        if (showPickupSheet) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val sheetScope = rememberCoroutineScope()
            ModalBottomSheet(
                onDismissRequest = onExitClickedOnPickupSheet,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                // Without branch info, the sheet gets no shifts and is treated as not open around
                // the clock.
                val shifts = pickupBranchInfo?.shifts ?: emptyList()
                val open24hours = pickupBranchInfo?.open24hours ?: false
                // Picking a date goes straight to onPickInDateSelected without hiding the sheet.
                // Closing the sheet is left to the caller or to the exit button.
                SelectPickupDateSheet(
                    onExitClicked = {
                        sheetScope.launch {
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onExitClickedOnPickupSheet.invoke()
                            }
                        }
                    },
                    pickupDays = pickupDays,
                    onPickInDateSelected = onPickInDateSelected,
                    shifts = shifts,
                    isOpen24Hour = open24hours
                )
            }
        }

        // The days sheet receives the scope and sheet state themselves, so SelectDaysSheetContent
        // can run its own hide steps before calling the dismiss or submit callbacks. Both of those
        // callbacks default to doing nothing.
        if (showRentalDaysSheet) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val sheetScope = rememberCoroutineScope()
            ModalBottomSheet(
                onDismissRequest = onDaysSheetDismissed,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                SelectDaysSheetContent(
                    scope = sheetScope,
                    sheetState = sheetState,
                    onExitClickedOnSelectDaysSheet = onDaysSheetDismissed,
                    onSubmitBtnClickedOnSelectDaysSheet = onDaysSheetSubmitted,
                    isErrorOnRentalDayTextField = isRentalDaysError,
                    errorMessageOnRentalDayTextField = errorMessageOnRentalDayTextField,
                    rentalDays = rentalDays,
                    selectedRentalDayIndex = selectedRentalDays,
                    totalRentalDaysText = totalRentalDaysText,
                    onRentalDaysTextChanged = onTotalRentalDaysChanged,
                    onRentalDaySelected = onRentalDaySelected,
                )
            }
        }

        // Month paging is driven by the caller, which must supply daysOfSelectedMonth for the
        // month at selectedRentalMonthIndex in rentalMonths.
        if (showReturnSheet) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val sheetScope = rememberCoroutineScope()
            ModalBottomSheet(
                onDismissRequest = onExitClickedOnReturnSheet,
                sheetState = sheetState,
                containerColor = Color.White,
                dragHandle = {}
            ) {
                // The return sheet's hours come from returnBranchInfo, with the same fallbacks as
                // the pickup sheet: no shifts, and not open around the clock.
                val shifts = returnBranchInfo?.shifts ?: emptyList()
                val open24hours = returnBranchInfo?.open24hours ?: false
                SelectReturnDateSheet(
                    onNextMonthClicked = onNextMonthClicked,
                    onPreviousMonthClicked = onPreviousMonthClicked,
                    onExitClicked = {
                        sheetScope.launch {
                            sheetState.hide()
                            if (!sheetState.isVisible) {
                                onExitClickedOnReturnSheet.invoke()
                            }
                        }
                    },
                    days = daysOfSelectedMonth,
                    availableRentalMonths = rentalMonths,
                    monthIndex = selectedRentalMonthIndex,
                    onItemClicked = onReturnDateSelected,
                    shifts = shifts,
                    isOpen24Hour = open24hours
                )
            }
        }

    }
}
