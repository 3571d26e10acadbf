/*
 * Gives every screen a shared setup: the subclass's binding inflater builds the layout, which
 * becomes the content view before the onActivityCreated hook runs. The status bar is made white
 * with light-mode icons for every screen except EditProfileActivity. Each created screen registers
 * itself as NavigationRoute's current activity. On resume, a toast warns when there is no network.
 * Helpers open login, share text and show a referral dialog.
 */
package com.dorverex.user.ui.screens.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrencyForDouble
import com.dorverex.user.app.helper.ktx.isNetworkAvailable
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.CustomReferralDialogBinding
import com.dorverex.user.ui.screens.editProfile.EditProfileActivity

abstract class BaseActivity<VB : ViewBinding> : LocalizationActivity() {

    private var _binding: ViewBinding? = null

    abstract val bindingInflater: (LayoutInflater) -> VB

    @Suppress("UNCHECKED_CAST")
    val binding: VB
        get() = _binding as VB

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The binding must not be read before this point; the binding getter only casts the stored
        // value.
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(requireNotNull(_binding).root)
        if (this !is EditProfileActivity) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = true
        }
        // This is a plain overwrite, so the screen created most recently becomes the route target.
        NavigationRoute.activity = this
        if (this !is EditProfileActivity) {
            window.statusBarColor = getColor(R.color.white)
        }
        // Runs last, so subclasses can rely on the binding, the content view and the status bar
        // styling already being in place.
        onActivityCreated(savedInstanceState)
    }

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    override fun onResume() {
        super.onResume()
        if (!isNetworkAvailable(this)) {
            showToast(getString(R.string.internet_connection))
        }
    }

    fun authenticateUser(requestCode: Int = 1990) {
        NavigationRoute.go(NavigationRoute.openLogin())

    }

    protected fun share(message: String) {
        run {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            val subject = String.format(getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            // The message doubles as the chooser title.
            startActivity(Intent.createChooser(shareIntent, message))
        }
    }

    fun showReferralDialog(currency: String,onDialogClosed: () -> Unit = {}){
        val dialog = Dialog(this)
        val bind = CustomReferralDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bind.root)
        dialog.setCanceledOnTouchOutside(false)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
        dialog.show()
        // Requires a referral entry whose amount is stored as a Double; otherwise the `!!` or the
        // cast throws after the dialog is already shown.
        val referralInfo = AppHelper.getKeyValues("referral")!!
        referralInfo.let {
            bind.txtAmount.text = getString(
                R.string.value_with_unit,
                (it.value["amount"] as Double).formatPriceWithoutCurrencyForDouble(),
                currency
            )
        }
        // Outside taps can't dismiss the dialog, so this button clears the referral flag before
        // notifying the caller.
        bind.btnClose.setOnClickListener {
            AppHelper.isReferred = false
            onDialogClosed()
            dialog.dismiss()
        }
    }
}
