package com.dorverex.user.data.models.leasing.leasingordernew

import java.util.HashMap

/** Order Status information */
data class OrderStatus(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int,
    val textColor: String,
    val msg: HashMap<String, String>
) : java.io.Serializable
