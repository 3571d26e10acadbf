package com.dorverex.user.data.models.base

/**
 * pageInfo is null unless passed.
 */
data class Model<Data>(
    val pageInfo: PageInfo? = null,
    val data: Data,
    var message: String = "",
    var isError: Boolean,
    var statusCode: Int,
)
