/*
 * Three states an hour slot can have: limited, available or busy.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.order

enum class HoursState {
    Limit,
    Available,
    Busy
}
