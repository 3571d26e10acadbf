/*
 * Maps each notification destination to its wire string. Matching must use type, since CAR_LIST's
 * value is "rental_page", not its name.
 */
package com.dorverex.user.app.notifications

enum class NotificationPayloadEntityType(val type: String) {
    ORDER_DETAILS("order_details"),
    ORDER_DETAILS_RATE("order_details_rate"),
    ORDER_DETAILS_EXTEND("order_details_extend"),
    WASH_PAGE("wash_page"),
    HOME_PAGE("home_page"),
    LOGIN_PAGE("login_page"),
    CAR_DETAILS("car_details"),
    CAR_LIST("rental_page"),
    COMPETITION_PAGE("competition_page")
}
