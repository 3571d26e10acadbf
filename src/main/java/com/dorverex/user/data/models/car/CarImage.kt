/*
 * A serializable pairing of an image id with its path.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class CarImage(
    val id: Int,
    val imagePath: String
): Serializable
