/*
 * Holds a rentable car with per-language names, colour details and its day-count pricing tiers.
 */
package com.dorverex.user.data.models.ordernew

import java.io.Serializable

data class Car(
    val colorName: HashMap<String, String>,
    val imagePath: String,
    val name: HashMap<String, String>,
    val id: Int,
    val modelYear: Int,
    val colorHex: String,
    val pricingList: List<Pricing>,
    val carColorDetailsId: Int
) : Serializable
{
    // Returns the first tier whose inclusive from..to range contains the day count (7 days matches
    // 1..7) and throws if no tier matches.
    fun getExactPricing(numOfDays: Long) = pricingList.first { numOfDays >= it.from && numOfDays <= it.to }
}
