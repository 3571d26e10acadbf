/*
 * A serializable car listing that joins model, company and store with discount and mileage terms,
 * plus colour options that each carry their own pricing.
 */
package com.dorverex.user.data.models.car

import com.dorverex.user.data.models.carmodel.CarModel
import com.dorverex.user.data.models.company.Company
import java.io.Serializable

/**
 * Specifications and rating are nullable, so any reader must handle a listing that has neither;
 * isFavorite can change in place.
 */
data class CarDetails(
    val id: Int,
    val name: HashMap<String, String>,
    val modelYear: Int,
    val discountPercentage: Float,
    val daysOfDiscount: Int,
    val maxDiscount: Int,
    val limitKm: Int,
    val extraLimitFee: Float,
    val hasPackage: Boolean,
    val model: CarModel,
    val company: Company,
    val store: Store,
    var isFavorite: Boolean,
    val carColorDetails: List<CarColorDetail>,
    val specifications: List<Specification>?,
    val rating: CarRating?,
    val isSimilarCars: Boolean
) : Serializable
