/*
 * Walks the home tab's article lists, the article pages and the recommended-house list, checking
 * paging, page content, image viewing and what each row opens. Every screen comes from
 * HomeTestKit: launch starts MainActivity, click taps past the fast-click guard and settles, and
 * open builds the activity an intent names. Article pages are read back from the Robolectric
 * shadow of the platform WebView inside the screen's webView container, and page decodes the
 * base64 data it was last handed. BackendServer.failNext makes one request fail so that the
 * load-more retry can be checked.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.ViewGroup
import backend.BackendServer
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.js.OpenImageJavascriptInterface
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.click
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.launch
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.loadMore
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.nextStarted
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Articles and the recommended houses, opened from the home tab. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    /**
     * Opens the list behind one of the home tab's "more" buttons, given by that button's view id.
     */
    private fun list(from: Int): ActivityListActivity {
        val main = launch()
        click(main.findViewById(from))
        return open(nextStarted(main), ActivityListActivity::class.java)
    }

    private fun ActivityListActivity.rows() = findViewById<RecyclerView>(R.id.rvContent)

    /** The page an article screen handed its WebView, whole (base64, so '#' and '%' stay as written). */
    private fun page(detail: ArticleDetailActivity) =
        shadowOf((detail.findViewById<ViewGroup>(R.id.webView)).getChildAt(0) as android.webkit.WebView).lastLoadData
            .also { assertEquals("base64", it.encoding) }.let { String(Base64.decode(it.data, Base64.DEFAULT)) }

    @Test
    fun theHeadlineAndHotArticleListsPage() {
        val headlines = list(R.id.btnHeadLineArticMore)
        assertEquals("布袋头条", headlines.title)
        // The first page of headlines holds 20 rows.
        assertEquals(20, headlines.rows().adapter!!.itemCount)
        // a failed load-more asks for the same page again
        BackendServer.failNext("article/index-article.json")
        loadMore(headlines.rows())
        // The failed page adds no rows.
        assertEquals(20, headlines.rows().adapter!!.itemCount)
        loadMore(headlines.rows())
        // 22 after the retry means the second page, with its 2 rows, was not skipped.
        assertEquals(22, headlines.rows().adapter!!.itemCount)
        val hot = list(R.id.btnHotArticMore)
        assertEquals("布袋热点", hot.title)
        // The hot list fits on one page of 11 rows.
        assertEquals(11, hot.rows().adapter!!.itemCount)
    }

    @Test
    fun anArticleOpensInTheAppOrAsItsWebPageAndShares() {
        val headlines = list(R.id.btnHeadLineArticMore)
        // getChildAt(0) is the top laid-out row, which is the first article.
        click(headlines.rows().getChildAt(0))
        val detail = open(nextStarted(headlines), ArticleDetailActivity::class.java)
        assertEquals("泉州楼市资讯第1期", detail.title)
        // Each call to page decodes the data the WebView was last given.
        assertTrue(page(detail).contains("正文第1期"))
        // Image tags are rewritten to fill the width and to call the imagelistner bridge when
        // tapped, which the next test relies on.
        assertTrue(page(detail).contains("width=\"100%\" height=\"auto\" onclick=\"window.imagelistner.openImage(this.src)\""))
        // Share is only run here; no result is checked.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_share))
        // an article with its own address opens as that web page
        val article = IndexArticleResp().apply { title = "网页文章"; fullUrl = "http://127.0.0.1/page.html" }
        // Started from the detail screen to check that this helper sends an article with fullUrl
        // to ArticleWebViewActivity.
        ArticleDetailActivity.startActivity(detail, article)
        val web = open(nextStarted(detail), ArticleWebViewActivity::class.java)
        assertEquals("网页文章", web.title)
        assertEquals("http://127.0.0.1/page.html", shadowOf((web.findViewById<ViewGroup>(R.id.webView)).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
        web.onOptionsItemSelected(RoboMenuItem(R.id.menu_close))
        // The close menu item finishes the web screen.
        assertTrue(web.isFinishing)
    }

    @Test
    fun anArticleImageOpensFullScreenAmongTheOthers() {
        val headlines = list(R.id.btnHeadLineArticMore)
        click(headlines.rows().getChildAt(0))
        val detail = open(nextStarted(headlines), ArticleDetailActivity::class.java)
        val web = shadowOf((detail.findViewById<ViewGroup>(R.id.webView)).getChildAt(0) as android.webkit.WebView)
        // Collects every src attribute in the decoded page, in document order.
        val images = Regex("src=\"([^\"]+)\"").findAll(page(detail)).map { it.groupValues[1] }.toList()
        assertEquals(2, images.size)
        (web.getJavascriptInterface("imagelistner") as OpenImageJavascriptInterface).openImage(images[1])
        val viewer = open(nextStarted(detail), ImageDetailActivity::class.java)
        // The title counts from 1 and the pager from 0, so the second of two images reads 2/2 at
        // item 1.
        assertEquals("2/2", viewer.title)
        assertEquals(1, viewer.findViewById<ViewPager>(R.id.vpContent).currentItem)
    }

    @Test
    fun theRecommendedHousesListPagesAndARowOpensItsHouse() {
        val main = launch()
        click(main.findViewById(R.id.btnFindBeautyMore))
        val beauty = open(nextStarted(main), FindBeautyActivity::class.java)
        val rows = beauty.findViewById<RecyclerView>(R.id.rvContent)
        assertEquals(20, rows.adapter!!.itemCount)
        // a failed load-more asks for the same page again
        BackendServer.failNext("fjzx/client/house-recommend-list.json")
        loadMore(rows)
        assertEquals(20, rows.adapter!!.itemCount)
        loadMore(rows)
        // the 21 recommended houses for sale, no rentals after them
        assertEquals(21, rows.adapter!!.itemCount)
        click(rows.getChildAt(0))
        val house = nextStarted(beauty)
        assertEquals("HouseDetailActivity", house.component!!.className.substringAfterLast('.'))
        // getIntExtra falls back to 0, so a missing id extra fails this check.
        assertTrue(house.getIntExtra("id", 0) > 0)
    }
}
