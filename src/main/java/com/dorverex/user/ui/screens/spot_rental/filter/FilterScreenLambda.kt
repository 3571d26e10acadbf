/*
 * Draws a car filter form entirely from values and callbacks the caller passes in. The form has a
 * row of car-type tiles, summary sections for the chosen brands, stores and colors, a price range,
 * and apply and reset actions. FilterScreenLambda keeps no state of its own: each selection,
 * search text and sheet flag arrives as a constructor value, and each user action leaves through a
 * callback, so the screen changes only when the caller supplies new values. The main form shows
 * the committed ids (selectedXIds), while each bottom sheet works on its own id lists
 * (addedXIdsInSheet) until that sheet's submit callback fires.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.carcolor.CarColor
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.data.models.company.Company
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.ActionButton
import com.dorverex.user.ui.screens.compose_components.filter_screen.CarTypeItemFilter
import com.dorverex.user.ui.screens.compose_components.filter_screen.FilterSection
import com.dorverex.user.ui.screens.compose_components.filter_screen.SelectPriceRangeSection
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

/**
 * Holds one frame's worth of filter state plus the callbacks that change it; invoke renders it.
 * verticalDivider is reused as the column's top padding and as the height of several spacers, so
 * changing it shifts the vertical rhythm of the whole form.
 */
