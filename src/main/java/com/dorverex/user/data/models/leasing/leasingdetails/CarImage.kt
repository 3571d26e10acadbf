/*
 * Pairs an image id with its path, stored as a plain String.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class CarImage(
    val id: Int,
    val imagePath: String
): Serializable
