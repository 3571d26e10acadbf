package com.dorverex.user.app.helper.enum_

/**
 * typeName is an order action button's redirectTo, also passed as the "actionType" extra.
 */
enum class OrderActionButtonType(val typeName: String) {
    EXTEND_ORDER("extend_order"),
    RATE_ORDER("rate_order")
}
