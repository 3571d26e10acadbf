/*
 * Builds explicit Intents for the app's screens and starts them from one FragmentActivity held in
 * a process-wide object. The open methods only construct an Intent. The Intent extensions then
 * overwrite its flags, start it through the stored activity and, except for go, finish that
 * activity. Because every Intent is both built from and started through activity, it must be
 * assigned before any other member here is used.
 */
package com.dorverex.user.app.helper.route

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dorverex.user.ui.screens.address.AddEditAddressActivity
import com.dorverex.user.ui.screens.address.UserAddressesActivity
import com.dorverex.user.ui.screens.attachments.AttachmentsActivity
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.camera.AutoCaptureActivity
import com.dorverex.user.ui.screens.carwashhome.branchlist.CarWashHomeBranchListActivity
import com.dorverex.user.ui.screens.carwashhome.checkout.CarWashHomeCheckoutActivity
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.CarWashHomeOrderScreenActivity
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.competition.CompetitionSubmittedAnswerActivity
import com.dorverex.user.ui.screens.credit_checkout.CheckoutForCreditActivity
import com.dorverex.user.ui.screens.credit_checkout.TCOrderConfirmationActivity
import com.dorverex.user.ui.screens.editProfile.EditProfileActivity
import com.dorverex.user.ui.screens.favorite.FavoriteActivity
import com.dorverex.user.ui.screens.language.ChooseLanguageActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.map.MapActivity
import com.dorverex.user.ui.screens.notification.NotificationActivity
import com.dorverex.user.ui.screens.onboarding.OnBoardingActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.order.order_list.OrderListActivity
import com.dorverex.user.ui.screens.order_confirmation.OrderConfirmationActivity
import com.dorverex.user.ui.screens.profile.ProfileActivity
import com.dorverex.user.ui.screens.referrals.ReferralsActivity
import com.dorverex.user.ui.screens.setting.SettingsActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import com.dorverex.user.ui.screens.spot_rental.checkout.RentCarCheckoutActivity
import com.dorverex.user.ui.screens.transactions.TransactionsActivity
import com.dorverex.user.ui.screens.verification.AttachmentVerificationActivity
import com.dorverex.user.ui.screens.wallet.WalletActivity
import com.dorverex.user.ui.screens.webview.WebViewActivity
import com.dorverex.user.ui.screens.whatisnew.WhatIsNewActivity

/**
 * Helpers for opening other activities from the current activity.
 *
 * It's only for activity navigation.
 */
object NavigationRoute {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Once set,
     * the object keeps a strong reference to that activity until it is reassigned.
     */
    lateinit var activity: FragmentActivity
    /**
     * A single Bundle shared by every caller, created empty when the object first loads, and kept
     * for the life of the process unless reassigned.
     */
    var pendingExtra = Bundle()

    /**
     * Opens the screen
     */
    fun Intent.go() {
        // Leaves the Intent's flags as they are and does not finish the current screen, so Back
        // returns to it.
        activity.startActivity(this)
    }


