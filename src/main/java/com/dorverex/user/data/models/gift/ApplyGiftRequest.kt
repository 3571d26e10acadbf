package com.dorverex.user.data.models.gift

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Body of gifts/redeem: the gift code the user typed.
 */
data class ApplyGiftRequest(
    val code: String
) : RequestBodyNetwork
