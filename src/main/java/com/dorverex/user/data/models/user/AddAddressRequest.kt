/*
 * Carries the fields for a new address as a request body, marked by the RequestBodyNetwork
 * interface.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Nullable fields may be sent empty, while areaName, blockNo, street, nickName, coordinates,
 * countryId and typeId are required; areaId defaults to null.
 */
data class AddAddressRequest(
        val apartment: String?,
        val areaName: String,
        val avenue: String?,
        val blockNo: String,
        val building:String?,
        val countryId:Int,
        val flat: String?,
        val floor: String?,
        val latitude:Double,
        val longitude:Double,
        val nickName:String,
        val phone:String?,
        val phoneExt:String?,
        val specialDirection:String?,
        val street:String,
        val typeId:Int,
        val areaId:Int?=null
): RequestBodyNetwork
