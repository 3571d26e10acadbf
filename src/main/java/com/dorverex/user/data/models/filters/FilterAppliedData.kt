/*
 * Holds the chosen filters as lists of IDs, plus a price range and a day count, and reports
 * whether any filter is active.
 */
package com.dorverex.user.data.models.filters

data class FilterAppliedData(
    val selectedCarTypesIds: List<Int> = emptyList(),
    val selectedBrandsIds: List<Int> = emptyList(),
    val selectedCarColorsIds: List<Int> = emptyList(),
    val selectedStoresIds: List<Int> = emptyList(),
    val minPrice: Int = 0,
    val maxPrice: Int = 0,
    val numOfDays: Int = 0
) {
    /**
     * numOfDays is not checked, and all defaults give false; for example, maxPrice 500 alone gives
     * true.
     */
    fun isFilterApplied() =
        selectedCarTypesIds.isNotEmpty() ||
                selectedBrandsIds.isNotEmpty() ||
                selectedCarColorsIds.isNotEmpty() ||
                selectedStoresIds.isNotEmpty() ||
                minPrice != 0 || maxPrice != 0
}
