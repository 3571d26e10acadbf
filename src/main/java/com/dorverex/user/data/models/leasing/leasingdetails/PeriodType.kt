/*
 * Period type: an id plus names keyed in a string map.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class PeriodType(
    val periodTypeTranslation: HashMap<String, String>,
    val id: Int
):Serializable
