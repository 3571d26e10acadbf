/*
 * Request body carrying an fcmToken together with a deviceId.
 */
package com.dorverex.user.data.models.devicetoken

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class DeviceTokenRequestNetwork(
    val fcmToken: String,
    val deviceId: String
) : RequestBodyNetwork
