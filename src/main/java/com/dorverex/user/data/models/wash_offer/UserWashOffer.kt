/*
 * Immutable wash offer counts; data class equality compares all six fields.
 */
package com.dorverex.user.data.models.wash_offer

data class UserWashOffer(
    val hasOffer: Boolean,
    val total: Int,
    val remaining: Int,
    val requiredWashes: Int,
    val freePerOffer: Int,
    val period: Int
)
