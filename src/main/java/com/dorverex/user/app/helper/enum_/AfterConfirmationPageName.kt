package com.dorverex.user.app.helper.enum_

/**
 * pageName is the first value of the "redirectOrder" pair handed to the order confirmation screen.
 */
enum class AfterConfirmationPageName(val pageName: String) {
    SPOT_RENTAL_ORDER_DETAILS("spot_rental_order_details"),
    SPOT_RENTAL_EXTEND_ORDER_DETAILS("spot_rental_extend_order_details"),
    CAR_WASH_ORDER_DETAILS("car_wash_order_details"),
    CAR_WASH_AT_HOME_ORDER_DETAILS("car_wash_at_home_order_details")
}
