/*
 * Hosts a Tencent SDK WebView that opens a page bundled in the app's assets and keeps link
 * navigation inside that view. initViews first sets zoom, viewport, storage, JavaScript and file
 * access. It then attaches a chrome client that logs console output and copies page titles to the
 * activity title, plus a web view client. Only after that does it load the page, so the first load
 * already uses these settings. Back presses walk the page history before leaving the activity.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_hourse_loan.*

class HouseLoanActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_hourse_loan

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.setAppCacheEnabled(true)
        webView.settings.databaseEnabled = true
        webView.settings.javaScriptEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Console output from the page goes to the app log under a fixed tag.
                LogUtils.d("浏览器", consoleMessage.message())
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (null != title) {
                    // Skips empty titles and "Not Found" in any letter case, so such a page leaves
                    // the current activity title unchanged.
                    if (!"Not Found".equals(title, true) && title.isNotEmpty()) {
                        setTitle(title)
                    }
                }
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Loads every requested URL into this same view and returns true, so the link is not
            // handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                webView.loadUrl(url)
                return true
            }

            // Reject pages whose certificate fails validation
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

        }
        webView.loadUrl("file:///android_asset/fd/index.html")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onBackPressed() {
        // Back first pops the web history, and only with no history left does the activity close.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, HouseLoanActivity::class.java))
        }
    }
}
