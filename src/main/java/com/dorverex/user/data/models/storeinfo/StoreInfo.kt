/*
 * Groups a store's branches, payment methods, per-day shifts, name map, policies and logo string
 * into one value. The open24hours flag is kept apart from the shift list, and nothing here links
 * the two.
 */
package com.dorverex.user.data.models.storeinfo

import com.dorverex.user.data.models.car.Branch
import com.dorverex.user.data.models.payment.PaymentMethod

data class StoreInfo(
    val branches: List<Branch>,
    val open24hours: Boolean,
    val paymentMethods: List<PaymentMethod>,
    val shifts: List<Shift>,
    val storeName: HashMap<String, String>,
    val storePolices: List<StorePolicy>,
    val storeLogo: String
)
