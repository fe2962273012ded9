/*
 * Robolectric tests of the user tab in MainActivity and of the housing centre with its lists. Each
 * test starts from UserTests.reset(). The first test walks from logged out to logged in and back
 * on one running MainActivity. It checks that the tab's name label changes with the login state
 * and that each entry button opens its screen. The other tests log in first, then check tab
 * titles, placeholder and data rows, detail navigation and deletion. A deletion is confirmed by
 * opening a fresh instance of the screen. The last test also creates 21 records for a new user so
 * that the collection and browse lists have a failed page to retry.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.taltatia.hot.pocket.life.ui.main.MainActivity
import com.taltatia.hot.pocket.life.ui.user.UserTests.click
import com.taltatia.hot.pocket.life.ui.user.UserTests.login
import com.taltatia.hot.pocket.life.ui.user.UserTests.newUser
import com.taltatia.hot.pocket.life.ui.user.UserTests.next
import com.taltatia.hot.pocket.life.ui.user.UserTests.nextName
import com.taltatia.hot.pocket.life.ui.user.UserTests.retriesAFailedPage
import com.taltatia.hot.pocket.life.ui.user.UserTests.rows
import com.taltatia.hot.pocket.life.ui.user.UserTests.settle
import com.taltatia.hot.pocket.life.ui.user.UserTests.start
import com.taltatia.hot.pocket.life.ui.user.UserTests.text
import com.taltatia.hot.pocket.life.ui.user.UserTests.toast
import com.taltatia.hot.pocket.life.ui.user.UserTests.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user tab, the housing centre and its lists. */
@RunWith(RobolectricTestRunner::class)
class UserTabTest {

    @Before
    fun setUp() = UserTests.reset()

    /**
     * Collects each tab's title in order, so a whole TabLayout can be compared with a list of
     * titles.
     */
    private fun titles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    @Test
    fun userTabShowsTheUserOrLeadsToLoginAndOpensItsEntries() {
        // Builds MainActivity directly through Robolectric's full lifecycle setup and keeps this
        // one instance for the whole test.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, R.id.tabUser)
        // Logged out, the name label reads "登录/注册", and tapping it opens the login screen.
        assertEquals("登录/注册", text(main, R.id.tvUserName))
        click(main, R.id.tvUserName)
        val login = next<LoginActivity>(main)!!
        type(login, R.id.etPhone, "13800000003")
        type(login, R.id.etPassword, "123456")
        click(login, R.id.btnLogin)
        // The login happens in a separate activity, yet the same MainActivity instance must now
        // show the user's nickname.
        assertEquals("小红", text(main, R.id.tvUserName))
        // tvUserName comes last and now opens the profile settings, because a user is logged in.
        listOf(R.id.btnWallet to "WalletActivity", R.id.btnMyTeam to "UserTeamActivity", R.id.btnIntegral to "IntegralActivity",
                R.id.btnRedPacket to "RedPacketActivity", R.id.btnFeedback to "FeedBackActivity", R.id.btnInviteFriends to "InviteFriendsActivity",
                R.id.btnHousingCenter to "VancouverRealtyCenterActivity", R.id.btnMyReservation to "ReservationListActivity",
                R.id.btnMyService to "UserTeamRecordActivity", R.id.tvUserName to "UserProfileSettingActivity").forEach { (button, screen) ->
            click(main, button)
            assertEquals(screen, nextName(main))
        }
        click(main, R.id.btnContactCustomerService) // the dialer with the service's number (no call permission here)
        val dial = shadowOf(main).nextStartedActivity
        // The pair compares action and data in one assert, so a wrong action or a wrong number
        // both fail the test.
        assertEquals(Intent.ACTION_DIAL to "tel:4000000000", dial.action to dial.dataString)
        click(main, R.id.btnSetting)
        click(next<SettingActivity>(main)!!, R.id.btnLogout)
        // Logging out from settings must put the name label on the running main screen back to its
        // logged-out text.
        assertEquals("登录/注册", text(main, R.id.tvUserName))
    }

