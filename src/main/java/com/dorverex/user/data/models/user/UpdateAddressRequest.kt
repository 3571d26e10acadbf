/*
 * Mutable request body for an address update, implementing RequestBodyNetwork.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Every field is nullable and defaults to null, so callers can set only the ones they need.
 * Latitude and longitude are Doubles, typeId and areaId are Ints, and the rest are strings.
 */
data class UpdateAddressRequest(
    var apartment: String? = null,
    var floor: String? = null,
    var areaName: String? = null,
    var avenue: String? = null,
    var blockNo: String? = null,
    var building: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var nickName: String? = null,
    var street: String? = null,
    var typeId: Int? = null,
    var areaId: Int? = null,
    var specialDirection: String? = null
) : RequestBodyNetwork
