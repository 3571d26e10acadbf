/*
 * Minimum and maximum price, both defaulting to zero when not given.
 */
package com.dorverex.user.data.models.filters

data class FilterPriceInfo(
    val minPrice: Int = 0,
    val maxPrice: Int = 0,
)
