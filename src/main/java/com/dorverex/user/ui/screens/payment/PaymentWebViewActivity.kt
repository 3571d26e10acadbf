/*
 * Shows a payment page in a WebView and hands its outcome back to the caller as a HashMap extra
 * named queryParams, always with RESULT_OK. onActivityCreated reads the paymentLink extra, and a
 * blank or missing link ends the screen through onBackPressed. Once a loading page's path contains
 * success or error, handleUrlRedirection copies that URL's query parameters into the map and
 * finishes.
 */
package com.dorverex.user.ui.screens.payment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityPaymentWebViewBinding
import com.dorverex.user.ui.screens.base.BaseActivity

class PaymentWebViewActivity : BaseActivity<ActivityPaymentWebViewBinding>() {

    var paymentLink: String? = null

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentWebViewBinding get() {
        return ActivityPaymentWebViewBinding::inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        paymentLink = intent.getStringExtra("paymentLink")
        if (paymentLink.isNullOrBlank()) {
            showToast(this, getString(R.string.api_default_error))
            onBackPressed()
        } else {
            handleWebView()
        }
    }

    /**
     * Going back does not call super. It reports requestStatus error with no other entries and
     * finishes, so leaving the page and a missing link look the same to the caller.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        val map: HashMap<String, String> = HashMap()
        map["requestStatus"] = "error"
        Log.e(PaymentWebViewActivity::class.java.simpleName, "onBackPressed")
        resultIntent.putExtra("queryParams", map)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun handleWebView() {

        // Enable JavaScript and DOM storage for the payment page
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        // Load URL in WebView
        binding.webView.loadUrl(paymentLink!!)

        // Set a WebViewClient to handle page navigation
        binding.webView.webViewClient = object : WebViewClient() {
            // The check runs on each page start and looks at the path only, so a query string
            // containing success does not end the flow.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                url?.let {
                    val path = Uri.parse(it).path.orEmpty()
                    if (path.contains("success") || path.contains("error")) {
                        handleUrlRedirection(it)
                        return
                    }
                }
            }
        }
    }

    private fun handleUrlRedirection(url: String) {
        val queryParams = Uri.parse(url)
        val queryParameterNames = queryParams.queryParameterNames
        val map: HashMap<String, String> = HashMap()
        // A name with no value is stored as an empty string, and for a repeated name
        // getQueryParameter yields its first value.
        for (name in queryParameterNames) {
            val value: String? = queryParams.getQueryParameter(name)
            map[name] = (value ?: "")
        }
        // Set after the loop, so it overwrites any query parameter of the same name, and a path
        // containing both words counts as success. For example, /pay/success?ref=7 gives {ref=7,
        // requestStatus=success}.
        map["requestStatus"] = if (queryParams.path.orEmpty().contains("success")) "success" else "error"
        val resultIntent = Intent()
        resultIntent.putExtra("queryParams", map)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
