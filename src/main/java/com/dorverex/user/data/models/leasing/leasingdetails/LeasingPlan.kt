/*
 * One leasing plan: integer payment amounts, period length and type, status, and car and store
 * ids.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class LeasingPlan(
    val advancePayment: Int,
    val carId: Int,
    val id: Int,
    val monthlyInstallment: Int,
    val period: Int,
    val periodTypes: PeriodType,
    val status: String,
    val storeId: Int
):Serializable
