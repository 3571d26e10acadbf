/*
 * Describes a car with its day-range pricing tiers and picks the tier covering a given number of
 * days.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable
import java.util.HashMap

/**
 * isFavorite, isAvailable, companyName and modelName are var, so they can change after
 * construction and change equals and hashCode.
 */
data class Car(
    val id: Int,
    val modelYear: Int,
    val name: HashMap<String, String>,
    val carImage: String?,
    val pricingList: List<Pricing>,
    val companyLogo: String,
    val companyId: Int,
    val typeId: Int,
    val store: Store,
    val hasPackage: Boolean,
    val rating: CarRating?,
    var isFavorite: Boolean,
    var isAvailable: Boolean,
    var companyName: HashMap<String, String>,
    var modelName: HashMap<String, String>,
    val carPrice: Int,
    val specifications: List<Specification>
): Serializable {
    /**
     * Returns the first tier whose inclusive from..to range holds numOfDays, e.g. 5 matches a 3..7
     * tier; if no tier matches, first throws NoSuchElementException.
     */
    fun getExactPricing(numOfDays: Long): Pricing {
        return pricingList.first {
            numOfDays in it.from..it.to
        }
    }
}
