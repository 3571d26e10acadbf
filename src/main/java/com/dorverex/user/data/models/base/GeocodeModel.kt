/*
 * Holds a plus_code string map, address results and a mutable status string.
 */
package com.dorverex.user.data.models.base

import com.dorverex.user.data.models.address.AddressDetails

data class GeocodeModel(val plus_code: HashMap<String,String>, val results: List<AddressDetails>, var status: String )
