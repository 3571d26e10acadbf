/*
 * One address result, bundling its parts, full text, position via Geometry, place id and type
 * tags.
 */
package com.dorverex.user.data.models.address

data class AddressDetails(
    val address_components: List<AddressComponent>,
    val formatted_address: String,
    val geometry: Geometry,
    val place_id: String,
    val types: List<String>
)
