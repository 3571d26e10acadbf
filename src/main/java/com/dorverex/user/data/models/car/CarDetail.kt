/*
 * A serializable single car unit; branch is the only field that can be reassigned after creation.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class CarDetail(
    val id: Int,
    val kilometers: Int,
    val licenceExpiryDate: String,
    val licenceImage: String,
    val status: String,
    var branch: Branch
) : Serializable
