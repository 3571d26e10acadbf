/*
 * Serializable pairing of a car id with a CarPackage and a float price for its total days.
 */
package com.dorverex.user.data.models.carpackage

import java.io.Serializable

/**
 * isSelected is mutable, defaults to false, and affects data-class equality and hashing.
 */
data class CarPackagePivot(
    val carId: Int,
    val carPackage: CarPackage,
    val id: Int,
    val priceForTotalDays: Float,
    var isSelected: Boolean = false
): Serializable