    /**
     * Assigning flags replaces any that were set earlier rather than adding to them. The Intent is
     * only marked and returned for chaining, so it still has to be started.
     */
    fun Intent.addNewPageFlags(): Intent {
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return this
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the target's task and makes the target its root.
     */
    fun Intent.addNewPageFlagsAndGo() {
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(this)
        // Finishing comes after startActivity, so the caller is closed only once the new screen
        // has been requested.
        activity.finish()
    }

    /**
     * Clear Top
     */
    fun Intent.clearTopAndGo() {
        // Any earlier flags are overwritten. If the target is already in the back stack, the
        // activities above it are removed, and without SINGLE_TOP a standard-mode target is
        // recreated rather than reused.
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(this)
        activity.finish()
    }

    /**
     * Single Top, Clear Top & Clear Task
     */
    fun Intent.singleAndGo() {
        // All four flags are set. Because CLEAR_TASK and NEW_TASK are included, the task is
        // emptied and the target starts as its only activity, which makes CLEAR_TOP and SINGLE_TOP
        // have no visible effect.
        this.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(this)
        activity.finish()
    }

    /**
     * Plain-call forms of the helpers above; a null Intent opens nothing.
     */
    @JvmName("goTo") fun go(intent: Intent?) { intent?.go() }
    /**
     * Each extension also compiles to a static method taking an Intent. The distinct JvmName
     * values keep these plain forms from clashing with them on the JVM.
     */
    @JvmName("addNewPageFlagsAndGoTo") fun addNewPageFlagsAndGo(intent: Intent?) { intent?.addNewPageFlagsAndGo() }
    @JvmName("clearTopAndGoTo") fun clearTopAndGo(intent: Intent?) { intent?.clearTopAndGo() }

    /**
     * New Page
     */
    private inline fun <reified T> open(
    ): Intent {
        // Reified T lets T::class.java resolve at every inline call site, so one body can build an
        // Intent for any activity class.
        return Intent(activity, T::class.java)
    }

    /**
     * Web view
     */
    fun openWebView(): Intent {
        // Each builder returns a new Intent with no extras and no flags. Callers add whatever the
        // target reads before starting it.
        return Intent(activity, WebViewActivity::class.java)
    }

    /**
     * On Boarding
     */
    fun openOnBoarding(): Intent {
        return Intent(activity, OnBoardingActivity::class.java)
    }

    /**
     * Main
     */
    fun openMain(): Intent {
        // openHome below builds an identical Intent for MainActivity.
        return Intent(activity, MainActivity::class.java)
    }

    /**
     * Profile
     */
    fun openProfile(): Intent {
        return Intent(activity, ProfileActivity::class.java)
    }

    /**
     * Car details
     */
    fun openCarDetails(): Intent {
        return Intent(activity, CarDetailsActivity::class.java)
    }

    /**
     * Confirmation TC Order
     */
    fun openConfirmationTCOrder(): Intent {
        return Intent(activity, TCOrderConfirmationActivity::class.java)
    }

    /**
     * Transactions
     */
    fun openTransactions(): Intent {
        return Intent(activity, TransactionsActivity::class.java)
    }

    /**
     * All order's details
     */
    fun openAllOrderDetails(): Intent {
        return Intent(activity, AllOrderDetailsActivity::class.java)
    }

    /**
     * Wallet
     */
    fun openWallet(): Intent {
        return Intent(activity, WalletActivity::class.java)
    }

    /**
     * Checkout for payment method
     */
    fun openCheckoutForCredit(): Intent {
        return Intent(activity, CheckoutForCreditActivity::class.java)
    }

    /**
     * Driving license capture
     */
    fun openDrivingLicense(): Intent {
        // Targets AutoCaptureActivity, and nothing here configures what it captures.
        return Intent(activity, AutoCaptureActivity::class.java)
    }

    /**
     * What Is New
     */
    fun openWhatIsNew(): Intent {
        return Intent(activity, WhatIsNewActivity::class.java)
    }

    /**
     * Favorite
     */
    fun openFavorite(): Intent {
        return Intent(activity, FavoriteActivity::class.java)
    }

    /**
     * Login
     */
    fun openLogin(): Intent {
        // Passing this Intent to addNewPageFlagsAndGo or singleAndGo leaves the auth screen as the
        // only activity in its task.
        return Intent(activity, AuthActivity::class.java)
    }

    /**
     * Referrals
     */
    fun openReferrals(): Intent {
        return Intent(activity, ReferralsActivity::class.java)
    }

    /**
     * Home
     */
    fun openHome(): Intent {
        // Same target as openMain, so either one can be used with the flag helpers.
        return Intent(activity, MainActivity::class.java)
    }

    fun openLanguageScreen(): Intent {
        return Intent(activity, ChooseLanguageActivity::class.java)
    }

    fun openEditProfile(): Intent {
        return Intent(activity, EditProfileActivity::class.java)
    }

    fun openAddresses(): Intent {
        return Intent(activity, UserAddressesActivity::class.java)
    }

    /**
     * A single target serves both adding and editing an address, and only extras set by the caller
     * can tell the two apart.
     */
    fun openAddEditAddress(): Intent {
        return Intent(activity, AddEditAddressActivity::class.java)
    }

    fun openMapPage(): Intent {
        return Intent(activity, MapActivity::class.java)
    }

    fun openOrderConfirmation(): Intent {
        return Intent(activity, OrderConfirmationActivity::class.java)
    }

    fun openWashHomeTypeAndService(): Intent {
        return Intent(activity, CarWashHomeOrderScreenActivity::class.java)
    }

    fun openWashHomeBranchList(): Intent {
        return Intent(activity, CarWashHomeBranchListActivity::class.java)
    }

    fun openWashHomeCheckout(): Intent {
        return Intent(activity, CarWashHomeCheckoutActivity::class.java)
    }

    fun openCompetition(): Intent {
        return Intent(activity, CompetitionActivity::class.java)
    }

    fun openCompetitionSubmittedAnswer(): Intent {
        return Intent(activity, CompetitionSubmittedAnswerActivity::class.java)
    }

    /**
     * Order list
     */
    fun openOrders(): Intent {
        // openAllOrderDetails targets a different activity from this list screen.
        return Intent(activity, OrderListActivity::class.java)
    }

    fun openSettings(): Intent {
        return Intent(activity, SettingsActivity::class.java)
    }

    fun openCarRentalCheckout(): Intent {
        return Intent(activity, RentCarCheckoutActivity::class.java)
    }

    fun openAttachmentVerificationScreen(): Intent {
        return Intent(activity, AttachmentVerificationActivity::class.java)
    }

    fun openAttachmentScreen(): Intent {
        return Intent(activity, AttachmentsActivity::class.java)
    }
    /**
     * Like every builder above, this only constructs the Intent, and nothing appears until it is
     * passed to go or one of the flag helpers.
     */
    fun openNotificationsScreen(): Intent {
        return Intent(activity, NotificationActivity::class.java)
    }
}