    @Test
    fun housingCentreOpensBuyerAndSellerEntriesAgentsAndTradeProgress() {
        login()
        val centre = start<VancouverRealtyCenterActivity> { VancouverRealtyCenterActivity.startActivity(it) }
        val tabs = centre.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("买家中心", "卖家中心"), titles(tabs))
        // Each buyer-centre entry must open the named screen.
        listOf(R.id.btnCollectHouse to "UserCollectActivity", R.id.btnBrowseRecords to "UserBrowseRecordActivity",
                R.id.btnSubscribeHouse to "UserSubscribeActivity", R.id.btnTradeProgressBuyer to "UserTradeScheduleActivity").forEach { (button, screen) ->
            click(centre, button)
            assertEquals(screen, nextName(centre))
        }
        click(centre, R.id.btnMyAgentBuyer)
        val agents = next<UserAgentActivity>(centre)!!
        assertEquals(listOf("二手房", "出租房", "新房"), titles(agents.findViewById(R.id.tabLayout)))
        assertTrue(rows(agents)[0].startsWith("艾干净")) // a fixed demo row for each agent
        // Selects the seller tab and settles before the seller trade-progress button is tapped.
        tabs.getTabAt(1)!!.select()
        settle()
        click(centre, R.id.btnTradeProgressSeller)
        val trades = next<UserTradeScheduleActivity>(centre)!!
        assertEquals(listOf("出售房源", "出租房源"), titles(trades.findViewById(R.id.tabLayout)))
        assertTrue(rows(trades)[0].startsWith("艾干净"))
    }

    @Test
    fun collectionsBrowseHistoryAndSubscriptionsListOpenAndDelete() {
        login()
        val collect = start<UserCollectActivity> { UserCollectActivity.startActivity(it) }
        assertEquals(listOf("二手房", "出租房", "新房户型"), titles(collect.findViewById(R.id.tabLayout)))
        val pager = collect.findViewById<ViewPager>(R.id.vpContent)
        // The pager creates page fragments as pages are shown, so the page is selected and settled
        // before getItem(2) is expected to have a view.
        pager.currentItem = 2
        settle()
        assertEquals(listOf("暂无数据"), rows((pager.adapter as BaseFragmentPagerAdapter).getItem(2).view!!))
        pager.currentItem = 1
        settle()
        val rent = (pager.adapter as BaseFragmentPagerAdapter).getItem(1).view!!.findViewById<RecyclerView>(R.id.rvContent)
        // One collected rental is laid out; tapping it opens the rental detail, and its delete
        // button removes it.
        assertEquals(1, rent.childCount)
        click(rent.getChildAt(0))
        assertEquals("RentingHouseDetailActivity", nextName(collect))
        click(rent.getChildAt(0).findViewById(R.id.btnDel))
        assertEquals("删除成功", toast())
        // A new UserCollectActivity reloads from the server, so an empty rental page shows that
        // the deletion was stored there.
        val again = start<UserCollectActivity> { UserCollectActivity.startActivity(it) }.findViewById<ViewPager>(R.id.vpContent)
        assertEquals(listOf("暂无数据"), rows((again.adapter as BaseFragmentPagerAdapter).getItem(1).view!!))

        val browsed = start<UserBrowseRecordActivity> { UserBrowseRecordActivity.startActivity(it) }
        assertEquals(1, rows(browsed).size)
        click(browsed.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0).findViewById(R.id.btnDel))
        // The only browse record is deleted, and a freshly opened history shows just the
        // placeholder.
        assertEquals(listOf("暂无数据"), rows(start<UserBrowseRecordActivity> { UserBrowseRecordActivity.startActivity(it) }))

        val subscribed = start<UserSubscribeActivity> { UserSubscribeActivity.startActivity(it) }
        assertEquals(2, rows(subscribed).size)
        click(subscribed.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0))
        assertEquals("HouseDetailActivity", nextName(subscribed))
        click(subscribed.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0).findViewById(R.id.btnDel))
        // Two subscriptions, one deleted, leaves one on a fresh load.
        assertEquals(1, rows(start<UserSubscribeActivity> { UserSubscribeActivity.startActivity(it) }).size)

        // a failed load-more asks for the same page again
        newUser("13700000021") { owner, user ->
            for (house in 1..21) {
                // Each of the 21 houses is both collected and browsed, so the collection list and
                // the browse list both have a later page.
                ApiManager.getInstance().addHouseCollectionList(user.clientId, house, {}, { _, msg -> throw AssertionError(msg) }, owner)
                ApiManager.getInstance().addHouseBrowseRecord(user.clientId, house, owner)
            }
        }
        val collected = start<UserCollectActivity> { UserCollectActivity.startActivity(it) }.findViewById<ViewPager>(R.id.vpContent)
        // Page 0 of a newly opened collection screen holds the collection list that is retried.
        retriesAFailedPage((collected.adapter as BaseFragmentPagerAdapter).getItem(0).view!!.findViewById(R.id.rvContent), "fjzx/client/house-collection-list.json")
        retriesAFailedPage(start<UserBrowseRecordActivity> { UserBrowseRecordActivity.startActivity(it) }.findViewById(R.id.rvContent), "fjzx/client/house-browse-list.json")
    }
}
