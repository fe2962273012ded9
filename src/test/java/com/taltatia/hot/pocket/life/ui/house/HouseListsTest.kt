/*
 * Walks the house lists: the hub, second-hand, rental, the five usage variants, the new-house hub,
 * its rank list and its building list. Paging is driven by pullUp, which feeds the refresh layout
 * an upward drag and then settles. failedPageComesOnRetry fails the next request on a path,
 * expects the list to stay at 20 rows, then pulls again and expects the given total. filter clicks
 * a filter button, takes the application's latest popup window and clicks one row of its list. Row
 * 0 acts as the reset, as the price label returning to 售价 shows.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import backend.BackendServer
import com.beltano.bdsh.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.taltatia.hot.pocket.life.TestBackend
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The hub (J1), second-hand (J2), rental (J3), new-house hub (J8) and building (J9) lists, with the filter bar (J17). */
@RunWith(RobolectricTestRunner::class)
class HouseListsTest {

    @Before
    fun setUp() {
        TestBackend.start()
        login()
    }

    private fun count(a: Activity, list: Int) = a.findViewById<RecyclerView>(list).adapter!!.itemCount
    private fun images(a: Activity, banner: Int) = (a.findViewById<Banner>(banner).getChildAt(0) as ViewPager).adapter!!.count
    private fun label(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Pulls the list up past its end, as a finger would, to load the next page. */
    private fun pullUp(a: Activity) = a.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).let { refresh ->
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f).forEach { (action, y) ->
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        }
        settle()
    }

    /** Pulls up once with the next request failing, then again: the retry brings the page that failed. */
    private fun failedPageComesOnRetry(a: Activity, list: Int, path: String, rows: Int) {
        BackendServer.failNext(path)
        pullUp(a)
        // Every list passed here must show exactly 20 rows before the failed pull.
        assertEquals(20, count(a, list))
        pullUp(a)
        assertEquals(rows, count(a, list))
    }

    /** Opens a filter button's popup and taps its [row]th choice. */
    private fun filter(a: Activity, button: Int, list: Int, row: Int) {
        a.findViewById<View>(button).performClick()
        settle()
        // latestPopupWindow is the last popup shown anywhere in the app, so it must be the one
        // this button just opened.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // getChildAt counts laid-out rows only, so the chosen row must be visible in the popup's
        // list.
        popup.contentView.findViewById<RecyclerView>(list).getChildAt(row).performClick()
        settle()
    }

    @Test
    fun hubShowsBannersPagesRecommendationsAndOpensEachEntry() {
        val hub = launch { HouseMainActivity.startActivity(it) }
        assertEquals(2, images(hub, R.id.banner))
        assertEquals(2, images(hub, R.id.bannerActivity))
        assertEquals(6, count(hub, R.id.rvRecommendHouse))
        BackendServer.failNext("fjzx/client/house-recommend-list.json")
        pullUp(hub)
        // Recommendations come in pages of six: still 6 after the failed pull, then 12 after the
        // retry.
        assertEquals(6, count(hub, R.id.rvRecommendHouse))
        pullUp(hub)
        // the second page holds the next recommended houses for sale, no rental
        assertEquals(12, count(hub, R.id.rvRecommendHouse))
        // Rows 6 to 11 each open a detail, and their id extras must be 7 to 12 in order.
        assertEquals((7..12).toList(), (6 until 12).map { tap(hub, hub.findViewById<RecyclerView>(R.id.rvRecommendHouse).getChildAt(it))!!.getIntExtra("id", 0) })

        // Only the started component's class is compared for each entry button; none of those
        // screens is built.
        mapOf(R.id.btnNewHouse to HouseNewMainActivity::class, R.id.btnRentingHouse to RentingHouseActivity::class,
                R.id.btnSecondHandHouse to SecondHandHouseActivity::class, R.id.btnVilla to HouseVillaActivity::class,
                R.id.btnFactoryBuilding to HouseFactoryActivity::class, R.id.btnStoreBuilding to StoreHouseActivity::class,
                R.id.btnGroundForBuilding to HouseGroundActivity::class, R.id.btnOfficeBuilding to OfficeHouseActivity::class,
                R.id.btnHousingLoanCalculator to HouseLoanActivity::class, R.id.btnSellHouse to HousePublishActivity::class,
                R.id.btnAppraisal to HouseValuationActivity::class,
                R.id.btnBaike to com.taltatia.hot.pocket.life.ui.baike.BaikeMainActivity::class).forEach { (button, screen) ->
            assertEquals(screen.java.name, tap(hub, hub.findViewById(button))!!.component!!.className)
        }
        // "more" lists every recommended house, not those like house #1
        val more = open(tap(hub, hub.findViewById(R.id.btnRecommendHouseMore)))
        // The more list shows 20 rows and its retry brings 21.
        assertEquals(20, count(more, R.id.rvContent))
        failedPageComesOnRetry(more, R.id.rvContent, "fjzx/client/house-recommend-list.json", 21)
    }

    @Test
    fun secondHandListFiltersByPriceRoomRegionAndKeyword() {
        val list = launch { SecondHandHouseActivity.startActivity(it) }
        assertEquals(2, images(list, R.id.banner))
        assertEquals(20, count(list, R.id.rvHouse))
        failedPageComesOnRetry(list, R.id.rvHouse, "fjzx/common/searchHouseList.json", 21)
        // Price row 1 sets the label to 100万以下 and leaves 5 houses. Row 0 then clears it.
        filter(list, R.id.btnFilterPrice, R.id.rvPrice, 1)
        assertEquals("100万以下", label(list, R.id.tvFilterPrice))
        assertEquals(5, count(list, R.id.rvHouse))
        filter(list, R.id.btnFilterPrice, R.id.rvPrice, 0)
        assertEquals("售价", label(list, R.id.tvFilterPrice))
        // Room row 2 is two rooms, leaving 4 houses. It is cleared before the region filter, so
        // the 6 houses in 鲤城区 are counted with no other filter.
        filter(list, R.id.btnFilterHouseLayout, R.id.rvHouseLayout, 2)
        assertEquals("两室", label(list, R.id.tvFilterHouseLayout))
        assertEquals(4, count(list, R.id.rvHouse))
        filter(list, R.id.btnFilterHouseLayout, R.id.rvHouseLayout, 0)
        filter(list, R.id.btnFilterRegion, R.id.rvRegion, 1)
        assertEquals("鲤城区", label(list, R.id.tvFilterRegion))
        assertEquals(6, count(list, R.id.rvHouse))

        // Started with a keyword, the list shows the 2 matching houses, and its first row opens
        // house 1.
        val byKeyword = launch { SecondHandHouseActivity.startActivity(it, "东湖") }
        assertEquals(2, count(byKeyword, R.id.rvHouse))
        val detail = tap(byKeyword, byKeyword.findViewById<RecyclerView>(R.id.rvHouse).getChildAt(0))!!
        assertEquals(HouseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("id", 0))
    }

    @Test
    fun variantsListTheirKind() {
        // villa, factory, store, land and office (usageType 2, 3, 4, 5, 6)
        listOf<(Activity) -> Unit>({ HouseVillaActivity.startActivity(it) }, { HouseFactoryActivity.startActivity(it) },
                { StoreHouseActivity.startActivity(it) }, { HouseGroundActivity.startActivity(it) }, { OfficeHouseActivity.startActivity(it) })
                .zip(listOf(4, 3, 3, 3, 3)).forEach { (start, houses) ->
                    val variant = launch(start)
                    assertEquals(houses, count(variant, R.id.rvHouse))
                    assertEquals(2, images(variant, R.id.banner))
                }
    }

    @Test
    fun rentalListFiltersByRentAndOpensARental() {
        val list = launch { RentingHouseActivity.startActivity(it) }
        // The rental list uses bannerActivity as its banner, and its price filter reads 租金.
        assertEquals(2, images(list, R.id.bannerActivity))
        assertEquals("租金", label(list, R.id.tvFilterPrice))
        assertEquals(20, count(list, R.id.rvHouse))
        failedPageComesOnRetry(list, R.id.rvHouse, "fjzx/common/search-house-lease-list.json", 21)
        // Rent row 2 leaves 3 rentals, and the first of them is rental 23.
        filter(list, R.id.btnFilterPrice, R.id.rvPrice, 2)
        assertEquals(3, count(list, R.id.rvHouse))
        val detail = tap(list, list.findViewById<RecyclerView>(R.id.rvHouse).getChildAt(0))!!
        assertEquals(RentingHouseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(23, detail.getIntExtra("id", 0))
    }

    @Test
    fun newHouseHubAndBuildingListWithItsAveragePriceFilter() {
        val hub = launch { HouseNewMainActivity.startActivity(it) }
        assertEquals(2, images(hub, R.id.banner))
        // seven headlines, two an item: the last item holds the seventh alone
        val news = hub.findViewById<ViewFlipper>(R.id.viewFlipper)
        assertEquals(4, news.childCount)
        assertEquals("", news.getChildAt(3).findViewById<TextView>(R.id.tvAtricleTile2).text.toString())
        // The rank list holds 5 buildings, with 古城新居 in the first row.
        assertEquals(5, count(hub, R.id.rvRankList))
        assertTrue(texts(hub.findViewById<RecyclerView>(R.id.rvRankList).getChildAt(0)).contains("古城新居"))
        assertEquals(20, count(hub, R.id.rvRecommendHouse))
        // a failed banner request still ends the refresh
        BackendServer.failNext("banner/house-new-add.json")
        // autoRefresh starts a full reload, and the settle lets it end despite the failed banner.
        hub.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        settle()
        assertEquals(RefreshState.None, hub.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state)
        val rank = tap(hub, hub.findViewById(R.id.btnRankAll))!!
        assertEquals(HouseRankActivity::class.java.name, rank.component!!.className)
        // The rank screen pages its hot-rank request and holds 22 after the retry.
        failedPageComesOnRetry(open(rank), R.id.rvRankList, "building/get-building-hot-rank-by-See.json", 22)

        val buildings = open(tap(hub, hub.findViewById(R.id.btnAllHousing)))
        // The building list reuses the filter bar, with 均价 as its price label and the room filter
        // hidden.
        assertEquals("均价", label(buildings, R.id.tvFilterPrice))
        assertEquals(View.GONE, buildings.findViewById<View>(R.id.btnFilterHouseLayout).visibility)
        // The 19 buildings show their sales office address in the row text.
        assertEquals(19, count(buildings, R.id.rvHouse))
        assertTrue(texts(buildings.findViewById<RecyclerView>(R.id.rvHouse).getChildAt(0)).contains("东湖路8号售楼部"))
        // Average-price row 2 leaves 4 buildings, and a row opens the building detail.
        filter(buildings, R.id.btnFilterPrice, R.id.rvPrice, 2)
        assertEquals(4, count(buildings, R.id.rvHouse))
        val detail = tap(buildings, buildings.findViewById<RecyclerView>(R.id.rvHouse).getChildAt(0))!!
        assertEquals(HouseBuildingDetailActivity::class.java.name, detail.component!!.className)
    }
}