internal class FilterScreenLambda(
    private val modifier: Modifier,
    private val verticalDivider: Dp,
    private val showCarBrandsSheet: Boolean,
    private val onCarBrandsSheetDismissed: () -> Unit,
    private val showCarStoresSheet: Boolean,
    private val onCarStoresSheetDismissed: () -> Unit,
    private val showCarColorsSheet: Boolean,
    private val onCarColorsSheetDismissed: () -> Unit,
    private val isLoading: Boolean,
    private val carTypes: List<Type>,
    private val isAllCarTypesSelected: Boolean,
    private val onAllCarTypesClicked: () -> Unit,
    private val selectedCarTypesIds: List<Int>,
    private val onCarTypeSelected: (type:Type) -> Unit,
    private val carBrands: List<Company>,
    private val onCarBrandsSectionClicked: () -> Unit,
    private val stores: List<Store>,
    private val onCarStoresSectionClicked: () -> Unit,
    private val minPrice: Int,
    private val currency: String,
    private val maxPrice: Int,
    private val currentFrom: Int,
    private val currentTo: Int,
    private val onPriceRangeChange: (Float, Float) -> Unit,
    private val carColors: List<CarColor>,
    private val onCarColorsSectionClicked: () -> Unit,
    private val selectedBrandsIds: List<Int>,
    private val selectedStoresIds: List<Int>,
    private val selectedCarColorsIds: List<Int>,
    private val onApplyFilterBtnClicked: () -> Unit,
    private val onResetBtnClicked: () -> Unit,
    private val onSubmitButtonClickedOnBrandsSheet: () -> Unit,
    private val brandsSearchText: String,
    private val onCarBrandSearchTextChanged: (text:String) -> Unit,
    private val isAllBrandsSelected: Boolean,
    private val onAllBrandsClicked: () -> Unit,
    private val addedBrandsIdsInSheet: List<Int>,
    private val onCarBrandSelected: (Company) -> Unit,
    private val onSubmitButtonClickedOnStoresSheet: () -> Unit,
    private val storesSearchText: String,
    private val onCarStoresSearchTextChanged: (text:String) -> Unit,
    private val isAllStoresSelected: Boolean,
    private val onAllStoresClicked: () -> Unit,
    private val addedStoresIdsInSheet: List<Int>,
    private val onStoreSelected: (Store) -> Unit,
    private val onSubmitButtonClickedOnCarColorsSheet: () -> Unit,
    private val carColorsSearchText: String,
    private val onCarColorsSearchTextChanged: (text:String) -> Unit,
    private val isAllCarColorsSelected: Boolean,
    private val onAllCarColorsClicked: () -> Unit,
    private val addedCarColorsIdsInSheet: List<Int>,
    private val onCarColorSelected: (CarColor) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerPadding:PaddingValues){
        // A Box is used so the bottom sheets and the loading indicator, declared after the Column,
        // can be placed over it; children later in the Box draw on top.
        Box(modifier = modifier
            .fillMaxSize()
            .padding(innerPadding)) {

            // verticalScroll comes before padding, so the top padding scrolls away with the
            // content instead of staying fixed.
            Column(Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = verticalDivider, bottom = 8.dp)
            ) {
                Text(
                    text = stringResource(R.string.car_type),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF222222),
                    ),
                    modifier = Modifier.padding(horizontal = 24.dp)
                )

                Spacer(modifier = Modifier.height(verticalDivider))


                val configuration = LocalConfiguration.current
                // Read from the current configuration, so the tile width follows rotation or
                // window resizing on recomposition.
                val screenWidth = configuration.screenWidthDp.dp

                // width left after the side margins, shared by four items
                val itemWidth = (screenWidth - (48.dp + 48.dp)) / 4


                // With 24dp of content padding on each side and 16dp gaps, four tiles of itemWidth
                // plus three gaps fill the screen exactly; for a 360dp screen, (360 − 96) / 4 =
                // 66, and 24 + 4 × 66 + 3 × 16 + 24 = 360. Further tiles scroll horizontally.
                LazyRow(contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)) {

                    // The "all" tile is added only when there are types to choose from. It is
                    // passed the same width and takes the first slot, so only three real types are
                    // visible before scrolling.
                    if(carTypes.isNotEmpty()) {
                        item {
                            FilterScreenAllCarTypesItem(
                                itemWidth, isAllCarTypesSelected,
                                onAllCarTypesClicked
                            )
                        }
                    }

                    // A type is drawn as selected only when "all" is off and its id is in
                    // selectedCarTypesIds, so switching "all" on visually clears individual picks
                    // without changing the list itself.
                    items(carTypes){ type ->
                        CarTypeItemFilter(
                            Modifier.width(itemWidth), type,
                            !isAllCarTypesSelected && selectedCarTypesIds.contains(type.id),
                            onCarTypeSelected
                        )
                    }
                }

                Spacer(modifier = Modifier.height(verticalDivider))

                ScreenHorizontalDivider()

                // Only brands whose id is in selectedBrandsIds are shown, in carBrands order and
                // not in selection order. A selected id missing from carBrands shows nothing, and
                // an empty selection gives an empty section. Tapping the section only reports the
                // tap; opening the sheet depends on the caller setting showCarBrandsSheet.
                FilterSection(
                    title = stringResource(id = R.string.car_brands),
                    items = carBrands.filter {selectedBrandsIds.contains(it.id)},
                    onSectionClicked = onCarBrandsSectionClicked,
                    itemContent = { company ->
                        Text(
                            text = company.name.getTextSafety(LocalContext.current),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(500),
                                color = Color(0xFF444446),
                            )
                        )
                    }
                )

                ScreenHorizontalDivider()

                // Filters the stores the same way as the brands, by id against selectedStoresIds,
                // keeping the order of the stores list.
                FilterSection(
                    title = stringResource(id = R.string.stores),
                    items = stores.filter {selectedStoresIds.contains(it.id)},
                    onSectionClicked = onCarStoresSectionClicked,
                    itemContent = { store ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The location marker is decorative, so it has no content description;
                            // screen readers read only the store name.
                            Image(
                                painter = painterResource(id = R.drawable.location_point),
                                contentDescription = null,
                            )

                            Text(
                                text = store.name.getTextSafety(LocalContext.current),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = appFontFamily,
                                    fontWeight = FontWeight(500),
                                    color = Color(0xFF444446),
                                )
                            )
                        }
                    }
                )

                ScreenHorizontalDivider()

                // The bounds and the current selection are passed as Ints, but changes come back
                // as Floats through onPriceRangeChange; any rounding or clamping is left to the
                // caller.
                SelectPriceRangeSection(
                    minPrice = minPrice,
                    currency = currency,
                    maxPrice = maxPrice,
                    selectedMinPrice = currentFrom,
                    selectedMaxPrice = currentTo,
                    onPriceRangeChange = onPriceRangeChange
                )

                ScreenHorizontalDivider()

                // Filters the colors the same way as the brands, keeping only the entries whose id
                // is in selectedCarColorsIds.
                FilterSection(
                    title = stringResource(id = R.string.color),
                    items = carColors.filter {selectedCarColorsIds.contains(it.id)},
                    onSectionClicked = onCarColorsSectionClicked,
                    itemContent = { color ->
                        Text(
                            text = color.name.getTextSafety(LocalContext.current),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(500),
                                color = Color(0xFF444446),
                            )
                        )
                    }
                )

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(verticalDivider))


                // Apply and reset share one row, and the reset control is measured first at its
                // natural width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp), // horizontal padding
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the apply button all the width left after the 16dp spacer
                    // and the reset control.
                    ActionButton(
                        modifier = Modifier.weight(1f).height(56.dp),
                        text = stringResource(R.string.apply_filters),
                        onClick = onApplyFilterBtnClicked
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    // The border is applied before padding, so it surrounds the padded content.
                    // Clickable is also applied before height and padding, so the whole 56dp
                    // bordered area responds to taps, not just the icon and text.
                    Row(
                        modifier = Modifier
                            .border(
                                1.dp,
                                color = Color(0xFFD3D7E0),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clickable { onResetBtnClicked() }
                            .height(56.dp)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Replay icon is tinted to match the label colour, and it has no
                        // content description because the text next to it says "reset".
                        Image(
                            imageVector = Icons.Default.Replay,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(Color(0xFF222222))
                        )

                        Spacer(modifier = Modifier.width(6.dp))

                        Text(
                            text = stringResource(R.string.reset),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 24.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(500),
                                textAlign = TextAlign.Center,
                                color = Color(0xFF222222)
                            )
                        )
                    }
                } // ROW ENDED


            } // COLUMN ENDED



            // The sheet state and scope are remembered inside this if, so they are forgotten
            // whenever the flag turns false. Each reopening therefore starts with fresh state,
            // always fully expanded because partial expansion is skipped.
            if (showCarBrandsSheet) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val coroutineScope = rememberCoroutineScope()

                // Dismissing by a tap outside or by back only calls onCarBrandsSheetDismissed; the
                // sheet stays on screen until the caller sets showCarBrandsSheet to false. An
                // empty dragHandle removes the default handle.
                ModalBottomSheet(
                    onDismissRequest = { onCarBrandsSheetDismissed() },
                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {},
                ) {
                    // The scope and sheet state are handed to the content, which lets it animate
                    // the sheet closed before calling the dismiss or submit callback. Its
                    // selection is addedBrandsIdsInSheet, which is separate from
                    // selectedBrandsIds.
                    FilterScreenCarBrandsSheet(
                        coroutineScope, sheetState,
                        onCarBrandsSheetDismissed, onSubmitButtonClickedOnBrandsSheet,
                        brandsSearchText, onCarBrandSearchTextChanged,
                        carBrands, isAllBrandsSelected, onAllBrandsClicked,
                        addedBrandsIdsInSheet, onCarBrandSelected
                    )
                }
            }

            // Follows the same pattern as the brands sheet: the sheet state is created fresh each
            // time showCarStoresSheet becomes true.
            if (showCarStoresSheet) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val coroutineScope = rememberCoroutineScope()

                ModalBottomSheet(
                    onDismissRequest = { onCarStoresSheetDismissed() },
                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {},
                ) {
                    // Works on addedStoresIdsInSheet; the stores section on the form changes only
                    // after the caller copies those ids into selectedStoresIds.
                    StoresSheetContent(
                        coroutineScope, sheetState,
                        onCarStoresSheetDismissed, onSubmitButtonClickedOnStoresSheet,
                        storesSearchText, onCarStoresSearchTextChanged,
                        stores, isAllStoresSelected, onAllStoresClicked,
                        addedStoresIdsInSheet, onStoreSelected
                    )
                }
            }

            // Follows the same pattern as the other sheets, with fresh state and a dismissal that
            // the caller controls, here for colors.
            if (showCarColorsSheet) {
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val coroutineScope = rememberCoroutineScope()

                ModalBottomSheet(
                    onDismissRequest = { onCarColorsSheetDismissed() },
                    sheetState = sheetState,
                    containerColor = Color.White,
                    dragHandle = {},
                ) {
                    // Unlike the other two sheets, this content is an object that is built and
                    // then invoked with the sheet's column scope as its argument. It therefore
                    // runs inside the ModalBottomSheet's content receiver.
                    FilterScreenSheetContent(
                        coroutineScope, sheetState,
                        onCarColorsSheetDismissed, onSubmitButtonClickedOnCarColorsSheet,
                        carColorsSearchText, onCarColorsSearchTextChanged,
                        carColors, isAllCarColorsSelected, onAllCarColorsClicked,
                        addedCarColorsIdsInSheet, onCarColorSelected
                    )(this)
                }
            }

            // The spinner is declared last, so it is centered over the form. It does not remove
            // the form, which stays in place beneath it while loading.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.primaryColor)
                )
            }
        }
    }
}
