/*
 * Holds a credit package for one country with its amount, added amount, status, payment method ids
 * and payment methods.
 */
package com.dorverex.user.data.models.wallet

import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.payment.PaymentMethod

import java.io.Serializable

/**
 * Java serialization also writes the Country and PaymentMethod values, so those types must be
 * Serializable as well.
 */
data class CreditPackage(
    val addedAmount: Float,
    val amount: Float,
    val country: Country,
    val countryId: Int,
    val id: Int,
    val name: HashMap<String, String>,
    val paymentIds: List<Int>,
    val paymentMethods: List<PaymentMethod>,
    val status: String
) : Serializable
