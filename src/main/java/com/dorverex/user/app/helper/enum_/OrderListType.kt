package com.dorverex.user.app.helper.enum_

/**
 * typeName is the all-orders "service-type" filter and an order's serviceType; ALL is the
 * repository's default "all".
 */
enum class OrderListType(val typeName: String) {
    ALL("all"),
    SPOT_RENTAL("spot-rental"),
    CAR_WASH("car-wash")
}
