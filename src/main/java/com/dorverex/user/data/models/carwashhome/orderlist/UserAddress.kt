/*
 * Carries one saved user address: phone details, street-level location parts, coordinates, a
 * kilometre distance and a within-5KM flag held as a separate value.
 */
package com.dorverex.user.data.models.carwashhome.orderlist

import java.io.Serializable

/**
 * Implements Serializable, so every field type must serialize too; all here are strings, numbers
 * or booleans.
 */
data class UserAddress(
    val phoneExt: String,
    val specialDirection: String,
    val nickName: String,
    val latitude: Double,
    val type: String,
    val building: String,
    val distanceInKM: Double,
    val isAddressWithin5KM: Boolean,
    val phone: String,
    val areaName: String,
    val blockNo: String,
    val street: String,
    val flat: String,
    val avenue: String,
    val id: Int,
    val apartment: String,
    val longitude: Double
): Serializable
