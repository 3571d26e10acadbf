/*
 * Immutable state for the credit checkout screen: the payment methods, the chosen one, the loading
 * flag and the amount fields.
 */
package com.dorverex.user.ui.screens.credit_checkout

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.payment.PaymentMethod

data class CheckoutForCreditState(
    val payments: List<PaymentMethod> = listOf(),
    val selectedPaymentIndex: Int = -1,
    val isLoading: Boolean = false,
    val amount: Float = AppHelper.selectedCreditPackage?.amount ?: 0F,
    val addedAmount: Float = AppHelper.selectedCreditPackage?.addedAmount ?: 0F,
    val amountTextFieldError: String? = null,
    val amountTextField: String = "",
    val payButtonText: String = ""
)
