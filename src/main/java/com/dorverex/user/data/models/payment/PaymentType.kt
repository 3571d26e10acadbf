/*
 * Serializable wrapper around a single string-to-string name map.
 */
package com.dorverex.user.data.models.payment

import java.io.Serializable
import java.util.HashMap

/**
 * Declared as HashMap rather than Map.
 */
data class PaymentType(
    val name: HashMap<String, String>
): Serializable
