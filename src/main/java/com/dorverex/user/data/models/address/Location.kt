/*
 * A point given as latitude and longitude doubles, stored with no range checks on either value.
 */
package com.dorverex.user.data.models.address

data class Location(
    val lat: Double,
    val lng: Double
)
