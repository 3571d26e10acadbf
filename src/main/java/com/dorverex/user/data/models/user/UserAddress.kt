/*
 * Holds one user address as a Serializable data class and formats it into one display line. Only
 * the coordinates and the selection flag can change after creation.
 */
package com.dorverex.user.data.models.user

import android.content.Context
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.data.models.country.Country
import java.io.Serializable

data class UserAddress(
    val id: Int,
    val nickName: String,
    val apartment: String?,
    val avenue: String?,
    val area: Area,
    val areaName: String,
    val blockNo: String,
    val building: String,
    val distanceInKM: Double?,
    val flat: String?,
    val floor: String?,
    val isAddressWithin5KM: Boolean,
    var latitude: Double,
    var longitude: Double,
    val phone: String?,
    val phoneExt: String?,
    val specialDirection: String?,
    val street: String,
    val type: AddressType,
    val country: Country?,
    var isSelected: Boolean = false
) : Serializable {

    fun getFullAddress(mContext: Context?=null): String {
        // A null or empty avenue is left out together with its trailing comma.
        val avenueRes =  if (avenue.isNullOrEmpty()) "" else "$avenue, "
        // For example, areaName A, street S, blockNo 4, a null avenue and building B give "A, S,
        // 4, B".
        return "$areaName, $street, $blockNo, $avenueRes$building"
    }
}
