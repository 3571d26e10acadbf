/*
 * Renders the wash-station picker for an at-home car wash as a stateless screen: every value comes
 * in as a parameter and every user action goes out through a callback, so the caller owns all
 * selection and cart state. Inside a Scaffold it stacks a top bar, a summary row with a change
 * link, and a scrolling list. The list holds an optional sponsored carousel, then the available
 * branches, then the unavailable ones. A footer with the total price and the checkout button sits
 * below the list. Two modal bottom sheets, one for a branch's items and one for picking a shift
 * and hour, are layered on top while their flags are true. Three LaunchedEffects keep the main
 * list and the sponsored carousel scrolled to match the selection indices passed in.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import java.util.Locale

/**
 * Each selection index is a position within its own list (available, unavailable, sponsored,
 * shift, hour), not a position in the LazyColumn. The composable turns the available index into a
 * list position itself, further down.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WashCarAtHomeBranchesListScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    totalPrice: Float,
    summaryHeader: String,
    dateHeader: String,
    locale: Locale,
    currency: String,

    currentSelectedBranch: WashHomeBranches?,
    selectedAvailableBranchIndex: Int,
    selectedUnAvailableBranchIndex: Int,
    availableBranches: List<WashHomeBranches>,
    unAvailableBranches: List<WashHomeBranches>,
    sponsoredBranches: List<WashHomeBranches>,
    currentWashHomeShifts: List<WashHomeShifts>,
    branchItems: List<Items>,

    showSubmitBtn: Boolean,
    showBranchItemsBottomSheet: Boolean,
    showSelectTimeBottomSheet: Boolean,

    selectedWashShiftIndex: Int,
    confirmedScheduleIndex: Int,
    selectedHourIndex: Int,
    onWashShiftSelected: (WashHomeShifts) -> Unit,
    onHourItemSelected: (HoursItem) -> Unit,
    onSelectTimeBottomSheetDismiss: () -> Unit,

    onNavigationBackClicked: () -> Unit,
    onChangeBtnClicked: () -> Unit,
    onCheckoutBtnClicked: () -> Unit,
    onAddToCartItemClicked: (washItem: Items) -> Unit,
    onPlusClicked: (washItem: Items) -> Unit,
    onMinusClicked: (washItem: Items) -> Unit,
    onSelectedAvailableBranch: (branch: WashHomeBranches) -> Unit,
    onUnAvailableBranchClicked: (branch: WashHomeBranches) -> Unit,
    onShowAllClicked: () -> Unit,
    onBranchItemsBottomSheetDismiss: () -> Unit,

    selectedSponsoredBranchIndex: Int,
    onSponsoredBranchClicked: (branch: WashHomeBranches) -> Unit,

    isMovingToCheckout: Boolean,
    onActionButtonClickedOnBranchItemsBottomSheet: () -> Unit,
    isActionButtonOnSelectTimeSheetEnabled: Boolean,
    onActionButtonClickedOnSelectTimeSheet: () -> Unit
) {
    // Only the navigation-bar insets are given to the Scaffold, so innerPadding keeps the footer
    // clear of the system navigation bar. The top bar is drawn inside the content rather than
    // through the Scaffold's topBar slot.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White),
        ) {
            // Both list states are remembered at Box level, not inside the LazyColumn, so the
            // LaunchedEffects at the end of this Box can scroll them. The list state survives
            // recomposition even while the LazyColumn is removed because all branch lists are
            // empty.
            val listState = rememberLazyListState()
            // Handed to the sponsored carousel header, whose index matches
            // selectedSponsoredBranchIndex directly because the carousel has no header rows.
            val sponsoredListState = rememberLazyListState()

            // The bottom padding here adds to the navigation-bar inset, so the checkout row ends
            // 16dp above the inset area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 16.dp),
            ) {
                TCTopBar(
                    modifier = Modifier.padding(13.dp),
                    onNavigationBackClicked = onNavigationBackClicked,
                    title = stringResource(R.string.wash_stations),
                    containerColor = Color.Transparent
                )

                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    Spacer(modifier = Modifier.height(12.dp))

                    // The summary row shows the icon, then the two header strings in a column,
                    // then the change link. summaryHeader and dateHeader are shown exactly as
                    // given, with no formatting here.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.station_summary_icon),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp)
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // weight(1f) takes all width the icon and link don't need, which pushes
                        // the change link to the end edge and lets long headers wrap instead of
                        // overlapping it.
                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = summaryHeader,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF222222),
                                    lineHeight = 21.sp,
                                )
                            )
                            Text(
                                text = dateHeader,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF222222),
                                    lineHeight = 21.sp,
                                )
                            )
                        }
                        // Only the text bounds are clickable, so the touch target is as large as
                        // the localized "change" label.
                        Text(
                            modifier = Modifier.clickable { onChangeBtnClicked() },
                            text = stringResource(R.string.change),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(500),
                                color = Color(0xFF442767),
                                lineHeight = 24.sp,
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // When all three lists are empty the LazyColumn is not composed at all.
                    // Nothing then takes the weighted space, and the divider and footer sit
                    // directly under the summary row instead of at the bottom.
                    if (availableBranches.isNotEmpty() || unAvailableBranches.isNotEmpty() || sponsoredBranches.isNotEmpty()) {
                        // weight(1f) lets the list fill the height left between the summary row
                        // and the footer, so the footer stays pinned at the bottom however many
                        // branches there are.
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f),
                            state = listState,
                            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
                        ) {
                            // With sponsored branches present, two extra rows come before the
                            // available branches: the carousel and the list header. That is why
                            // the scroll effect adds 2 to the available index. Without sponsors,
                            // the list header is not shown either.
                            if (sponsoredBranches.isNotEmpty()) {
                                item {
                                    SponsoredBranchesHeader(
                                        sponsoredListState = sponsoredListState,
                                        sponsoredBranches = sponsoredBranches,
                                        selectedBranchIndex = selectedSponsoredBranchIndex,
                                        locale = locale,
                                        currency = currency,
                                        onSponsoredBranchClicked = { branch ->
                                            onSponsoredBranchClicked(branch)
                                        }
                                    )
                                }
                                item {
                                    ListHeaderSection()
                                }
                            }

                            // Rows are keyed by branch id, so ids must be unique within
                            // availableBranches; LazyColumn rejects duplicate keys. Stable keys
                            // also keep each row's state attached to its branch when the list is
                            // reordered.
                            items(
                                count = availableBranches.size,
                                key = { index -> availableBranches[index].id }
                            ) { index ->
                                val branch = availableBranches[index]
                                // Each row gets its own index along with the selected index, plus
                                // the shared branchItems list. Every row receives the same item
                                // list, whichever branch it shows.
                                AvailableBranchItem(
                                    branch = branch,
                                    index = index,
                                    selectedAvailableBranchIndex = selectedAvailableBranchIndex,
                                    carItems = branchItems,
                                    locale = locale,
                                    currency = currency,
                                    onAvailableBranchClicked = { onSelectedAvailableBranch(it) },
                                    onAddItemToCartClicked = { onAddToCartItemClicked(it) },
                                    onPlusClicked = { onPlusClicked(it) },
                                    onMinusClicked = { onMinusClicked(it) },
                                    onShowAllCarTypesClick = { onShowAllClicked() }
                                )
                            }

                            // The unavailable header and rows appear only when there is at least
                            // one unavailable branch. These rows have no key, so their state
                            // follows position rather than branch id.
                            if (unAvailableBranches.isNotEmpty()) {
                                item {
                                    ListUnavailableHeader()
                                }

                                // The unavailable rows get the same item-cart callbacks as the
                                // available rows, so cart changes made from either section reach
                                // the caller in the same way.
                                items(unAvailableBranches.size) { index ->
                                    UnavailableBranchItem(
                                        branch = unAvailableBranches[index],
                                        index = index,
                                        selectedUnAvailableBranchIndex = selectedUnAvailableBranchIndex,
                                        carItems = branchItems,
                                        locale = locale,
                                        currency = currency,
                                        onUnAvailableBranchClicked = { onUnAvailableBranchClicked(it) },
                                        onAddItemToCartClicked = { onAddToCartItemClicked(it) },
                                        onPlusClicked = { onPlusClicked(it) },
                                        onMinusClicked = { onMinusClicked(it) },
                                        onShowAllCarTypesClick = onShowAllClicked
                                    )
                                }
                            }
                        }
                    }

                    // The divider is always drawn, even when the list is absent, and separates the
                    // scrolling area from the fixed footer.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .background(Color(0x80D3D7E0)),
                        thickness = 1.dp
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text(
                                text = stringResource(R.string.total_price),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(400),
                                    color = Color(0xFF000000),
                                    lineHeight = 20.sp,
                                )
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            // totalPrice is a Float supplied by the caller and is only formatted
                            // here with the currency string. No total is computed on this screen.
                            Text(
                                text = totalPrice.formatPriceWithCurrencyLtr(currency),
                                style = TextStyle(
                                    fontSize = 20.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(600),
                                    color = Color(0xFF4B246B),
                                    lineHeight = 28.sp,
                                )
                            )
                        }

                        Spacer(modifier = Modifier.width(32.dp))

                        // The arguments are positional, so their order must match TcButton's
                        // parameter order. showSubmitBtn is passed twice, once negated and once
                        // as-is, so swapping those two changes the button's behaviour.
                        TcButton(
                            isMovingToCheckout,
                            !showSubmitBtn,
                            stringResource(R.string.checkout),
                            onCheckoutBtnClicked,
                            showSubmitBtn,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }

            // Declared after the Column inside the same Box, so the spinner is drawn centred on
            // top of the list and the footer while isLoading is true.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.primaryColor)
                )
            }

            // Both conditions are required: if the flag is true but no branch is selected, no
            // sheet is shown. The null check also smart-casts currentSelectedBranch so it can be
            // passed as non-null below.
            if (showBranchItemsBottomSheet && currentSelectedBranch != null) {
                // skipPartiallyExpanded opens the sheet straight to full height. The state and
                // scope are remembered inside the if, so they are created fresh each time the
                // sheet reappears and are dropped when it leaves composition.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val scope = rememberCoroutineScope()

                // Swiping or tapping outside only calls the dismiss callback. The sheet stays
                // until the caller sets showBranchItemsBottomSheet to false, because its presence
                // depends only on that flag.
                ModalBottomSheet(
                    containerColor = Color.White,
                    onDismissRequest = { onBranchItemsBottomSheetDismiss() },
                    sheetState = sheetState,
                    dragHandle = { BranchSheetDragHandle() },
                ) {
                    // The scope and sheetState are passed down so the sheet content can run
                    // sheet-state changes in a coroutine tied to this composition. The same
                    // dismiss callback is passed too.
                    BranchItemsSheetContent(
                        branch = currentSelectedBranch,
                        carItems = branchItems,
                        locale = locale,
                        currency = currency,
                        onAddItemToCartClicked = {
                            onAddToCartItemClicked(it)
                        },
                        onPlusClicked = {
                            onPlusClicked(it)
                        },
                        onMinusClicked = {
                            onMinusClicked(it)
                        },
                        scope = scope,
                        sheetState = sheetState,
                        onBranchItemsBottomSheetDismiss = onBranchItemsBottomSheetDismiss,
                        onActionButtonClicked = {
                            onActionButtonClickedOnBranchItemsBottomSheet()
                        }
                    )
                }
            }

            // Unlike the branch sheet, this sheet has no null guard. It opens whenever the flag is
            // true, even if currentWashHomeShifts is empty.
            if (showSelectTimeBottomSheet) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val scope = rememberCoroutineScope()
                ModalBottomSheet(
                    containerColor = Color.White,
                    onDismissRequest = { onSelectTimeBottomSheetDismiss() },
                    sheetState = sheetState,
                    dragHandle = { SelectTimeSheetDragHandle() },
                ) {
                    // Three indices come in: the shift being browsed, the confirmed schedule, and
                    // the chosen hour. This lets the content show a pending choice separately from
                    // the confirmed one. Whether the action button is enabled is decided by the
                    // caller, not here.
                    ShiftSelectionSheetContent(
                        currentWashHomeShifts = currentWashHomeShifts,
                        onWashShiftSelected = { onWashShiftSelected(it) },
                        onHourItemSelected = { onHourItemSelected(it) },
                        scope = scope,
                        sheetState = sheetState,
                        onSelectTimeBottomSheetDismiss = onSelectTimeBottomSheetDismiss,
                        locale = locale,
                        selectedWashShiftIndex = selectedWashShiftIndex,
                        confirmedScheduleIndex = confirmedScheduleIndex,
                        selectedHourIndex = selectedHourIndex,
                        isActionButtonOnSelectTimeSheetEnabled = isActionButtonOnSelectTimeSheetEnabled,
                        onActionButtonClickedOnSelectTimeSheet = onActionButtonClickedOnSelectTimeSheet
                    )
                }
            }

            val density = LocalDensity.current

            // Runs on first composition and again each time selectedAvailableBranchIndex changes.
            // It converts the index into a LazyColumn position by skipping the two sponsored
            // header rows when they exist. For example, index 3 with sponsors scrolls to position
            // 5, and index 3 without sponsors scrolls to 3. A negative index gets no offset, so -1
            // is passed on unchanged.
            LaunchedEffect(selectedAvailableBranchIndex) {
                val headerOffset = if (sponsoredBranches.isNotEmpty() && selectedAvailableBranchIndex >= 0) 2 else 0
                scrollToSelectedAvailableBranch(selectedAvailableBranchIndex + headerOffset, listState)
            }

            // The carousel index is used as-is because the carousel has no header rows before its
            // first branch.
            LaunchedEffect(selectedSponsoredBranchIndex) {
                scrollToSelectedSponsoredBranch(selectedSponsoredBranchIndex, sponsoredListState)
            }

            // Keyed on the sponsored list itself, so whenever the caller supplies a list that
            // differs by equality, the main list scrolls back to the top. This also runs once on
            // first composition.
            LaunchedEffect(sponsoredBranches) {
                scrollStationsToStart(listState)
            }
        }
    }
}
