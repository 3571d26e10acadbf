/*
 * Holds one leasing option's terms and ids, and is Serializable because its nested PeriodTypes is
 * Serializable too.
 */
package com.dorverex.user.data.models.leasing.plan

import java.io.Serializable

data class LeasingPlan(
    val period: Int,
    val monthlyInstallment: Float,
    val periodTypes: PeriodTypes,
    val advancePayment: Float,
    val periodTypeId: Int,
    val id: Int,
    val storeId: Int,
    val carId: Int,
    val status: String
):
    Serializable
