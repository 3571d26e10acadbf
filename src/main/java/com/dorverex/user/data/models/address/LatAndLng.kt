package com.dorverex.user.data.models.address

/**
 * A picked map point, kept in AppHelper between the map and the address screens.
 */
data class LatAndLng(
    val latitude: Double,
    val longitude: Double
)
