/*
 * Holds a store's id, name map, logo, optional payment method, two optional file strings and its
 * requirements, plus a car count and branches that may be null.
 */
package com.dorverex.user.data.models.car

import com.dorverex.user.data.models.payment.PaymentMethod
import java.io.Serializable

data class Store(
    val id: Int,
    val name: HashMap<String,String>,
    val logo: String,
    val payment: PaymentMethod?,
    val TACFileEn: String?,
    val TACFileAr: String?,
    val storeRequirements: List<StoreRequirement>,
    val numOfAvailableCars: Int?,
    val branches: List<Branch>?
) : Serializable
