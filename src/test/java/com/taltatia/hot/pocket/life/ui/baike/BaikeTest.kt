/*
 * Opens the encyclopedia screen from a bare host activity, the way the app starts it. It then
 * checks the screen's five tab titles in order, and checks that paging to each tab fills that
 * page's list with articles of that tab's own kind.
 */
package com.taltatia.hot.pocket.life.ui.baike

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.Screens.host
import com.taltatia.hot.pocket.life.ui.Screens.next
import com.taltatia.hot.pocket.life.ui.Screens.rows
import com.taltatia.hot.pocket.life.ui.Screens.tabs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaikeTest {

    @Test
    fun fiveTabsEachWithItsArticles() {
        val host = host()
        BaikeMainActivity.startActivity(host)
        val a = next<BaikeMainActivity>(host)
        // The expected titles double as the article prefixes checked below. For example, the 租房
        // page must show exactly three 百科 entries, and all three must read 租房百科.
        val titles = listOf("二手房", "新房", "卖房", "租房", "装修")
        assertEquals(titles, tabs(a.findViewById(R.id.tabLayout)))
        val pager = a.findViewById<ViewPager>(R.id.vpContent)
        titles.forEachIndexed { i, title ->
            pager.currentItem = i
            TestBackend.idle()
            val list = (pager.adapter as FragmentPagerAdapter).getItem(i).view!!.findViewById<RecyclerView>(R.id.rvContent)
            val shown = rows(list)
            // Both counts must be 3. A row from another tab would raise the first count without
            // raising the second. Passing the shown text as the message puts the whole list into
            // any failure.
            assertEquals(shown, 3, Regex("百科").findAll(shown).count())
            assertEquals(shown, 3, Regex(title + "百科").findAll(shown).count())
        }
    }
}
