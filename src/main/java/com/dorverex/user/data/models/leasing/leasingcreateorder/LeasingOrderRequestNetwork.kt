/*
 * Request body carrying a single planId, typed as a String.
 */
package com.dorverex.user.data.models.leasing.leasingcreateorder

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class LeasingOrderRequestNetwork(val planId: String
) : RequestBodyNetwork
