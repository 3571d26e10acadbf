/*
 * Holds one immutable snapshot of checkout data: the summary, payment options, coupon choices,
 * loading and submission flags, and the chosen branch. Because it is a data class, each change is
 * made with copy, which produces a new value.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.data.models.checkout.CheckoutObject
import com.dorverex.user.data.models.coupon.Coupon

/**
 * Both index fields default to -1, which matches no list position, so no payment method or coupon
 * is selected until one is set.
 */
data class CarWashHomeCheckoutState(
    val checkoutSummary: CheckoutObject? = null,
    val payments: List<CarWashPaymentMethod> = emptyList(),
    val selectedPaymentIndex: Int = -1,
    val isLoading: Boolean = false,
    val couponList: List<Coupon> = emptyList(),
    val appliedCouponIndex: Int = -1,
    val showCouponDialog: Boolean = false,
    val addedCoupon: Coupon? = null,
    val activeCoupon: Coupon? = null,
    val paymentUrl: String? = null,
    val isSubmitting: Boolean = false,
    val isCouponLoading: Boolean = false,
    val selectedBranchDetails: BranchDetails? = null
)
