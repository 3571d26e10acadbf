package com.dorverex.user.data.models.leasing.leasingordernew

import java.util.HashMap

/** Leasing Plan information */
data class LeasingPlan(
    val period: HashMap<String, String>,
    val monthlyInstallment: Float,
    val advancePayment: Float,
    val id: Int
) : java.io.Serializable
