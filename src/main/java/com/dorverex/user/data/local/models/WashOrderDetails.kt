/*
 * Read-only record of a car wash order: package, branch, store, date, time, chosen service and car
 * type.
 */
package com.dorverex.user.data.local.models

import com.dorverex.user.data.models.carwashbranchdetails.TypesItem
import com.dorverex.user.data.models.carwashbranchpackage.CarWashBranchPackage
import java.io.Serializable

/**
 * Java serialization also writes CarWashBranchPackage and TypesItem, so both must be Serializable
 * or writing fails.
 */
data class WashOrderDetails(
    val packageId: Int,
    val branchId: Int,
    val branchName: String,
    val branchAddress: String,
    val orderDate: String,
    val orderTime: String,
    val selectedService: CarWashBranchPackage,
    val selectedCarType: TypesItem,
    val storeId:Int,
    val storeName:String
) : Serializable
