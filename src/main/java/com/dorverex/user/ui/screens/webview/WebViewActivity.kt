/*
 * Shows a web page in the app's WebView, loading the URL from the intent's "link" extra with
 * JavaScript enabled, or closing with an error toast when that extra is missing or blank.
 */
package com.dorverex.user.ui.screens.webview

import android.os.Bundle
import android.view.LayoutInflater
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityWebViewBinding
import com.dorverex.user.ui.screens.base.BaseActivity

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    var link: String? = null

    override val bindingInflater: (LayoutInflater) -> ActivityWebViewBinding
        get() = ActivityWebViewBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        link = intent.getStringExtra("link")
        // Returning here skips handleWebView, so its non-null assertion on link holds.
        if (link.isNullOrBlank()) {
            showToast(getString(R.string.api_default_error))
            finish()
            return
        }

        handleWebView()
    }

    private fun handleWebView() = binding.webView.apply {
        settings.apply {
            javaScriptEnabled = true
        }
        loadUrl(link!!)
    }
}
