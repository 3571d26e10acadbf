/*
 * Wraps the coordinates of an address together with a string that labels their location type.
 */
package com.dorverex.user.data.models.address

data class Geometry(
    val location: Location,
    val location_type: String
)
