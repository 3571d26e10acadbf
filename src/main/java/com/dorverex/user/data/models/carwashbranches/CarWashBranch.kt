/*
 * Holds one car wash branch: location, lowest price, optional logo, string-keyed names and a
 * single opening period.
 */
package com.dorverex.user.data.models.carwashbranches

import java.util.HashMap

data class CarWashBranch(

    val id:Int,
    val lowestPrice:Float,
    val logo:String?,
    val address:String,
    val latitude:Double,
    val longitude:Double,
    val branchName:HashMap<String,String>,
    val period: PeriodsItem,
    val open24Hours:Boolean
)
