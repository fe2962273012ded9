/*
 * Loads the URL passed in the launching intent into a WebView with JavaScript and DOM storage on.
 * The title starts as the one passed in and is replaced by each page title the chrome client
 * reports, through the overridable onReceivedTitle. Subclasses can swap the menu through
 * getMenuRes, and the close item finishes the activity.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_web_view.*

/** 网页：打开 extra "url"，先以 extra "title" 为标题，网页标题到达后换成它 */
open class WebViewActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity, url: String) {
            startActivity(activity, "", url)
        }

        /**
         * Always starts WebViewActivity itself, never a subclass. An empty title leaves the
         * default title until the page reports one.
         */
        fun startActivity(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun initViews() {
        val title = intent.getStringExtra("title")
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Forwards to the activity's open method, so subclasses can react to page titles
                // without replacing the chrome client.
                this@WebViewActivity.onReceivedTitle(title)
            }
        }
        // A missing url extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /** 网页标题到达时显示为页面标题 */
    open fun onReceivedTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
    }

    open fun getMenuRes(): Int {
        return R.menu.menu_web_view
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(getMenuRes(), menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the close item is handled here, and every item, close included, is still passed on
        // to super for the result.
        if (item?.itemId == R.id.menu_close) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
