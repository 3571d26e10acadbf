/*
 * Serializable gateway settings attached to one countryId.
 */
package com.dorverex.user.data.models.payment

import java.io.Serializable

/**
 * Every string field is nullable, so readers must handle missing values.
 */
data class PaymentConfig( // Used in PaymentMethod
    val id: Int,
    val paymentGateway: String?,
    val pKey: String?,
    val sKey: String?,
    val mId: String?,
    val countryId: Int
): Serializable
