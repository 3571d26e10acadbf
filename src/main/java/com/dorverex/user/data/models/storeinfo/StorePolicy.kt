/*
 * Holds one store policy, with its id, a string-keyed name map and its attached files.
 */
package com.dorverex.user.data.models.storeinfo

data class StorePolicy(
    val files: List<File>,
    val id: Int,
    val name: HashMap<String, String>
)
