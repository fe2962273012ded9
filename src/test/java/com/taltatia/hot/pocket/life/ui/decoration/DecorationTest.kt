/*
 * Exercises the decoration area: the home screen's banner, tabs and want-decoration button; the
 * companies page with its paging; a company's three detail tabs; and the learning page's
 * categories and articles. Every test reaches the home screen through its start method from the
 * shared host, and follow-on screens come from the intents that earlier screens started. page()
 * finds an attached fragment by type, and show() switches the pager and lets the requests it
 * triggers finish. Views are therefore read only after their fragment has been shown and its loads
 * answered.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import backend.BackendServer
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.Screens.bannerCount
import com.taltatia.hot.pocket.life.ui.Screens.click
import com.taltatia.hot.pocket.life.ui.Screens.host
import com.taltatia.hot.pocket.life.ui.Screens.login
import com.taltatia.hot.pocket.life.ui.Screens.next
import com.taltatia.hot.pocket.life.ui.Screens.nextClass
import com.taltatia.hot.pocket.life.ui.Screens.row
import com.taltatia.hot.pocket.life.ui.Screens.rows
import com.taltatia.hot.pocket.life.ui.Screens.scrollToEnd
import com.taltatia.hot.pocket.life.ui.Screens.tabs
import com.taltatia.hot.pocket.life.ui.Screens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Decoration home, companies, a company's page, learning. */
@RunWith(RobolectricTestRunner::class)
class DecorationTest {
    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own host, a
     * started backend and a reset fast-tap guard.
     */
    private val host = host()

    private fun home(): DecorationMainActivity {
        DecorationMainActivity.startActivity(host)
        return next(host)
    }

    /**
     * first throws when no attached fragment has type T, and view!! throws if that fragment has no
     * view yet, so the lookup itself fails the test.
     */
    private inline fun <reified T : Fragment> page(a: FragmentActivity) = a.supportFragmentManager.fragments.first { it is T }.view!!

    private fun show(a: FragmentActivity, index: Int) {
        // Paging lets the selected page start its loads, and the idle answers them before the
        // caller reads any view.
        a.findViewById<ViewPager>(R.id.vpContent).currentItem = index
        TestBackend.idle()
    }

    @Test
    fun homeShowsBannerTabsAndOpensWantDecoration() {
        // Only this test logs in. The button's target is checked by the started intent's class
        // name, without creating that screen.
        login(host)
        val a = home()
        assertEquals(2, bannerCount(a.findViewById(R.id.banner)))
        assertEquals(listOf("找装修公司", "学装修"), tabs(a.findViewById(R.id.tabLayout)))
        click(a.findViewById(R.id.btnWantDecoration))
        assertEquals("WantDecorationHouseActivity", nextClass(a))
    }

    @Test
    fun companiesPageAndCompanyTabs() {
        val a = home()
        val list = page<DecorationBusinessFragment>(a).findViewById<RecyclerView>(R.id.rvContent)
        // The first page of companies holds 20 rows.
        assertEquals(20, list.adapter!!.itemCount)
        // a failed load-more asks for the same page again
        BackendServer.failNext("renova/comp/getListPageRenovaComp.json")
        scrollToEnd(list)
        // The failed load-more leaves the list at 20. The next scroll asks for that page again and
        // adds the remaining company, giving 21.
        assertEquals(20, list.adapter!!.itemCount)
        scrollToEnd(list)
        assertEquals(21, list.adapter!!.itemCount)
        // The summary line of the first company joins its scheme count and designer count in one
        // text.
        assertTrue(texts(row(list, 0)).contains("11套方案 | 4设计师"))
        click(row(list, 0))
        val c = next<DecorationCaseDetailActivity>(a)
        assertEquals(listOf("装修案例", "团队介绍", "企业信息"), tabs(c.findViewById(R.id.tabLayout)))
        // Both later tabs are shown first so their fragments exist and their loads are answered.
        // Without this, page() finds no view for them and reading their rows fails.
        show(c, 1)
        show(c, 2)
        // The team's designer count appears right under the company name in the window's text
        // order, which is why one newline separates them.
        val shown = texts(c.window.decorView)
        assertTrue(shown.contains("泉州美居装饰\n4名设计师"))
        assertTrue(rows(page<DecorationBusinessCaseFragment>(c).findViewById(R.id.rvContent)).contains("泉州美居装饰案例1"))
        assertTrue(rows(page<DecorationBusinessTeamFragment>(c).findViewById(R.id.rvContent)).contains("张工\n2个装修案例|从业5年"))
        assertTrue(texts(page<DecorationBusinessInfoFragment>(c)).contains("丰泽区11号"))
    }

    @Test
    fun learningCategoriesArticlesAndArticlePage() {
        val a = home()
        show(a, 1)
        val learn = page<DecorationLearnFragment>(a)
        val tabs = learn.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("装修前", "装修中", "装修后"), tabs(tabs))
        val list = learn.findViewById<RecyclerView>(R.id.rvContent)
        // The first category shows lesson 3 but not lesson 1. Selecting the second category swaps
        // the same list's contents, so the same RecyclerView is read again after the idle.
        assertTrue(rows(list).contains("装修学堂第3课") && !rows(list).contains("装修学堂第1课"))
        tabs.getTabAt(1)!!.select()
        TestBackend.idle()
        assertTrue(rows(list).contains("装修学堂第1课") && !rows(list).contains("装修学堂第3课"))
        click(row(list, 0))
        assertEquals("DecorationBusinessDetailActivity", nextClass(a))
    }
}
