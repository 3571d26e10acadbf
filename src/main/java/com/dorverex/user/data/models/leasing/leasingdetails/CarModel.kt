/*
 * Car model holding both carTypeId and the nested CarType, plus a seat count and translated names.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class CarModel(
    val carType: CarType,
    val carTypeId: Int,
    val carsModelsTr: HashMap<String, String>,
    val companyId: Int,
    val id: Int,
    val seatsCount: Int,
    val status: String
): Serializable
