/*
 * Serializable brand entry with an order count, a string-map name, a logo string and an id.
 */
package com.dorverex.user.data.models.homerentcontent

import java.io.Serializable
import java.util.HashMap

data class CarBrand(val ordersCount: Int,val name: HashMap<String, String>,val logo: String,val id: Int):Serializable
