/*
 * Describes one item a branch offers, with its name and description maps, price, rating figures
 * and count limit, kept Serializable for Java serialization.
 */
package com.dorverex.user.data.models.carwashhome.branchdetails.items

import java.io.Serializable

/**
 * Only quantity and totalItemPrice are mutable, and both default to zero when not given.
 */
data class Items(
    val itemName : HashMap<String , String>,
    val price : Float,
    val numOfRates : Float,
    val icon : String,
    val avgRate : Float,
    val id : Int,
    val itemDesc : HashMap<String , String>,
    val maxCount : Int,
    val type : String,
    var quantity : Int = 0 ,
    var totalItemPrice: Float = 0f
) : Serializable
