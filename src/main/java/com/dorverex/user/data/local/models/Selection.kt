/*
 * Pairs an id with a nullable name and a selection flag that starts false.
 */
package com.dorverex.user.data.local.models

import java.io.Serializable

data class Selection(
    var id: Int,
    var name: String?,
    var isSelected: Boolean = false
) : Serializable
