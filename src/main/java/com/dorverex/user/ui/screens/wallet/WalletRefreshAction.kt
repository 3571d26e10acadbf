package com.dorverex.user.ui.screens.wallet

/**
 * A function object for the wallet's redeem-gift entry: opens the gift sheet, whose redeemed
 * amount refreshes the shown balance.
 */
class WalletRefreshAction(
    private val activity: WalletActivity
) : () -> Unit {

    override fun invoke() {
        activity.onRedeemGiftClicked()
    }
}
