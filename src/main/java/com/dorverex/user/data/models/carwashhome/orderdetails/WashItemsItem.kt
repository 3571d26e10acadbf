/*
 * Describes one wash item in an order: quantity, unit price, icon, id and a string-keyed name map.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

data class WashItemsItem(
	val quantity: Int,
	val name: HashMap<String,String>,
	val icon: String,
	val id: Int,
	val pricePerUnit: Float
):Serializable
