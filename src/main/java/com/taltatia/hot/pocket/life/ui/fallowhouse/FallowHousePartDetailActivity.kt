/*
 * Shows the detail screen for one rental house, identified by the "id" extra. initViews sets up
 * the toolbar, POI category tabs, banner and map, shows any HouseResp passed in the intent, then
 * calls autoRefresh to run getHouseDetail. A successful response fills the banner, agent, house
 * and lease views. displayHouseInfo centres the map and records latLng, which searchMapPoi needs
 * before it will run. The lazily built PoiSearch listener refills nearbyPoiData for the list
 * adapter, and the map and search are released in the lifecycle callbacks.
 */
package com.taltatia.hot.pocket.life.ui.fallowhouse

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.View

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.milavio.android.support.utils.LogUtils
import com.milavio.android.support.utils.ScreenUtils
import com.milavio.android.support.utils.TimeUtils
import com.taltatia.hot.pocket.life.adapter.HouseDetailMapPoiListAdapter
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_house_fallow_part_detail.*

import pub.devrel.easypermissions.EasyPermissions

class FallowHousePartDetailActivity : BaseActivity() {

    /**
     * Replaced in initViews by the "id" extra, which reads as -1 when absent; any negative id
     * closes the screen.
     */
    private var houseId = 0
    /**
     * May hold the listing passed in the intent so the page shows content at once; the server
     * response later replaces it.
     */
    private var houseResp: HouseResp? = null
    private var houseLease: HouseDetailLeaseResp? = null
    /**
     * Set only when a detail response carries an agent; call() and chat() do nothing while it is
     * null.
     */
    private var salemanResp: SaleManResp? = null

    /**
     * Stays null until displayHouseInfo runs, so searchMapPoi ignores tab selections made before
     * the house location is known.
     */
    private var latLng: LatLng? = null

