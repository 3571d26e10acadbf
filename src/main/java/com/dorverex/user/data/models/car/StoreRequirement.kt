/*
 * Wraps one store requirement as a string-keyed name map, serializable like Store.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class StoreRequirement(
    val name: HashMap<String,String>
) : Serializable
