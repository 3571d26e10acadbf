/*
 * Serializable card data for one rentable car, with string-map names, image strings and float
 * prices.
 */
package com.dorverex.user.data.models.homerentcontent

import java.io.Serializable
import java.util.HashMap

data class RentContentItem(val id: Int,
                           val carName: HashMap<String, String>,
                           val companyLogo: String,
                           val advancePayment: Float,
                           val carImage: String,
                           val installment: Float,
                           val storeName: HashMap<String, String>,
                           val pricePerDay: Float,
                           val isFavorite: Boolean): Serializable
