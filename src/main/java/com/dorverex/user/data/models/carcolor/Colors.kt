/*
 * Serializable record tying a color id and hex string to a car color detail id.
 */
package com.dorverex.user.data.models.carcolor

import java.io.Serializable

data class Colors(
    val hex: String,
    val colorId: Int,
    val carColorDetailId: Int,
): Serializable
