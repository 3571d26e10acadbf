package com.dorverex.user.app.helper.enum_

/**
 * Width and height of a BaseAdapter row, in that order.
 */
enum class RecyclerLayoutParams(val value: Int) {
    MATCH_WRAP(0),
    WRAP_MATCH(1),
    WRAP_WRAP(2)
}
