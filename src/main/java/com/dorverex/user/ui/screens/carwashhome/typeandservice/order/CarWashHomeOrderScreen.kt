/*
 * Renders the home car wash order form as one vertically scrolling column of up to three sections:
 * car types, wash packages and date/time shifts. Every selection arrives as an index (where -1
 * means none) together with a callback, so the caller owns the choices and this screen keeps only
 * scroll state. The package section appears only when its list is non-empty, and so does the
 * schedule section. One shared vertical scroll state is moved by three things: cancelling a
 * package, picking a shift and pressing the bottom button. A loading spinner and the animated
 * bottom button are drawn over the column inside one Box.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.order

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.CarTypesList
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashPackageServiceList
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashShiftList
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Indices are positions in the matching lists. The two schedule indices are passed through to
 * WashShiftList unchanged and are not compared here. selectedHourItemIndex also decides the bottom
 * button's label and whether a click scrolls.
 */
@Composable
fun CarWashHomeOrderScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    showGetStationsButton: Boolean,
    carTypes: List<WashHomeCarType>,
    onCarTypeClicked: (Int) -> Unit,
    selectedCarIndex: Int = -1,
    washPackages: List<WashHomeServicePackage>,
    onWashPackageClicked: (Int) -> Unit,
    selectedWashPackageServiceIndex: Int = -1,
    scheduleList: List<WashHomeShifts>,
    onWashShiftSelected: (WashHomeShifts) -> Unit,
    selectedScheduleIndex: Int = -1,
    confirmedScheduleIndex: Int = -1,
    onHourItemSelected: (HoursItem) -> Unit,
    selectedHourItemIndex: Int = -1,
    onShowStationsBtnClicked: () -> Unit,
    onNavigationBackClicked: () -> Unit,
    currency: String,
    locale: Locale
) {
    // Only the navigation bar insets are passed to the content as padding. The extra 16dp bottom
    // padding on the Box keeps the overlaid button off the screen edge.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars
    ) {padding ->

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(bottom = 16.dp)
        ) {
            // This state is shared by the form column and by every callback that scrolls it.
            val scrollState = rememberScrollState()
            // Click callbacks are not suspend functions, so scroll animations are started in
            // coroutines from this composition-bound scope. Those coroutines are cancelled when
            // the screen leaves composition.
            val scope = rememberCoroutineScope()
            // The car list's state is created here so the LaunchedEffect below can scroll the list
            // to the selected car.
            val carListState = rememberLazyListState()
            Column {

                TCTopBar(
                    modifier =  Modifier.padding(13.dp),
                    onNavigationBackClicked = onNavigationBackClicked,
                    title = stringResource(id = R.string.car_wash),
                    containerColor = Color.Transparent,
                )
                // The caller's modifier is applied to this column, not to the Scaffold. The 64dp
                // bottom padding stops the last section from sitting under the bottom-aligned
                // button while that button is shown.
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(bottom = if (showGetStationsButton) 64.dp else 0.dp)
                        .verticalScroll(scrollState)
                ) {
                    Text(
                        text = stringResource(R.string.car_type),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(700),
                            color = Color(0xFF222222),
                            lineHeight = 21.sp,
                        )
                    )
                    Spacer(Modifier.height(16.dp))
                    // This is keyed on the index, so it runs again each time the selection
                    // changes, and a running animation is cancelled when a new index arrives. For
                    // example, a change from -1 to 3 scrolls item 3 into view, while a reset to -1
                    // does nothing.
                    LaunchedEffect(selectedCarIndex) {
                        if (selectedCarIndex != -1) {
                            carListState.animateScrollToItem(selectedCarIndex)
                        }
                    }
                    CarTypesList(
                        carListState = carListState,
                        selectedCarIndex = selectedCarIndex,
                        carTypes = carTypes,
                        onCarTypeClicked = onCarTypeClicked
                    )
                    Spacer(Modifier.height(24.dp))
                    // Both the header and the list are left out until packages exist, so this
                    // section takes no space before data loads.
                    if (washPackages.isNotEmpty()) {
                        Text(
                            text = stringResource(R.string.wash_packages),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(700),
                                color = Color(0xFF222222),
                                lineHeight = 21.sp,
                            )
                        )
                        Spacer(Modifier.height(16.dp))
                        // The click callback runs inside a launched coroutine, not inline. The
                        // value given to onCancelClicked is converted to Int and used as a target
                        // offset in the outer column, reached over 600ms.
                        WashPackageServiceList(
                            washPackages = washPackages,
                            onWashPackageClicked = {
                                scope.launch { onWashPackageClicked(it) }
                            },
                            selectedWashPackageServiceIndex = selectedWashPackageServiceIndex,
                            currency = currency,
                            locale = locale,
                            onCancelClicked = {
                                scope.launch { scrollState.animateScrollTo(it.toInt(), tween(600)) }
                            },
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // Like the packages section, this one is only composed when there are shifts
                    // to show.
                    if (scheduleList.isNotEmpty()) {
                        Text(
                            text = stringResource(R.string.select_date_and_time),
                            modifier = Modifier.padding(horizontal = 24.dp),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(700),
                                color = Color(0xFF222222),
                                lineHeight = 21.sp,
                            )
                        )
                        Spacer(Modifier.height(16.dp))
                        // After the caller is told about the new shift, the column scrolls down.
                        // ScrollState keeps its position within 0 to maxValue, so Int.MAX_VALUE
                        // scrolls to the bottom, where the hour choices for the shift appear. Only
                        // a picked shift triggers this scroll; a picked hour does not.
                        WashShiftList(
                            scheduleList = scheduleList,
                            onWashShiftSelected = {
                                onWashShiftSelected(it)
                                scope.launch { scrollState.animateScrollTo(Int.MAX_VALUE) }
                            },
                            onHourItemSelected = onHourItemSelected,
                            locale = locale,
                            selectedScheduleIndex = selectedScheduleIndex,
                            confirmedScheduleIndex = confirmedScheduleIndex,
                            selectedHourItemIndex = selectedHourItemIndex,
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
            // The spinner is drawn on top of the form, centred in the Box, while the form stays
            // composed beneath it.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.primaryColor)
                )
            }

            // Aligned to the bottom of the Box, the button overlays the scrolling column instead
            // of taking part in its layout; that is why the column reserves padding for it.
            AnimatedVisibility(
                visible = showGetStationsButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            ) {
                // With no hour chosen (index -1), the label asks the user to pick a date and time.
                // With any other index it offers to show the available stations.
                val getStationsBtnTitle = if (selectedHourItemIndex == -1) {
                    stringResource(R.string.select_date_and_time)
                } else {
                    stringResource(id = R.string.show_available_stations)
                }
                // The caller's callback runs on every click, hour or no hour. The scroll below is
                // added only when no hour is selected.
                TcButton(
                    buttonText = getStationsBtnTitle,
                    onClick = {
                        onShowStationsBtnClicked()
                        if (selectedHourItemIndex == -1) {
                            scope.launch {
                                // maxValue is read when the coroutine runs, so the scroll reaches
                                // the current bottom, where the schedule section sits.
                                scrollState.animateScrollTo(scrollState.maxValue, tween(600))
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }

}
