/*
 * Abstract base for fragments that use view binding. onCreateView builds the binding through the
 * subclass's bindingInflater, onViewCreated passes control to the subclass's onFragmentCreated,
 * and onDestroyView clears the binding, so binding is usable only between those calls. It also
 * offers a login route and a referral dialog whose amount is read from the "referral" key values.
 */
package com.dorverex.user.ui.screens.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrencyForDouble
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.CustomReferralDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: ViewBinding? = null
    protected val binding: VB
        /**
         * Casting a null _binding to the non-null VB throws, so reading binding before
         * onCreateView or after onDestroyView fails.
         */
        @Suppress("UNCHECKED_CAST") get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private val viewModel by viewModel<BaseViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }


    fun authenticateUser() =
        NavigationRoute.go(NavigationRoute.openLogin())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
    }

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the old view tree be
        // released.
        _binding = null
    }

    fun showReferralDialog(currency: String ,onDialogClosed: () -> Unit = {}) {
        val dialog = Dialog(requireContext())
        val dialogBinding = CustomReferralDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCanceledOnTouchOutside(false)

        val layoutParams = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog.window?.attributes = layoutParams

        dialog.show()

        // The !! and the Double cast throw if the "referral" entry is missing or its "amount" is
        // not a Double.
        val data = AppHelper.getKeyValues(
            "referral"
        )!!
        val value = data.value["amount"] as Double

        dialogBinding.txtAmount.text =
            getString(R.string.value_with_unit, value.formatPriceWithoutCurrencyForDouble(), currency)

        dialogBinding.btnClose.setOnClickListener {
            // The referral flag is cleared before the caller's callback runs and the dialog
            // closes.
            AppHelper.isReferred = false
            onDialogClosed()
            dialog.dismiss()
        }
    }
}
