/*
 * A serializable colour option for a car that bundles its image, its stock units and a list of
 * day-range pricing tiers.
 */
package com.dorverex.user.data.models.car

import com.dorverex.user.data.models.carcolor.CarColor
import java.io.Serializable

data class CarColorDetail(
    val carColor: CarColor,
    val carDetails: List<CarDetail>,
    val carImage: CarImage,
    val id: Int,
    val pricePerDay: Float,
    val pricingList: List<Pricing>
) : Serializable {

    /**
     * Returns the first tier whose inclusive from..to range contains numOfDays (for example, 5
     * days matches a 1..7 tier); it throws if no tier matches.
     */
    fun getExactPricing(numOfDays: Long): Pricing =
        pricingList.first {
            numOfDays in it.from..it.to
        }

    fun removeSelection() {
        carColor.isSelected = false
    }

}
