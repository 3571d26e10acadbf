/*
 * Groups a branch's periods, offered types, address, coordinates, store id and name, and a 24-hour
 * flag.
 */
package com.dorverex.user.data.models.carwashbranchdetails

import java.util.HashMap

/**
 * Branch and store names are string-keyed maps.
 */
data class CarWashBranchDetails(
    val id: Int,
    val periods: List<Period>,
    val types: List<TypesItem>,
    val address: String,
    val branchName: HashMap<String, String>,
    val latitude: Double,
    val longitude: Double,
    val storeId: Int,
    val storeName: HashMap<String, String>,
    val open24Hours: Boolean
)
