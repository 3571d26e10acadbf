/*
 * Shows the user's referral invite link and lets them copy or share it. On creation it requests
 * the link through ReferralViewModel, keeps the copy button loading until a Success arrives, and
 * stores the result in link. The copy and share buttons both read that field, so neither does
 * anything until a non-null link has loaded. The share text combines a referral amount read from
 * AppHelper's key values with the country's currency.
 */
package com.dorverex.user.ui.screens.referrals

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrencyForDouble
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityReferralsBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralsActivity : BaseActivity<ActivityReferralsBinding>() {
    /**
     * Null until the fetch succeeds with a link; gates both copy and share.
     */
    private var link: String? = null

    private val viewModel: ReferralViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        getLink()
        binding.btnCopy.setOnClickListener {
            copyTextToClipboard()
            binding.btnCopy.reset()
        }
        // Reads the amount under the "referral" key and casts it to Double before it is formatted
        // into the message.
        val amount = AppHelper.getKeyValues("referral")!!.value["amount"] as Double
        val str = getString(
            R.string.referral_message,
            amount.formatPriceWithoutCurrencyForDouble(),
            viewModel.country.currency

        )
        binding.btnShare.setOnClickListener {
            // The link is appended directly after the formatted message, with no separator added
            // here.
            link?.let { share(str + it) }
        }

    }

    private fun getLink() {


        binding.btnCopy.startLoading()
        viewModel.getLink().observe(this) {
            when (it) {
                is Resource.Success -> {
                    binding.btnCopy.reset()
                    link = it.result.invLink
                    if (link != null) {
                        binding.txtLink.text = link
                    }

                }
                is Resource.Error -> this.showToast(it.message)
                else -> {}

            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> ActivityReferralsBinding
        get() = ActivityReferralsBinding::inflate

    private fun copyTextToClipboard() {
        val textToCopy = link ?: return

        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData =
            ClipData.newPlainText("text", textToCopy)
        clipboardManager.setPrimaryClip(clipData)
        this.showToast("link copied to clipboard")

    }
}
