/*
 * Ties one media item to a store by id, flagging whether it is required.
 */
package com.dorverex.user.data.models.leasing.leasingdetails

import java.io.Serializable

data class StoreRequirement(
    val id: Int,
    val media: Media,
    val mediaId: Int,
    val required: Boolean,
    val storeId: Int
): Serializable
