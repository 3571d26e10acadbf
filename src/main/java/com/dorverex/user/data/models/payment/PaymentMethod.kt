/*
 * Serializable payment option that embeds its PaymentConfig, which is also Serializable, so the
 * whole object serializes together.
 */
package com.dorverex.user.data.models.payment

import java.io.Serializable
import java.util.HashMap

/**
 * isSelected is a constructor var, so toggling it changes equals and hashCode; paymentType
 * defaults to an empty string but may still be null.
 */
data class PaymentMethod(
    val id: Int,
    val name: HashMap<String, String>,
    val icon: String?,
    val sourceId: String,
    val paymentGateway: String?,
    val integrationType: String,
    val paymentConfig: PaymentConfig,
    val paymentType: String?="",
    var isSelected: Boolean = false
) : Serializable
