/*
 * Opens an article's own fullUrl through the WebViewActivity base and adds sharing of whatever
 * page is showing. The companion passes only the article's title and URL strings as extras, so
 * nothing here knows the article id. onReceivedTitle filters which page titles reach the base
 * class. share() reads the WebView's current URL and the activity title when the menu item is
 * tapped. The menu comes from getMenuRes.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.MenuItem
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.tencent.smtt.sdk.URLUtil
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R

class ArticleWebViewActivity : WebViewActivity() {
    override fun onReceivedTitle(title: String?) {
        // Titles equal to one fixed literal, or that are themselves http or https URLs, are
        // dropped, so the title already shown stays.
        if (!TextUtils.equals("泉州蓝房网", title) && !URLUtil.isNetworkUrl(title)) {
            super.onReceivedTitle(title)
        }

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
        // The URL is read at tap time, so after in-page navigation the link shared is the current
        // page, not the one first opened.
        val webView = findViewById<WebView>(R.id.webView)
        val url = webView.url
        val umWeb = UMWeb(url)
        // The activity's CharSequence title serves as both share title and description, since no
        // summary is available here.
        umWeb.setTitle(title.toString())
        umWeb.setThumb(UMImage(this, R.mipmap.ic_launcher))
        umWeb.setDescription(title.toString())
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
     * Only the share item is handled here; every item still goes on to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_share) {
            share()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This reuses the menu resource of ArticleDetailActivity, so R.id.menu_share matches the check
     * in onOptionsItemSelected.
     */
    override fun getMenuRes(): Int {
        return R.menu.menu_article_detail
    }

    companion object {
        fun startActivity(activity: Activity, article: IndexArticleResp) {
            val intent = Intent(activity, ArticleWebViewActivity::class.java)
            intent.putExtra("title", article.title)
            intent.putExtra("url", article.fullUrl)
            activity.startActivity(intent)
        }
    }
}
