package com.dorverex.user.data.models.leasing.leasingordernew

import java.util.HashMap

/** Car specification */
data class Car(
    val carType: HashMap<String, String>,
    val imagePath: String,
    val name: HashMap<String, String>,
    val id: Int,
    val modelYear: Int
) : java.io.Serializable
