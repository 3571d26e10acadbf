/*
 * Car type with per-key translated names, an id and logo string.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class CarType(
    val carTypeTr: HashMap<String, String>,
    val id: Int,
    val logo: String
):Serializable
