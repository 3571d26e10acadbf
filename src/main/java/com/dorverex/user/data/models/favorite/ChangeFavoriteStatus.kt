/*
 * Request body holding one carId, private, so outside code cannot read it.
 */
package com.dorverex.user.data.models.favorite

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class ChangeFavoriteStatus(
    private val carId: Int
) : RequestBodyNetwork
