/*
 * One named part of an address, in long and short form, tagged with type strings.
 */
package com.dorverex.user.data.models.address

data class AddressComponent(
    val long_name: String,
    val short_name: String,
    val types: List<String>
)
