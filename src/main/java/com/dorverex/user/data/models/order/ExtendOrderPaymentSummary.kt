/*
 * Holds one payment summary row as a string-keyed label map, a numeric value, a currency flag and
 * a text color.
 */
package com.dorverex.user.data.models.order

import java.util.HashMap

data class ExtendOrderPaymentSummary(
    val key: HashMap<String, String>,
    val value: Float,
    val isCurrency: Boolean,
    val textColor: String
) : java.io.Serializable
