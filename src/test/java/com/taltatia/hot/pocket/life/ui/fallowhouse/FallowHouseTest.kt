/*
 * Covers the short-let area. The home screen is checked for its banner, its three lists (whole,
 * short-term and shared) and a keyword search that reloads all three. The short-term detail is
 * checked for its facts and its nearby-schools tab. The shared detail is checked for its facts,
 * call confirmation and chat entry. Each detail is reached by tapping the first row of the
 * matching home list and building the activity that the tap started. Text checks rely on texts()
 * ending every TextView with a newline in depth-first order.
 */
package com.taltatia.hot.pocket.life.ui.fallowhouse

import android.Manifest
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import backend.BackendServer
import com.beltano.bdsh.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.Screens.bannerCount
import com.taltatia.hot.pocket.life.ui.Screens.click
import com.taltatia.hot.pocket.life.ui.Screens.dialog
import com.taltatia.hot.pocket.life.ui.Screens.dialogText
import com.taltatia.hot.pocket.life.ui.Screens.find
import com.taltatia.hot.pocket.life.ui.Screens.host
import com.taltatia.hot.pocket.life.ui.Screens.next
import com.taltatia.hot.pocket.life.ui.Screens.nextClass
import com.taltatia.hot.pocket.life.ui.Screens.row
import com.taltatia.hot.pocket.life.ui.Screens.rows
import com.taltatia.hot.pocket.life.ui.Screens.texts
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Short-let home, the day/whole detail and the part detail. */
@RunWith(RobolectricTestRunner::class)
class FallowHouseTest {
    /**
     * A new host per test, with the backend started and the tap guard reset.
     */
    private val host = host()

    private fun home(): FallowHouseMainActivity {
        FallowHouseMainActivity.startActivity(host)
        return next(host)
    }

    /**
     * This extension applies to the home screen only, so each of the three lists reads as
     * a.list(id).
     */
    private fun FallowHouseMainActivity.list(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun homeShowsBannerThreeListsAndSearches() {
        val a = home()
        assertEquals(2, bannerCount(a.findViewById(R.id.banner)))
        // Before any search, the whole, short-term and shared lists hold 4, 20 and 4 rows.
        assertEquals(listOf(4, 20, 4), listOf(R.id.rvRentWhole, R.id.rvRentShort, R.id.rvRentWithOther).map { a.list(it).adapter!!.itemCount })
        assertTrue(rows(a.list(R.id.rvRentWhole)).startsWith("1室\n2室\n"))
        assertTrue(rows(a.list(R.id.rvRentShort)).contains("东湖花园 - 日租\n150"))
        // Setting the text and firing IME_ACTION_SEARCH runs the field's editor-action handler as
        // the keyboard's search key would, and the idle answers the reloads it sends.
        a.findViewById<EditText>(R.id.etSearch).apply { setText("东湖花园") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestBackend.idle()
        // The keyword narrows the three lists to 1, 2 and 1 rows.
        assertEquals(listOf(1, 2, 1), listOf(R.id.rvRentWhole, R.id.rvRentShort, R.id.rvRentWithOther).map { a.list(it).adapter!!.itemCount })
        // a failed banner request still ends the refresh
        BackendServer.failNext("banner/lease-house-index-add.json")
        // An empty search reloads everything. With the banner call failing, the refresh layout
        // must still end in RefreshState.None rather than stay refreshing.
        a.findViewById<EditText>(R.id.etSearch).apply { setText("") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestBackend.idle()
        assertEquals(RefreshState.None, a.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state)
    }

    @Test
    fun dayDetailShowsTheHouse() {
        val a = home()
        click(row(a.list(R.id.rvRentShort), 0))
        val d = next<FallowHouseDayDetailActivity>(a)
        // Title, estate line and price are consecutive TextViews, so their texts follow one
        // another joined by newlines.
        assertTrue(texts(d.window.decorView).contains("东湖花园 1室1厅 日租\n东湖花园 - 日租\n150元/月"))
        val tabs = d.findViewById<android.support.design.widget.TabLayout>(R.id.tabLayout)
        assertEquals(6, tabs.tabCount)
        // Tab index 2 is the schools tab, and its list is read after the idle answers the nearby
        // search.
        tabs.getTabAt(2)!!.select()
        TestBackend.idle()
        // the schools near 东湖花园, nearest first; this screen shows no distances
        assertEquals(listOf("东湖小学", "鲤中实验学校", "刺桐中学"), texts(d.findViewById(R.id.rvNearbyPoi)).lines().filter { it.isNotEmpty() })
    }

    @Test
    fun partDetailShowsFactsAgentCallAndChat() {
        val a = home()
        click(row(a.list(R.id.rvRentWithOther), 0))
        val d = next<FallowHousePartDetailActivity>(a)
        val shown = texts(d.window.decorView)
        assertTrue(shown, shown.contains("东湖花园 1室1厅 合租") && shown.contains("王经理") && shown.contains("2层（共18层）") && shown.contains("随时入住"))
        // The call permission is granted before the tap. Confirming the dialog's 确认 button must
        // then start an ACTION_CALL intent.
        shadowOf(d.application).grantPermissions(Manifest.permission.CALL_PHONE)
        click(d.findViewById(R.id.btnCall))
        assertTrue(dialogText().contains("确定拨打 13900000001 ？"))
        click(find(dialog().window!!.decorView) { it is Button && it.text == "确认" }!!)
        assertEquals(Intent.ACTION_CALL, shadowOf(d).nextStartedActivity.action)
        com.taltatia.hot.pocket.life.ui.Screens.login(d) // chat needs a logged-in user
        click(d.findViewById(R.id.btnChat))
        // Only the started screen's short class name is checked; the chat screen is not built.
        assertEquals("ChatActivity", nextClass(d))
    }
}
