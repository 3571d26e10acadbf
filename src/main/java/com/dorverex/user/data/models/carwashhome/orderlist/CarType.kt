/*
 * Car type record: an id, a string-keyed name map, and icon and logo strings.
 */
package com.dorverex.user.data.models.carwashhome.orderlist

import java.io.Serializable

data class CarType(
    val name: HashMap<String, String>,
    val icon: String,
    val logo: String,
    val id: Int
): Serializable
