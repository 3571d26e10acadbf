/*
 * Carries a rent flag and a pickup branch id as a network request body.
 */
package com.dorverex.user.data.models.car

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class ChangeCarStatusRequestNetwork(
    val rentCar: Boolean,
    val pickupBranchId: Int
) : RequestBodyNetwork
