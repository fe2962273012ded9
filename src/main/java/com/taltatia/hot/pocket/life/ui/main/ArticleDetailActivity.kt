/*
 * Shows one article fetched by id inside an X5 WebView, and offers a share menu for it. initViews
 * reads the IndexArticleResp extra, sets up the WebView and registers a JavaScript bridge. It then
 * asks ApiManager for the article body. getNewContent rewrites that HTML so every image fills the
 * width and calls the bridge when tapped, and the result is loaded as base64 data. imagePath is
 * shared between getNewContent, which refills it, and the bridge object, which holds the same
 * list. The companion sends articles that have a fullUrl to ArticleWebViewActivity instead.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.UrlConstant
import com.taltatia.hot.pocket.life.js.OpenImageJavascriptInterface
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.jsoup.Jsoup
import java.io.Serializable

class ArticleDetailActivity : BaseActivity() {
    /**
     * articleId, title and desc are filled only from the intent extra in initViews, and share()
     * builds its link and text from them.
     */
    private var articleId: Int = 0
    private var title: String = ""
    private var desc: String = ""
    /**
     * The same list object is given to OpenImageJavascriptInterface, so srcs collected later in
     * getNewContent reach it without registering the bridge again.
     */
    private val imagePath = ArrayList<String>()

    override fun initViews() {
        try {
            // A missing extra, or one of another type, makes this cast throw; the catch finishes
            // the activity and returns before any WebView setup or network request.
            val article = intent.getSerializableExtra("article") as IndexArticleResp
            articleId = article.id
            title = article.title
            desc = article.summary
            setTitle(article.title)
        } catch (e: Exception) {
            finish()
            return
        }

        webView.settings.apply {
            setLoadWithOverviewMode(true)
            allowFileAccess = false
            domStorageEnabled = true
            allowContentAccess = false
            setAppCacheEnabled(true)
            databaseEnabled=true
            // JavaScript must be on for the onclick handlers that getNewContent writes into each
            // img tag.
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            defaultTextEncodingName = "UTF-8"
        }

        // The name "imagelistner" must match window.imagelistner in the onclick attribute set by
        // getNewContent, or taps on images call nothing.
        webView.addJavascriptInterface(
            OpenImageJavascriptInterface(activity, imagePath),
            "imagelistner"
        )
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page title is used only when the article had an empty title;
                // this@ArticleDetailActivity is needed because the parameter title shadows the
                // field.
                if (TextUtils.isEmpty(this@ArticleDetailActivity.title) && !TextUtils.isEmpty(title)) {
                    setTitle(title)
                }
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
            }

            override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
                if (msg != null) {
                    LogUtils.d("consoleMessage", msg.message())
                }
                return super.onConsoleMessage(msg)
            }
        }
        ApiManager.getInstance().getArticleDetail(
            articleId, {
                // The charset in the MIME type and the meta tag added in getNewContent both
                // declare UTF-8 for the non-ASCII article text. The page goes in base64, so a '#'
                // or '%' in it (e.g. the images' width="100%") reaches the WebView as written.
                webView.loadData(
                    Base64.encodeToString(getNewContent(it.content).toByteArray(), Base64.NO_PADDING),
                    "text/html; charset=UTF-8",
                    "base64"
                )
            }, { _, _ ->

        }, activity
        )

    }

    private fun share() {
        val shareBoardConfig = ShareBoardConfig().apply {
            setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER)
            menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
            isCancelButtonVisibility = false
            setTitleText("分享")
            menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
            isIndicatorVisibility = false
            shareboardBackgroundColor = Color.WHITE
            setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        }

        // The shared link is built from the article id, not from loaded data, and HTML tags are
        // stripped from the summary before it becomes the description.
        val umWeb = UMWeb(UrlConstant.getArticleShareUrl(articleId))
        umWeb.setTitle(title)
        umWeb.setThumb(UMImage(this, R.mipmap.ic_launcher))
        umWeb.setDescription(AppNumValueUtils.stripHtml(desc))
        ShareAction(activity).withMedia(umWeb).setDisplayList(
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SMS
        ).setCallback(object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA?) {
                toast("分享成功")
            }

            override fun onCancel(platform: SHARE_MEDIA?) {
                toast("分享取消")
            }

            override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {


            }

            override fun onStart(platform: SHARE_MEDIA?) {
            }
        }).open(shareBoardConfig)
    }

    /**
     * Jsoup wraps even a bare fragment in html, head and body, so head() always exists here.
     * Example: body <img src="a.jpg"> becomes <img src="a.jpg" width="100%" height="auto"
     * onclick="window.imagelistner.openImage(this.src)">, and imagePath becomes ["a.jpg"].
     */
    private fun getNewContent(htmlText: String): String {
        val doc = Jsoup.parse(htmlText)
        doc.head().append("<meta charset=\"utf-8\" />")
        val elements = doc.getElementsByTag("img")

        // The list is cleared first so that a second load does not append the same srcs again.
        imagePath.clear()
        for (e in elements) {
            //设置图片点击javascript 回调
            val src = e.attr("src")
            imagePath.add(src)
            e.attr("width", "100%").attr("height", "auto")
                .attr("onclick", "window.imagelistner.openImage(this.src)")

        }
        LogUtils.d("网页", doc.toString())
        return doc.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_detail

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.inflate(R.menu.menu_article_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Share and close both still fall through to the base class result.
        if (item?.itemId == R.id.menu_share) {
            share()
        } else if (item?.itemId == R.id.menu_close) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun startActivity(activity: Activity, article: IndexArticleResp) {
            // A null or empty fullUrl means the body must be fetched by id here; otherwise the
            // full page is opened directly in ArticleWebViewActivity.
            if (TextUtils.isEmpty(article.fullUrl)) {
                val intent = Intent(activity, ArticleDetailActivity::class.java)
                // The cast selects the Serializable overload of putExtra, and initViews reads it
                // back under the same "article" key.
                intent.putExtra("article", article as Serializable)
                startActivity(activity, intent)
            } else {
                ArticleWebViewActivity.startActivity(activity, article)
            }


        }
    }
}
