/*
 * An address category with a numeric id and a name held as a string-keyed map.
 */
package com.dorverex.user.data.models.address

import java.util.HashMap

data class AddressType(
    val id: Int,
    val name: HashMap<String, String>
)
