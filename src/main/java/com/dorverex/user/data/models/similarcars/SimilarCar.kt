/*
 * Pairs a car id with its branch, store, daily price and distance terms.
 */
package com.dorverex.user.data.models.similarcars

import com.dorverex.user.data.models.car.Branch
import com.dorverex.user.data.models.car.Store

/**
 * pricePerDay is a Float, while extraLimitFee and limitKm are whole Ints.
 */
data class SimilarCar(
    val branch: Branch,
    val carId: Int,
    val extraLimitFee: Int,
    val limitKm: Int,
    val pricePerDay: Float,
    val store: Store
)
