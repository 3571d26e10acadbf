package com.dorverex.user.app.helper.enum_

/**
 * service is the backend's id of the service (home section type, coupon appService), written the
 * way AppHelper.currentSelectedService holds it.
 */
enum class AppService(val service: String) {
    SPOT_RENTAL("spot-rental"),
    CAR_WASH_AT_HOME("car-wash-at-home")
}
