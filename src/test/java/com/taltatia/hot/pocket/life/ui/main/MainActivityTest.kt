/*
 * Robolectric tests of the home screen, built on the HomeTestKit helpers and the shared
 * TestBackend. Each test launches MainActivity, in some cases after logging a user in. It then
 * taps views and checks the text shown, the next activity started, the toast or the popup window.
 * The @After method runs login(null) so that a user logged in by one test is gone before the next
 * one starts. Where a refresh goes to the server, TestBackend.idle() is called first so the
 * responses have landed before anything is asserted.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.adapter.UserHouseCollectRecordAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.ui.user.UserTests
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.click
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.launch
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.login
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.nextStarted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun logout() = login(null)

    /**
     * Reads a TextView's current text by id as a String, so it can be compared directly with
     * expected strings.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Counts a RecyclerView's items through its adapter; the !! makes a list that has no adapter
     * yet fail the test at once.
     */
    private fun MainActivity.rows(id: Int) = findViewById<RecyclerView>(id).adapter!!.itemCount

    @Test
    fun theLauncherOpensTheHomeTabFilledFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        // The package's launch intent must resolve to MainActivity, so it checks the class name
        // that the launcher would actually start.
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val main = launch()
        // The fixture data gives three headline articles and five hot articles; the hot subject
        // list is only required to be non-empty.
        assertEquals(3, main.rows(R.id.rvHeadLineArtic))
        assertEquals(5, main.rows(R.id.rvHotArtic))
        assertTrue(main.rows(R.id.rvHotSubject) > 0)
        // Reads the title of the first bound headline row, which proves the rows are filled with
        // server data and not only counted.
        assertEquals("泉州楼市资讯第1期", (main.findViewById<RecyclerView>(R.id.rvHeadLineArtic).getChildAt(0).findViewById<TextView>(R.id.tvTitle)).text.toString())
        assertEquals("泉州市", main.text(R.id.tvSelectedCity))
        assertEquals("0", main.text(R.id.tvUserIntegral))
        // the first home banner has no picture: a tap on the first picture opens that picture's link
        val banner = main.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        // The banner's ViewPager adapter holds two pages, and the tap below goes to the first
        // child of the pager.
        assertEquals(2, banner.adapter!!.count)
        click(banner.getChildAt(0))
        assertEquals(TestBackend.start() + "img/banner/1.png", nextStarted(main).getStringExtra("url"))

        // an uncaught exception goes on to the handler there before the app (on Android the one that ends the process)
        val earlier = ArrayList<Throwable>()
        // The handler is installed before app.onCreate() on purpose, so it is the earlier handler
        // that the app's own setup must pass exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> earlier.add(e) }
        app.onCreate()
        val failure = IllegalStateException("worker failed")
        // join() waits for the worker thread to die, so its uncaught exception has reached the
        // handler chain before the list is checked.
        Thread { throw failure }.apply { start(); join() }
        // Exactly one entry, and the same instance: the exception must be passed on once,
        // unchanged.
        assertEquals(listOf(failure), earlier)
    }

    @Test
    fun loggedInTheHomeTabShowsThePointsAndTeamFigures() {
        // Logs in user 1 before launch, so the home tab is built with that user's figures and not
        // the logged-out zeros.
        login(1)
        val main = launch()
        // the server holds 85 points for the user, none from today, and two members, none new today
        assertEquals("85", main.text(R.id.tvUserIntegral))
        assertEquals("0", main.text(R.id.tvUserIntegralToday))
        assertEquals("2", main.text(R.id.tvTeamCount))
        assertEquals("0", main.text(R.id.tvTeamTodayCount))
    }

    @Test
    fun theHomeSearchAndEntryButtonsOpenTheirScreens() {
        login(1)
        val main = launch()
        val search = main.findViewById<EditText>(R.id.etSearch)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        search.setText("海景")
        // After text is typed, the same IME search action opens the second-hand list and passes
        // the typed text in the keyWord extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        nextStarted(main).let {
            assertEquals("SecondHandHouseActivity", it.component!!.shortClassName.substringAfterLast('.'))
            assertEquals("海景", it.getStringExtra("keyWord"))
        }
        // Each button is tapped in turn and must start exactly the named screen, compared by the
        // simple class name after the last dot. Two buttons share a target, which is fine; the ids
        // must be distinct, because mapOf keeps only the last entry for a repeated key.
        mapOf(R.id.btnHouse to "HouseMainActivity", R.id.btnNewHouse to "HouseNewMainActivity",
                R.id.btnSecondHandHouse to "SecondHandHouseActivity", R.id.btnRentingHouse to "RentingHouseActivity",
                R.id.btnHouseVilla to "HouseVillaActivity", R.id.btnFallowHouse to "FallowHouseMainActivity",
                R.id.btnDecoration to "DecorationMainActivity", R.id.btnWantBuyHourse to "HouseMainActivity",
                R.id.btnWantSellHouse to "EntrustActivity", R.id.btnWantMakeMoney to "InviteFriendsActivity",
                R.id.btnFindBeautyMore to "FindBeautyActivity", R.id.btnHeadLineArticMore to "ActivityListActivity",
                R.id.btnHotArticMore to "ActivityListActivity", R.id.tvSelectedCity to "SelectedCityActivity",
                R.id.btnUserTeam to "UserTeamActivity", R.id.btnUserIntegral to "IntegralActivity").forEach { (id, screen) ->
            click(main.findViewById(id))
            assertEquals(screen, nextStarted(main).component!!.className.substringAfterLast('.'))
        }
    }

    @Test
    fun eachTabShowsItsPage() {
        val main = launch()
        // Taps a tab, requires that exactly one fragment is visible and that it has the given
        // class, then returns that fragment's view so the caller can inspect it.
        fun page(tab: Int, type: Class<*>): View {
            click(main.findViewById(tab))
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(type), shown.map { it.javaClass })
            return shown[0].view!!
        }
        assertEquals("收藏", page(R.id.tabCollect, CollectFragment::class.java).findViewById<Toolbar>(R.id.toolbar).title)
        // the messages tab: the app's toolbar over the (empty) conversation list
        val msg = page(R.id.tabMsg, MsgFragment::class.java)
        assertEquals("消息", msg.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(View.VISIBLE, msg.findViewById<View>(R.id.layoutEmpty).visibility)
        // Leaving the home tab and coming back to it checks that switching hides the other
        // fragments again, not just the first switch.
        page(R.id.tabUser, UserFragment::class.java)
        page(R.id.tabHome, IndexFragment::class.java)
    }

    @Test
    fun thePlusMenuOpensAndItsEntriesOpenTheirFormsAfterLogin() {
        val main = launch()
        click(main.findViewById(R.id.btnTabMenu))
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        // Opening the plus menu dims the activity window to half alpha; after an entry is tapped,
        // the popup closes and the alpha goes back to 1.
        assertEquals(0.5f, main.window.attributes.alpha)
        click(menu.contentView.findViewById(R.id.btnHouseSell))
        assertFalse(menu.isShowing)
        assertEquals(1f, main.window.attributes.alpha)
        // With nobody logged in, a menu entry leads to the login screen instead of its form.
        assertEquals("LoginActivity", nextStarted(main).component!!.className.substringAfterLast('.'))
        // Logging in on the same running activity is enough: the next entry tap opens its form, so
        // the login state is read when the tap happens, not when the screen is created.
        login(1)
        click(main.findViewById(R.id.btnTabMenu))
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.btnHouseRentOut))
        assertEquals("WantRentOutHouseActivity", nextStarted(main).component!!.className.substringAfterLast('.'))
    }

    @Test
    fun theEntrustMenuOpensEachRequestForm() {
        login(1)
        val main = launch()
        click(main.findViewById(R.id.btnWantSellHouse))
        // HomeTestKit.open turns the intent started by MainActivity into a running
        // EntrustActivity, so its own buttons can be tapped.
        val entrust = HomeTestKit.open(nextStarted(main), EntrustActivity::class.java)
        mapOf(R.id.btnBuyHouse to "WantBuyHouseActivity", R.id.btnSellHouse to "WantSellHouseActivity",
                R.id.btnBuyNewHouse to "WantBuyHouseActivity", R.id.btnRentHouse to "WantRentingHouseActivity",
                R.id.btnHouseKeeping to "WantKeepingHouseActivity", R.id.btnDecoration to "WantDecorationHouseActivity").forEach { (id, form) ->
            click(entrust.findViewById(id))
            assertEquals(form, nextStarted(entrust).component!!.className.substringAfterLast('.'))
        }
    }

    @Test
    fun theFavouritesTabListsTheCollectedHousesAndDeletesOne() {
        login(1)
        val main = launch()
        click(main.findViewById(R.id.tabCollect))
        val collect = main.supportFragmentManager.fragments.first { it is CollectFragment }.view!!
        val list = collect.findViewById<RecyclerView>(R.id.rvContent)
        // of the two houses the user collected, one is for sale (the tab lists those)
        assertEquals(1, (list.adapter as UserHouseCollectRecordAdapter).getAdapterItemCount())
        // Deleting the only row must show the success toast and empty the adapter at once, before
        // the server is asked again.
        click(list.getChildAt(0).findViewById(R.id.btnDel))
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, (list.adapter as UserHouseCollectRecordAdapter).getAdapterItemCount())
        // the server no longer holds it
        collect.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        // autoRefresh reloads from the backend; idle() lets that request complete, so a count of 0
        // shows the deletion was stored on the server and not only removed locally.
        TestBackend.idle()
        assertEquals(0, (list.adapter as UserHouseCollectRecordAdapter).getAdapterItemCount())
    }

    @Test
    fun theFavouritesTabAsksAgainForAPageThatFailed() {
        UserTests.newUser("13700000041") { owner, user ->
            for (house in 1..21) ApiManager.getInstance().addHouseCollectionList(user.clientId, house, {}, { _, msg -> throw AssertionError(msg) }, owner)
        }
        val main = launch()
        click(main.findViewById(R.id.tabCollect))
        val collect = main.supportFragmentManager.fragments.first { it is CollectFragment }.view!!
        UserTests.retriesAFailedPage(collect.findViewById(R.id.rvContent), "fjzx/client/house-collection-list.json")
    }

    @Test
    fun theFavouritesTabAsksToLogInWhenNobodyIs() {
        val main = launch()
        click(main.findViewById(R.id.tabCollect))
        // Just selecting the tab while logged out starts nothing; the login screen appears only
        // once the tab actually asks the server for data.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // a pull to refresh
        main.supportFragmentManager.fragments.first { it is CollectFragment }.view!!
                .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        TestBackend.idle()
        assertEquals("未登录", ShadowToast.getTextOfLatestToast())
        assertEquals("LoginActivity", nextStarted(main).component!!.className.substringAfterLast('.'))
    }
}
