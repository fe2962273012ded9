/*
 * Checks the rental and sale house details and the follow-on screens of the sale detail: more
 * facts, recommendation lists and video. It also checks the building detail with its info list,
 * album, group-buy and order entries. Before any screen is built, each test starts the backend and
 * logs in user 104. Screens are launched through their own start methods. A tap yields the intent
 * it started, and open() turns that intent into the next screen, so one detail drives several
 * follow-on screens in turn. Two helpers shared by both details check the agent call, chat and
 * map, and check that the photo viewer opens at the tapped photo.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.beltano.bdsh.R
import cn.pedant.SweetAlert.SweetAlertDialog
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.ui.main.ImageDetailActivity
import com.taltatia.hot.pocket.life.ui.main.MapActivity
import com.taltatia.hot.pocket.life.ui.video.HouseVideoActivity
import com.taltatia.hot.pocket.life.ui.want.WantGroupBuyActivity
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Rental (J4) and house (J5) details with more facts (J6), recommendation lists (J7), video (J15); building detail (J10). */
@RunWith(RobolectricTestRunner::class)
class HouseDetailTest {

    @Before
    fun setUp() {
        TestBackend.start()
        login(104) // a user whose visits and collections no other test reads
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun count(a: Activity, list: Int) = a.findViewById<RecyclerView>(list).adapter!!.itemCount
    /**
     * Reads the class name of the screen a tap started. A tap that started nothing fails here on
     * !!.
     */
    private fun screen(intent: Intent?) = intent!!.component!!.className

    /**
     * Fires the options item straight through a RoboMenuItem with that id and lets the request
     * finish. It returns the latest toast, so each call yields the message of that toggle.
     */
    private fun menu(a: Activity, item: Int): String? {
        a.onOptionsItemSelected(RoboMenuItem(item))
        settle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Call (confirm dialog, then the dialer), chat and the map, shared by both details. */
    private fun assertAgentAndMap(detail: Activity, mobile: String, title: String) {
        // The permission is granted before the tap so that the call button shows its confirm
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        tap(detail, detail.findViewById(R.id.btnCall))
        // The confirm dialog's content carries the agent's number. Confirming it must start an
        // intent whose data is tel: followed by that same number.
        assertEquals("确定拨打 $mobile ？", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        tapDialog("确认")
        assertEquals("tel:$mobile", shadowOf(detail).nextStartedActivity.dataString)
        assertEquals(ChatActivity::class.java.name, screen(tap(detail, detail.findViewById(R.id.btnChat))))
        // The map intent must carry the detail's title in its "title" extra. Callers pass the same
        // text that tvTitle shows.
        val map = tap(detail, detail.findViewById(R.id.map))!!
        assertEquals(MapActivity::class.java.name, screen(map))
        assertEquals(title, map.getStringExtra("title"))
    }

    /** A tap on the banner's second photo opens the photo viewer at that photo. */
    private fun assertViewerOpensAtTheTappedPhoto(detail: Activity) {
        val photos = detail.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager
        // The viewer's title has the form position/count, so with a two-photo banner the expected
        // title is 2/2.
        assertEquals("2/${photos.adapter!!.count}", open(tap(detail, photos.getChildAt(1))).title)
    }

    @Test
    fun rentalDetailShowsFactsFeesAgentAndCollects() {
        // Rental 22 is opened with no second argument.
        val rental = launch { RentingHouseDetailActivity.startActivity(it, 22, null) }
        assertEquals("东湖花园 60平方 1室 1厅", text(rental, R.id.tvTitle))
        assertEquals("800元/月", text(rental, R.id.tvPrice))
        assertEquals("3.50元/度", text(rental, R.id.tvHouseWaterDegree))
        assertEquals("随时入住", text(rental, R.id.tvHouseCheckIn))
        assertEquals("有", text(rental, R.id.tvHouseElevator))
        assertEquals("王经理", text(rental, R.id.tvHouseAgentName))
        // The rental's banner holds two photos, which the viewer's title below relies on.
        assertEquals(2, (rental.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager).adapter!!.count)
        assertViewerOpensAtTheTappedPhoto(rental)
        assertAgentAndMap(rental, "13900000001", "东湖花园 60平方 1室 1厅")
        // Collecting toggles on the same screen: the first tap collects and the second removes it.
        assertEquals("收藏成功", menu(rental, R.id.menu_collect))
        assertEquals("取消收藏成功", menu(rental, R.id.menu_collect))
    }

    @Test
    fun houseDetailShowsFactsListsAndVideoRecordsTheVisitAndFollowsTheCollection() {
        // House 1 is the sale house the recommendation, browse and collect checks below refer to.
        val detail = launch { HouseDetailActivity.startActivity(it, 1, null) }
        assertEquals("东湖花园 60平 1室1厅", text(detail, R.id.tvTitle))
        assertEquals("60万", text(detail, R.id.tvPrice))
        assertEquals("低层（共18层）", text(detail, R.id.tvHouseFloor))
        assertEquals("有", text(detail, R.id.tvHouseElevator))
        assertEquals("王经理", text(detail, R.id.tvHouseAgentName))
        assertEquals(listOf("2011年", "2023-10-01"), listOf(text(detail, R.id.tvHouseBuildTime), text(detail, R.id.tvHouseSellTime)))
        // like this one, nearby and in the same building (for sale, without this house), once the detail names the building
        assertEquals(listOf(1, 4, 1), listOf(R.id.rvRecommendHouse, R.id.rvNeayByHousingEstate, R.id.rvSameHousingEstate).map { count(detail, it) })
        assertAgentAndMap(detail, "13900000001", "东湖花园 60平 1室1厅")
        assertViewerOpensAtTheTappedPhoto(detail)

        // The browse list of user 104 is fetched straight through the API after the detail was
        // opened. The error callback is ignored, so a failed fetch shows up only as house 1
        // missing from the list.
        var visited = listOf<Int>()
        ApiManager.getInstance().getBrowseListPage(104, 2, 1, 20, { list -> visited = list.map { it.id } }, { _, _ -> }, detail as android.arch.lifecycle.LifecycleOwner)
        settle()
        assertTrue(visited.contains(1))
        // a detail opened later learns from the server that the house is collected
        assertEquals("收藏成功", menu(detail, R.id.menu_collect))
        assertEquals("取消收藏成功", menu(launch { HouseDetailActivity.startActivity(it, 1, null) }, R.id.menu_collect))

        // The video section is visible only because house 1 has a video.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.layoutVideo).visibility)
        val video = open(tap(detail, detail.findViewById(R.id.btnPlayVideo)))
        assertEquals("看房视频", (video.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)).titleTextView.text.toString())
        // A video screen started with "" as its second argument finishes at once, and so does a
        // detail started with id -1.
        assertTrue(launch { HouseVideoActivity.startActivity(it, "视频", "") }.isFinishing)
        assertTrue(launch { HouseDetailActivity.startActivity(it, -1, null) }.isFinishing)

        val facts = open(tap(detail, detail.findViewById(R.id.btnMoreInfo)))
        // Area shows one decimal place and the layout names rooms, halls and bathrooms, with 0
        // bathrooms here.
        assertEquals(listOf("60.0㎡", "1室1厅0卫"), listOf(text(facts, R.id.tvHouseSquare), text(facts, R.id.tvHouseLayout)))

        // Each more-button opens a list whose title names the section and whose rows match the
        // detail's own counts of 1, 4 and 1.
        mapOf(R.id.btnRecommendHouseMore to ("推荐房源" to 1), R.id.btnNeayByHousingEstateMore to ("附近小区" to 4),
                R.id.btnSameHousingEstateMore to ("同小区房源" to 1)).forEach { (button, expected) ->
            val list = open(tap(detail, detail.findViewById(button)))
            assertEquals(expected, list.title.toString() to count(list, R.id.rvContent))
        }
        // House 2 has no elevator, shown as 无.
        assertEquals("无", text(launch { HouseDetailActivity.startActivity(it, 2, null) }, R.id.tvHouseElevator))
    }

    @Test
    fun houseDetailSchoolTabListsTheSchoolsWithinTheRadiusNearestFirst() {
        val detail = launch { HouseDetailActivity.startActivity(it, 1, null) }
        // Tab index 2 lists the schools; the settle answers the nearby search before the list is
        // read.
        detail.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        settle()
        // 海丝中学 lies 5.7 km off, beyond the 5 km the screen asks for
        assertEquals(listOf("东湖小学", "约300米", "鲤中实验学校", "约922米", "刺桐中学", "约2452米"), texts(detail.findViewById(R.id.rvNearbyPoi)))
    }

    @Test
    fun buildingDetailOpensItsMoreInfoAlbumAndGroupBuy() {
        // Building 1 is the same estate the house details name.
        val building = launch { HouseBuildingDetailActivity.startActivity(it, 1, null) }
        assertEquals("东湖花园", text(building, R.id.tvHouseBuildingName))
        assertEquals("均价9600元/m²", text(building, R.id.tvHouseBuildingAvgPrice))
        assertEquals("李顾问", text(building, R.id.tvHouseAgentName))

        // The more-info button opens the building's facts as a list, where the first row pairs a
        // label with its value.
        val info = open(tap(building, building.findViewById(R.id.btnModeInfo)))
        val rows = info.findViewById<RecyclerView>(R.id.rvInfo)
        assertEquals(listOf("楼盘名", "东湖花园"), texts(rows.getChildAt(0)))

        // Tapping the cover picture opens the album. The album's first row is a category heading,
        // and tapping the next row opens the image viewer.
        val album = open(tap(building, building.findViewById(R.id.ivCorver)))
        val photos = album.findViewById<RecyclerView>(R.id.rvPhoto)
        assertEquals(6, photos.adapter!!.itemCount)
        assertEquals(listOf("效果图"), texts(photos.getChildAt(0)))
        assertEquals(ImageDetailActivity::class.java.name, screen(tap(album, photos.getChildAt(1))))

        val groupBuy = tap(building, building.findViewById(R.id.btnGroupBuy))!!
        assertEquals(WantGroupBuyActivity::class.java.name, screen(groupBuy))
        // The building id travels as a long extra. The default of 0 makes a missing extra fail the
        // check.
        assertEquals(1L, groupBuy.getLongExtra("buildingId", 0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // The order button uses the same call confirmation as the details, but with the building's
        // own number.
        tap(building, building.findViewById(R.id.btnOrder))
        assertEquals("确定拨打 13900000002 ？", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
    }
}
