/*
 * Holds one immutable snapshot of a filter screen: the option lists for car types, brands, car
 * colors and stores, each paired with a list of selected ids, plus a price range, flags for
 * showing the bottom sheets, per-sheet search text, select-all flags and ids added inside sheets,
 * so a change is made by producing a new copy.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.carcolor.CarColor
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.data.models.company.Company
import com.dorverex.user.data.models.filters.FilterPriceInfo

/**
 * Every field has a default: empty lists and text, false flags, a price range of 0 to 0 and a
 * FilterPriceInfo built with its no-argument constructor. The class has no checks, so callers must
 * keep each selected-id list matched to its option list.
 */
data class FiltersState(
    val isLoading: Boolean = false,
    val carTypes: List<Type> = emptyList(),
    val selectedCarTypesIds: List<Int> = emptyList(),
    val brands: List<Company> = emptyList(),
    val selectedBrandsIds: List<Int> = emptyList(),
    val carColors: List<CarColor> = emptyList(),
    val selectedCarColorsIds: List<Int> = emptyList(),
    val stores: List<Store> = emptyList(),
    val selectedStoresIds: List<Int> = emptyList(),
    val filterPriceInfo: FilterPriceInfo = FilterPriceInfo(),
    val selectedPriceFrom: Int = 0,
    val selectedPriceTo: Int = 0,
    val showBrandsSheet: Boolean = false,
    val showCarColorsSheet: Boolean = false,
    val showStoresSheet: Boolean = false,
    val brandsSearchText: String = "",
    val storesSearchText : String = "",
    val carColorsSearchText : String = "",
    val applyFiltersAndClose: Boolean = false,
    val isAllCarTypesSelected: Boolean = false,
    val isAllBrandsSelected: Boolean = false,
    val isAllCarColorsSelected: Boolean = false,
    val isAllStoresSelected: Boolean = false,
    val addedStoresIdsInSheet: List<Int> = emptyList(),
    val addedBrandsIdsInSheet: List<Int> = emptyList(),
    val addedCarColorsIdsInSheet: List<Int> = emptyList()
)
