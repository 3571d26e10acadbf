/*
 * Holds the body of a credit purchase request; every field is nullable and defaults to null, so a
 * caller passes only the values it has.
 */
package com.dorverex.user.data.models.wallet

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class BuyCreditRequestNetwork(
    val addedAmount: Float? = null,
    val amount: Float? = null,
    val auth: String? = null,
    val countryId: Int? = null,
    val creditType: String? = null,
    val paymentId: String? = null,
    val paymentMethodId: Int? = null,
    val ref: String? = null,
    val result: String? = null,
    val tcCreditPackageId: Int? = null,
    val trackId: String? = null,
    val tranId: String? = null,
) : RequestBodyNetwork
