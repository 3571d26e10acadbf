/*
 * Holds one partner's id, name map, logo, total orders and integer rating.
 */
package com.dorverex.user.data.models.partners

import java.util.HashMap

data class Partner(
        val id: Int,
        val name: HashMap<String, String>,
        val logo: String,
        val totalOrders: Int,
        val rating: Int
)
