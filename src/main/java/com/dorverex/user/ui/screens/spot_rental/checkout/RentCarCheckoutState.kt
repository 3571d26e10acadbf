/*
 * Holds the checkout screen's state for renting a car: loading flags, dialog visibility, pickup
 * and return branch or delivery choices, addresses, price summary lines, payment methods, coupons
 * and a payment URL. As an immutable data class, it is changed by copying with new field values.
 * Its defaults describe a screen before any data arrives.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.checkout.CheckoutSummary
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.user.UserAddress

/**
 * The two index fields default to -1, which lies outside any list index, so no payment method or
 * coupon starts selected. The attachment and license flags default to true, so those checks pass
 * until something sets them false.
 */
data class RentCarCheckoutState(
    val isLoading: Boolean = false,
    val canProceedWithProvidedAttachments: Boolean = true,
    val licensesIsValid: Boolean = true,
    val goToAttachmentScreen: Boolean = false,
    val showUserBlockedDialog: Boolean = false,
    val showCustomerInfoDialog: Boolean = false,
    val showBranchClosedDialog: Boolean = false,
    val branchClosedDialogInfo: BranchClosedDialogInfo? = null,
    val pickupAvailableBranches: List<AvailableBranch> = emptyList(),
    val returnAvailableBranches: List<AvailableBranch> = emptyList(),
    val selectedPickupBranch: AvailableBranch? = null,
    val selectedReturnBranch: AvailableBranch? = null,
    val pickupDeliveryEnabled: Boolean = false,
    val returnDeliveryEnabled: Boolean = false,
    val pickupUserAddress: UserAddress? = null,
    val returnUserAddress: UserAddress? = null,
    val userAddresses: List<UserAddress> = emptyList(),
    val checkoutSummary: List<CheckoutSummary> = emptyList(),
    val payments: List<PaymentMethod> = emptyList(),
    val selectedPaymentIndex: Int = -1,
    val couponList: List<Coupon> = emptyList(),
    val appliedCouponIndex: Int = -1,
    val showCouponDialog: Boolean = false,
    val addedCoupon: Coupon? = null,
    val activeCoupon: Coupon? = null,
    val paymentUrl: String? = null,
    val isOrderLoading: Boolean = false,
)
