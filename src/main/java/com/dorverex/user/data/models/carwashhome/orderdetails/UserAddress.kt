/*
 * Holds one serializable saved address and builds a single comma-separated line from its area,
 * street, block, optional avenue and building.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import android.content.Context
import java.io.Serializable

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
):Serializable {
	fun getFullAddress(mContext: Context): String {
		var avenue = "${this.avenue}, "
		// An empty avenue is dropped along with its trailing ", ", giving "Area, Street, 4, Tower"
		// rather than "Area, Street, 4, , Tower".
		if (this.avenue == "") {
			avenue = ""
		}
		return "$areaName, $street, $blockNo, $avenue$building"
	}
}
