/*
 * Period type whose translations sit in a String-keyed HashMap, which keeps it Serializable.
 */
package com.dorverex.user.data.models.leasing.plan

import java.io.Serializable
import java.util.HashMap

data class PeriodTypes(
    val nameId: Int,
    val periodTypeTranslation: HashMap<String,String>,
    val id: Int
):Serializable
