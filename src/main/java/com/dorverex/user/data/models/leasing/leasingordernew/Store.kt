package com.dorverex.user.data.models.leasing.leasingordernew

import java.util.HashMap

/** Store information */
data class Store(val name: HashMap<String, String>, val logo: String, val id: Int) : java.io.Serializable
