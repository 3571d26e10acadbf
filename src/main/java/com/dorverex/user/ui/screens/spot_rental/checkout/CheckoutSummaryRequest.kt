/*
 * Passes the checkout-summary inputs to the view model's repository, turning the day count into a
 * Long and the pivot id into a String.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.checkout.CheckoutObject

suspend fun RentCarCheckoutViewModel.requestCheckoutSummary(
    colorId: Int,
    numOfDays: Int,
    carPackagePivotId: Int?,
    branchId: Int?,
): Model<CheckoutObject> {
    // A null pivot id stays null through the safe call instead of becoming text, and the two
    // middle arguments are always null here.
    return checkoutRepository.getCheckoutSummary(
        colorId,
        numOfDays.toLong(),
        carPackagePivotId?.toString(),
        null,
        null,
        branchId,
    )
}