    /**
     * Added to statusHeight to size the toolbar under the translucent status bar set a few lines
     * below.
     */
    private val toolbarHight by lazy { resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    private val statusHeight by lazy { ScreenUtils.getStatusHeight(getActivity()) }

    /**
     * Handed to the banner once before any data arrives; loaded photos later reach the banner
     * through banner.update with a new list.
     */
    private val bannerImages = ArrayList<String>()

    override fun initViews() {
        houseId = intent.getIntExtra("id", -1)
        if (houseId < 0) {
            finish()
        } else {
            if (intent.hasExtra("houseResp")) {
                // A failed cast is swallowed and houseResp stays null, so the screen waits for the
                // network response instead.
                try {
                    houseResp = intent.getSerializableExtra("houseResp") as HouseResp
                } catch (e: Exception) {
                }
            }

            toolbar?.let {
                // The toolbar grows by the status bar height and is padded by the same amount, so
                // its content starts below the status bar.
                it.layoutParams.height = statusHeight + toolbarHight
                it.setPadding(0, statusHeight, 0, 0)
            }
            displayHomeAsUpEnabled()
            title = ""
            smartRefreshLayout.setNoMoreData(true)
            setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)

            // The listener is registered before the tabs are added. Adding the first tab to an
            // empty TabLayout selects it and fires onTabSelected, but latLng is still null then,
            // so that first search returns early.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        searchMapPoi(it.text.toString())
                    }
                }
            })
            tabLayout.addTab(tabLayout.newTab().setText("餐饮"))
            tabLayout.addTab(tabLayout.newTab().setText("购物"))
            tabLayout.addTab(tabLayout.newTab().setText("学校"))
            tabLayout.addTab(tabLayout.newTab().setText("公交站"))
            tabLayout.addTab(tabLayout.newTab().setText("银行"))
            tabLayout.addTab(tabLayout.newTab().setText("医疗"))

            rvNearbyPoi.layoutManager = LinearLayoutManager(getActivity())
            // Nested scrolling is disabled so the list scrolls with the surrounding page instead
            // of on its own.
            rvNearbyPoi.isNestedScrollingEnabled = false
            rvNearbyPoi.adapter = nearbyPoiAdapter

            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
            collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_secondly))
            appBarLayout.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener{
                override fun onOffsetChanged(appBar: AppBarLayout?, offset: Int) {
                    if (appBar == null) return
                    // With a scroll range of 300 px, an offset of -300 counts as fully collapsed
                    // and the title shows the listing title; at -299 the title is cleared.
                    if (Math.abs(offset) >= appBar.totalScrollRange) {
                        collapsingToolbarLayout.title = tvTitle.text
                    } else {
                        collapsingToolbarLayout.title = ""
                    }
                }
            })

            //设置图片加载器
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            banner.setImageLoader(IndexBannerImageAdapter())
            //设置是否自动轮播（不设置则默认自动）
            banner.isAutoPlay(true)
            //设置轮播时间
            banner.setDelayTime(3500)
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER)
            //设置图片点击事件
            banner.setOnBannerListener { }
            banner.setImages(bannerImages)
            banner.start()

            // A listing passed in the intent is shown straight away, before the network request
            // below completes.
            houseResp?.let {
                displayHouseInfo(it)
            }

            smartRefreshLayout.setOnRefreshListener {
                val userResp = UserDataManager.getInstance().getUserResp(getActivity())
                // Falls back to client id 0 when no user data is stored.
                val clientId = userResp?.clientId ?: 0

                ApiManager.getInstance().getHouseDetail(
                    houseId,
                    clientId,
                    { photoResps, saleMan, houseResp, houseLease, browseCount ->
                        smartRefreshLayout.finishRefresh()
                        val images = ArrayList<String>()
                        photoResps.forEach {
                            // Photos whose full URL is null or empty are skipped, so the banner
                            // only receives usable addresses.
                            if (it.getFullUrl().isNullOrEmpty().not())
                                images
                                    .add(it.getFullUrl())
                        }
                        banner.update(images)

                        // Each part of the response is applied only when present, so a missing
                        // part leaves the values already shown in place.
                        if (saleMan != null) {
                            salemanResp = saleMan
                            displaySaleManInfo(saleMan)
                        }

                        if (houseResp != null) {
                            // The qualified this is required because the lambda parameter has the
                            // same name as the field.
                            this@FallowHousePartDetailActivity.houseResp = houseResp
                            displayHouseInfo(houseResp)
                        }

                        if (houseLease != null) {
                            this@FallowHousePartDetailActivity.houseLease = houseLease
                            displayHouseLease(houseLease)
                        }
                    },
                    { _, msg ->
                        smartRefreshLayout.finishRefresh(false)
                        toast(msg)
                    },
                    getActivity()
                )
            }
            // Triggers the refresh listener above, which is how the first detail request is made.
            smartRefreshLayout.autoRefresh()

            btnCall.setOnClickListener(onClickListener)
            btnChat.setOnClickListener(onClickListener)
        }
    }

    fun displayHouseLease(houseLease: HouseDetailLeaseResp) {
        // The water, electricity, gas and heating rates are each formatted with the same
        // two-decimal formatter and the same per-unit suffix.
        tvHouseWaterDegree.text = "${AppNumValueUtils.twoDecimalFormat.format(houseLease.waterDegree)}元/度"
        tvHouseElectricDegree.text = "${AppNumValueUtils.twoDecimalFormat.format(houseLease.electricDegree)}元/度"
        tvHouseGasDegree.text = "${AppNumValueUtils.twoDecimalFormat.format(houseLease.gasDegree)}元/度"
        tvHouseHeatingDegree.text = "${AppNumValueUtils.twoDecimalFormat.format(houseLease.heatingDegree)}元/度"
        tvHouseParking.text = houseLease.parking
        tvHouseNowStatus.text = houseLease.nowStatus
        tvHouseCheckIn.text = houseLease.checkIn
    }

    fun displaySaleManInfo(saleman: SaleManResp) {
        tvHouseAgentName.text = saleman.realname
        ivHouseAgentAvatar.loadImage(saleman.headImgUrl)
        LogUtils.d("okhttp", "经济人头像：${saleman.headImgUrl}")
        // The agent's comment score is converted to a float for the rating bar.
        rbHouseAgent.rating = saleman.commentScore.toFloat()
        tvHouseAgentTime.text = ""

    }

    fun displayHouseInfo(houseResp: HouseResp) {
        tvTitle.text = houseResp.title
        tvUpdateTime.text = "${
        TimeUtils.getTime(
            houseResp.updateDate,
            SimpleDateFormat("yyyy-MM-dd HH:mm")
        )
        }刷新"
        tvPrice.text =  "${AppNumValueUtils.getHouseTotalPrice(houseResp.leasePriceMonth)}元/月"
        var price = houseResp.squarePrice
        if (price <= 0 && houseResp.square > 0) {
            price = houseResp.totalPrice / houseResp.square
        }
        tvHouseSquare.text = "${AppNumValueUtils.oneDecimalFormat.format(houseResp.square)}㎡"
        tvHousePublishTime.text = TimeUtils.getTime(
            houseResp.createDate,
            SimpleDateFormat("yyyy-MM-dd")
        )
        tvHouseFloor.text =
            "${houseResp.floorNumber}层（共${houseResp.floorTotal}层）"
        tvHouseLayout.text =
            "${houseResp.bedRoomNumber}室${houseResp.livingRoomNumber}厅"
        tvHouseElevator.text =
            if (houseResp.hasElevator) "有" else "无"
        tvHouseBuildTime.text = "${TimeUtils.getTime(
            houseResp.buildDate,
            SimpleDateFormat("yyyy")
        )}年"
        tvHouseVillage.text =
            houseResp.buildingName
        tvLocation.text = houseResp.area
        tvHouseSourceIntro.text =
            AppNumValueUtils.fromHtml(houseResp.description)

        // Zoom controls and all gestures are turned off, so the map serves as a fixed preview of
        // the location.
        map.showZoomControls(false)
        val baiduMap = map.getMap()
        baiduMap.uiSettings.setAllGesturesEnabled(false)
        latLng = LatLng(
            houseResp.latitude,
            houseResp.longitude
        )

        // Two separate animations are issued: the first centres the map on the house, the second
        // sets zoom level 18.
        baiduMap.animateMapStatus(
            MapStatusUpdateFactory.newLatLng(
                latLng
            )
        )
        baiduMap.animateMapStatus(
            MapStatusUpdateFactory.zoomTo(
                18F
            )
        )
        // Gives the list adapter the house position that was just recorded.
        nearbyPoiAdapter.houseLocation = latLng

        // A search runs only while the list is empty, so later refreshes keep the current
        // category's results. With no tab selected, getTabAt returns null, the !! throws, and the
        // catch skips the search.
        if (nearbyPoiData.isEmpty()) {
            try {
                val keyword = tabLayout.getTabAt(tabLayout.selectedTabPosition)!!.text.toString()
                searchMapPoi(keyword)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Created on first use. onDestroy also calls destroy on it, so it is created there at the
     * latest.
     */
    private val poiSearch by lazy {
        val poiSearch = PoiSearch.newInstance()
        poiSearch.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(result: PoiResult?) {
                if (result != null) {
                    if (result.error === SearchResult.ERRORNO.NO_ERROR) {
                        // The list is cleared only on a successful result. Error and null results
                        // are only logged and leave the previous POIs shown.
                        nearbyPoiData.clear()
                        if (result.allPoi != null) {
                            nearbyPoiData.addAll(result.allPoi)
                            LogUtils.d("POI", "获取POI success ${result.allPoi.size}")
                        } else {
                            LogUtils.d("POI", "获取POI result empty")
                        }
                        nearbyPoiAdapter.notifyDataSetChanged()
                    } else {
                        LogUtils.d("POI", "获取POI error ${result.error}")
                    }
                } else {
                    LogUtils.d("POI", "获取POI NULL")
                }
            }

            override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
            }

            override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
            }

            override fun onGetPoiDetailResult(result: PoiDetailResult?) {
            }

        })
        poiSearch
    }
    /**
     * Shared with nearbyPoiAdapter and changed in place, so each change must be followed by
     * notifyDataSetChanged.
     */
    private val nearbyPoiData = ArrayList<PoiInfo>()
    private val nearbyPoiAdapter by lazy {
        HouseDetailMapPoiListAdapter(getActivity()!!, nearbyPoiData) {
        }
    }

    fun searchMapPoi(keyWord: String) {
        if (latLng == null) {
            return
        }

        LogUtils.d("POI", "开始获取POI $keyWord")
        // Searches within 5000 metres of the house for the tab's keyword, nearest first, and
        // requests only the first page of results.
        poiSearch.searchNearby(PoiNearbySearchOption()
                .keyword(keyWord)
                .location(latLng)
                .sortType(PoiSortType.distance_from_near_to_far)
                .radius(5000)
                .pageNum(0))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuInflater = menuInflater
        // Inflates menu_home into the toolbar before the base class handles the menu.
        menuInflater?.inflate(R.menu.menu_home, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private val recommendHouse = ArrayList<HouseResp>()
    private val recommendAdapter by lazy {
        HouseMainRecommendAdapter(
            getActivity()!!,
            recommendHouse
        ) { index ->
            try {
                val item = recommendHouse[index]
                val id = item.id
                startActivity(
                    getActivity(),
                    id,
                    item
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Requests page 1 and replaces the whole recommendation list with the result. Failures are
     * ignored and the current list stays shown.
     */
    fun getRecommendData() {
        ApiManager.getInstance().getHouseRecommendList(
            1,
            pageSize,
            { result ->
                recommendHouse.clear()
                recommendHouse.addAll(result)
                recommendAdapter.notifyDataSetChanged()
            },
            { _, _ ->
            },
            getActivity()
        )
    }

    //拨打电话
    private fun call() {
        salemanResp?.let {
            val phone = it.mobile
            // Without an agent phone number there is nothing to dial, so the method returns
            // silently.
            if (phone.isNullOrEmpty()) {
                return
            }

            // With the permission granted, a confirmation dialog is shown before dialling. Without
            // it, permission is requested with request code 1, and this method does not place the
            // call after that request.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                callDialog.setContentText("确定拨打 $phone ？")
                callDialog.show()
                // The confirm listener is reset on every call, so it always dials the most
                // recently shown number.
                callDialog.setConfirmClickListener {
                    val intent = Intent(Intent.ACTION_CALL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    startActivity(intent)
                }
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissions_request_call_phone),
                    1,
                    Manifest.permission.CALL_PHONE
                )
            }
        }
    }

    //与经纪人聊天
    private fun chat() {
        salemanResp?.let {
            // The agent's mobile number is passed to ChatActivity together with the agent's name,
            // and chat is skipped when the number is missing.
            val phone = it.mobile
            if (phone.isNullOrEmpty()) {
                return
            }

            ChatActivity.startActivity(getActivity(), phone, it.realname)
        }
    }

    /**
     * Built once and reused; call() updates the content text before each show.
     */
    private val callDialog by lazy {
        SweetAlertDialog(this).apply {
            setConfirmText("确认")
            setCancelText("取消")
            setTitleText("预约看房")
        }
    }

    override fun onViewClick(v: View) {
        // Matches the clicked view against the two buttons that were given onClickListener in
        // initViews.
        when (v) {
            btnCall -> {
                call()
            }
            btnChat -> {
                chat()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_fallow_part_detail
    }

    override fun onResume() {
        super.onResume()
        // The map view is resumed after the activity and paused before it, following the
        // activity's own lifecycle.
        map.onResume()
    }

    override fun onPause() {
        map.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the map view and the POI search before the activity is destroyed.
        map.onDestroy()
        poiSearch.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The id is always put in the intent. houseResp is added only when non-null, and without
         * it the new screen waits for the network response.
         */
        fun startActivity(activity: Activity, id: Int, houseResp: HouseResp?) {
            val intent = Intent(activity, FallowHousePartDetailActivity::class.java).apply {
                putExtra("id", id)
                if (houseResp != null)
                    putExtra("houseResp", houseResp)
            }
            activity.startActivity(intent)
        }
    }
}
