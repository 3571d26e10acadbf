/*
 * Pairs a coupon with a checkout summary in one value.
 */
package com.dorverex.user.data.models.coupon

import com.dorverex.user.data.models.checkout.CheckoutObject

data class Campaign (
    val  coupon: Coupon,
    val checkoutSummary: CheckoutObject
        )
