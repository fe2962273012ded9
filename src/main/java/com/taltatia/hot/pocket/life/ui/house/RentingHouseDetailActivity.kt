/*
 * Shows one rental house in full: photos, price, layout, fees, the agent, a static map preview and
 * a list of nearby places. It starts from an id and an optional cached HouseResp in the intent,
 * shows the cached data at once, then pulls down to refresh automatically. The refresh loads
 * photos, agent, house, lease and collection id from ApiManager, and each part that comes back
 * replaces the matching field and view. displayHouseInfo sets latLng, which the nearby search
 * needs; that search is started by the selected tab, and its results arrive in the poiSearch
 * listener. The menu's collect item adds or removes the collection and then refreshes again. The
 * map view and poiSearch are driven by the activity's resume, pause and destroy calls.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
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
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.ui.main.ImageDetailActivity
import com.taltatia.hot.pocket.life.ui.main.MapActivity
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_house_renting_detail.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * 租房详情
 */
class RentingHouseDetailActivity : BaseActivity() {

    /**
     * Supplies the layout that declares the synthetic views used throughout, such as toolbar,
     * banner, map, tabLayout and smartRefreshLayout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_house_renting_detail
    }

    companion object {
        /**
         * The id is required and the HouseResp is optional; initViews reads back the extras "id"
         * and "houseResp". Without houseResp, the page stays empty until the first refresh
         * returns.
         */
        fun startActivity(activity: Activity, id: Int,houseResp: HouseResp?) {
            val intent = Intent(activity, RentingHouseDetailActivity::class.java)
            intent.putExtra("id", id)
            if(houseResp != null){
                // initViews reads this back with getSerializableExtra and a cast; if that fails,
                // the exception is swallowed and houseResp stays null.
                intent.putExtra("houseResp", houseResp)
            }

            activity.startActivity(intent)
        }
    }

    private var houseId: Int = 0
    private var houseResp: HouseResp? = null
    private var houseLease: HouseDetailLeaseResp? = null
    private var salemanResp: SaleManResp? = null
    /**
     * A value above 0 means the house is in the user's collection, and that value is the id sent
     * to delHouseCollection; 0 means it is not collected.
     */
    private var collectionId: Int = 0       //用户的收藏id值

    /**
     * Added to statusHeight in initViews so the toolbar extends under the translucent status bar.
     */
    private val toolbarHight by lazy { resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    private val statusHeight by lazy { ScreenUtils.getStatusHeight(getActivity()) }

    internal val recommendHouse = ArrayList<HouseResp>()
    private val recommendAdapter: HouseMainRecommendAdapter by lazy {
        // Tapping a recommended house opens another instance of this activity for it, passing the
        // list item as its cached data.
        HouseMainRecommendAdapter(getActivity(), recommendHouse) { position ->
            try {
                val resp = recommendHouse[position]
                RentingHouseDetailActivity.startActivity(getActivity(),resp.id,resp)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Stays null until displayHouseInfo runs; searchMapPoi returns early while it is null, so tab
     * selections made before the house is known start no search.
     */
    private var latLng : LatLng? = null   //中心点经纬度

    internal val nearbyPoiData = ArrayList<PoiInfo>()
    /**
     * The item callback is empty, so tapping a nearby place does nothing; houseLocation is set in
     * displayHouseInfo.
     */
    internal val nearbyPoiAdapter: HouseDetailMapPoiListAdapter by lazy {
        HouseDetailMapPoiListAdapter(getActivity(), nearbyPoiData) {

        }
    }

    /**
     * Created once and reused; call() sets new content text and a new confirm listener each time
     * it shows the dialog.
     */
    private val callDialog: SweetAlertDialog by lazy {
        val dialog = SweetAlertDialog(this)
        dialog.setConfirmText("确认")
        dialog.setCancelText("取消")
        dialog.setTitleText("预约看房")
        dialog
    }

    /**
     * The same list is given to the banner at start and on each refresh, and the click handler
     * passes it to ImageDetailActivity.
     */
    internal val bannerImages: ArrayList<String> = ArrayList()

    override fun initViews() {
        // A missing extra gives -1, and any negative id finishes the activity before any view is
        // set up; an id of 0 still passes.
        houseId = intent.getIntExtra("id", -1)
        if (houseId < 0) {
            finish();
            return
        }

        if (this.intent.hasExtra("houseResp")) {
            try {

                houseResp = this.intent.getSerializableExtra("houseResp") as HouseResp
            }catch (e:Exception){

            }
        }


        //设置沉浸式需要把旧的状态栏移除
        var toolbar: android.support.v7.widget.Toolbar? = this.toolbar
        // With, for example, a 24px status bar and a 56px toolbar, the toolbar becomes 80px high
        // with 24px top padding, so its content sits below the status bar.
        if (toolbar != null) {
            toolbar.layoutParams.height = statusHeight + toolbarHight
            toolbar.setPadding(0, statusHeight, 0, 0)
        }

        displayHomeAsUpEnabled()
        setTitle("")

        // Only pull-to-refresh is used here, so the layout is told up front that there is nothing
        // more to load.
        smartRefreshLayout.setNoMoreData(true)
        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)

        //标签切换时搜索周边poi
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // The tab's own text is the search keyword, so renaming a tab changes what is
            // searched.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val keyword = it.text.toString()
                    this@RentingHouseDetailActivity.searchMapPoi(keyword)
                }
            }

        })

        // The listener is attached before the tabs, and TabLayout selects the first tab it is
        // given. Adding this tab therefore calls searchMapPoi("餐饮") at once, which returns early
        // because latLng is still null.
        tabLayout.addTab(tabLayout.newTab().setText("餐饮"))
        tabLayout.addTab(tabLayout.newTab().setText("购物"))
        tabLayout.addTab(tabLayout.newTab().setText("学校"))
        tabLayout.addTab(tabLayout.newTab().setText("公交站"))
        tabLayout.addTab(tabLayout.newTab().setText("银行"))
        tabLayout.addTab(tabLayout.newTab().setText("医疗"))

        rvNearbyPoi.layoutManager = LinearLayoutManager(getActivity())
        // Lets the list scroll with its parent instead of scrolling on its own.
        rvNearbyPoi.isNestedScrollingEnabled = false
        rvNearbyPoi.adapter = nearbyPoiAdapter

        //折叠控制
        this.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
        this.collapsingToolbarLayout.setCollapsedTitleTextColor(
            ContextCompat.getColor(
                getActivity(),
                R.color.text_secondly
            )
        )
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                appBarLayout ?: return
                // The bar is fully collapsed when the offset's size reaches totalScrollRange; only
                // then does the collapsed toolbar show the house title, otherwise it is cleared.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    this@RentingHouseDetailActivity.collapsingToolbarLayout.title = tvTitle.text
                } else {
                    this@RentingHouseDetailActivity.collapsingToolbarLayout.title = ""
                }
            }

        })

        //初始化Banner
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        // i is the index of the tapped image, so the image viewer opens at that photo.
        banner.setOnBannerListener { i ->
            if (this@RentingHouseDetailActivity.bannerImages.isNotEmpty()) {
                ImageDetailActivity.startActivity(
                    getActivity(),
                    this@RentingHouseDetailActivity.bannerImages,
                    i
                )
            }
        }
        // The list is empty here, so the banner starts with no images until a refresh fills it and
        // calls update.
        banner.setImages(bannerImages)
        banner.start()

        //显示之前保存的房产基本信息
        houseResp?.let {
            // Cached data from the intent is shown at once, before the network answers.
            displayHouseInfo(it)
        }

        //刷新事件
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //获取用户id
                val userResp =
                    UserDataManager.getInstance().getUserResp(getActivity())
                // A guest is sent as client id 0, so the collection value returned for a guest is
                // expected to be 0.
                val clientId = userResp?.clientId ?: 0
                ApiManager.getInstance().getHouseDetail(
                    houseId,
                    clientId,
                    { photos: ArrayList<PhotoResp>, salemanRespNew: SaleManResp?, houseRespNew: HouseResp?, houseLeaseNew: HouseDetailLeaseResp?, collection: Int ->
                        this@RentingHouseDetailActivity.collectionId = collection
                        // Safe to call before the menu exists; setCollectionMenu does nothing
                        // while menuCollect is null.
                        this@RentingHouseDetailActivity.setCollectionMenu(collection)

                        smartRefreshLayout.finishRefresh()

                        bannerImages.clear()
                        for (photo in photos) {
                            if (!TextUtils.isEmpty(photo.getFullUrl())) {
                                bannerImages.add(photo.getFullUrl())
                            }
                        }
                        banner.update(bannerImages)

                        if (salemanRespNew != null) {
                            salemanResp = salemanRespNew
                            displaySaleManInfo(salemanRespNew)
                        }

                        if (houseRespNew != null) {
                            houseResp = houseRespNew
                            // Runs the map setup again, which moves the camera and redraws the
                            // marker for the new coordinates.
                            this@RentingHouseDetailActivity.displayHouseInfo(houseResp!!)
                        }

                        if (houseLeaseNew != null) {
                            houseLease = houseLeaseNew
                            displayHouseLease(houseLeaseNew)
                        }
                    },
                    { i: Int, msg: String ->
                        smartRefreshLayout.finishRefresh(false)
                        toast(msg)
                    },
                    getActivity()
                )
            }
        })
        // Starts the first network load by triggering onRefresh after 500 ms.
        smartRefreshLayout.autoRefresh(500)

        btnCall.setOnClickListener(getOnClickListener())
        btnChat.setOnClickListener(getOnClickListener())
    }

    /**
     * 设置收藏菜单的值
     */
    private var menuCollect: MenuItem? = null
    /**
     * Any value above 0 shows the red icon and everything else shows the gray outline, matching
     * the meaning of collectionId.
     */
    fun setCollectionMenu(collection: Int) {
        if (collection > 0) {
            menuCollect?.let {
                it.setIcon(R.drawable.ic_collect_red_24dp)
            }
        } else {
            menuCollect?.let {
                it.setIcon(R.drawable.ic_collect_border_gray_24dp)
            }
        }
    }

    /**
     * 显示租房属性信息
     */
    fun displayHouseLease(houseLease: HouseDetailLeaseResp) {
        // All four utility rates use the shared two-decimal format followed by a per-unit suffix.
        tvHouseWaterDegree.text =
                "${AppNumValueUtils.twoDecimalFormat.format(houseLease.waterDegree)}元/度"
        tvHouseElectricDegree.text =
                "${AppNumValueUtils.twoDecimalFormat.format(houseLease.electricDegree)}元/度"
        tvHouseGasDegree.text = "${AppNumValueUtils.twoDecimalFormat.format(houseLease.gasDegree)}元/度"
        tvHouseHeatingDegree.text =
                "${AppNumValueUtils.twoDecimalFormat.format(houseLease.heatingDegree)}元/度"
        tvHouseParking.text = houseLease.parking
        tvHouseNowStatus.text = houseLease.nowStatus
        tvHouseCheckIn.text = houseLease.checkIn
    }

    /**
     * 显示经纪人信息
     */
    fun displaySaleManInfo(saleman: SaleManResp) {
        tvHouseAgentName.text = saleman.realname
        ivHouseAgentAvatar.loadImage(saleman.headImgUrl)
        LogUtils.d("okhttp", "经济人头像：${saleman.headImgUrl}")
        // Converts the agent's score to a float for the rating bar.
        rbHouseAgent.rating = saleman.commentScore.toFloat()
        tvHouseAgentTime.text = ""
    }

    /**
     * 显示房产信息
     */
    fun displayHouseInfo(houseResp: HouseResp) {
        //标题
        val buffer = StringBuilder()
        // The lease type name always comes first. With no title, for example building "A", square
        // 89.6, 2 bedrooms and 1 living room, the text becomes lease type + "A 89平方 2室1厅"; toInt
        // drops the decimal part.
        buffer.append(houseResp.leaseTypeName)
        if (TextUtils.isEmpty(houseResp.title)) {
            buffer.append(houseResp.buildingName)
            buffer.append(" ")
            buffer.append(houseResp.square.toInt())
            buffer.append("平方")
            buffer.append(" ")
            buffer.append(houseResp.bedRoomNumber)
            buffer.append("室")
            buffer.append(" ")
            buffer.append(houseResp.livingRoomNumber)
            buffer.append("厅")
        } else {
            buffer.append(houseResp.title)
        }
        tvTitle.text = buffer.toString()

        tvUpdateTime.text =
                "${TimeUtils.getTime(houseResp.updateDate, SimpleDateFormat("yyyy-MM-dd HH:mm"))}刷新"
        // toInt truncates the monthly rent, so 2500.9 shows as 2500元/月.
        tvPrice.text = "${houseResp.leasePriceMonth.toInt()}元/月"
        val perPrice = houseResp.squarePrice
        if (perPrice <= 0.0 && houseResp.square > 0.0) {
            val price = houseResp.totalPrice / houseResp.square
        }
        // The area uses the shared one-decimal format followed by ㎡.
        tvHouseSquare.text = AppNumValueUtils.oneDecimalFormat.format(houseResp.square) + "㎡"
        tvHousePublishTime.text =
                TimeUtils.getTime(houseResp.createDate, SimpleDateFormat("yyyy-MM-dd"))
        // Shows the house's floor and, in brackets, the building's total number of floors.
        tvHouseFloor.text = "${houseResp.floorNumber}层（共${houseResp.floorTotal}层）"
        tvHouseLayout.text = "${houseResp.bedRoomNumber}室${houseResp.livingRoomNumber}厅"
        tvHouseElevator.text = if (houseResp.hasElevator) "有" else "无"
        tvHouseBuildTime.text = "${TimeUtils.getTime(
            houseResp.buildDate,
            SimpleDateFormat("yyyy")
        )}年"
        tvHouseVillage.text = houseResp.buildingName

        tvLocation.text = houseResp.area
        tvHouseSourceIntro.text = AppNumValueUtils.fromHtml(houseResp.description)

        //显示位置
        map.showZoomControls(false)
        val baiduMap = map.map
        // Gestures are off so the map works as a fixed preview; any tap goes to the full
        // MapActivity instead.
        baiduMap.uiSettings.setAllGesturesEnabled(false)
        latLng = LatLng(houseResp.latitude, houseResp.longitude)
        // Centers on the house first, then zooms to level 18.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f))
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(location: LatLng?) {
                MapActivity.startActivity(getActivity(),houseResp.latitude,houseResp.longitude,tvTitle.text.toString())
            }

            override fun onMapPoiClick(poi: MapPoi?): Boolean {
                // Returning false means a POI tap gets no handling here.
                return false
            }
        })

        // 构建Marker图标
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)
        // 构建MarkerOption，用于在地图上添加Marker
        val makerOption = MarkerOptions().position(latLng).icon(bitmap)
        // A refresh shows the house again, so the marker of the earlier call is cleared first.
        baiduMap.clear()
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(makerOption)

        //周边poi为空时按当前标签搜索
        nearbyPoiAdapter.houseLocation = latLng
        // The nearby search runs only while the list is empty, so later refreshes keep the current
        // results; switching tabs still searches.
        if(nearbyPoiData.isEmpty()){
            try {
                val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                // With no selected tab, this return ends displayHouseInfo, after all views and the
                // map have already been set.
                tab?:return

                this.searchMapPoi(tab.text.toString())
            }catch (e:Exception){

            }
        }
    }

    /**
     * 搜索地图poi
     */
    fun searchMapPoi(keyWord: String) {
        // Without the house coordinates there is nothing to search around.
        latLng?:return

        // Searches within 5000 metres of the house, nearest first, and asks only for the first
        // page. The results arrive later in the poiSearch listener, not here.
        poiSearch
            .searchNearby(
                PoiNearbySearchOption()
                    .keyword(keyWord)
                    .location(latLng)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .radius(5000)
                    .pageNum(0)
            )
    }

    /**
     * 初始化poi搜索
     */
    private val poiSearch by lazy {
        // Created on first use; if no search was ever made, the access in onDestroy creates the
        // instance just before destroying it.
        val search = PoiSearch.newInstance()
        search.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(result: PoiResult?) {
                // Only successful results replace the list, so an error keeps the previous places.
                // A success with a null allPoi empties the list.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    val data = result.allPoi
                    nearbyPoiData.clear()
                    if (data != null) {
                        nearbyPoiData.addAll(data)
                    }
                    nearbyPoiAdapter.notifyDataSetChanged()
                }
            }

            override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {

            }

            override fun onGetPoiDetailResult(result: PoiDetailResult?) {

            }

            override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {

            }
        })
        return@lazy search
    }

    /**
     * 获取推荐数据
     */
    fun getRecommendData(){
        // Asks for page 1 at pageSize and replaces the whole recommendation list; failures are
        // ignored.
        ApiManager.getInstance().getHouseRecommendList(1,this.pageSize,{ result ->
            this.recommendHouse.clear()
            this.recommendHouse.addAll(result)
            this.recommendAdapter.notifyDataSetChanged()
        },{ _, _ ->

        },getActivity())
    }

    /**
     * 拨打电话
     */
    private fun call() {
        // Needs an agent with a non-empty mobile number. Without the CALL_PHONE permission it only
        // requests it with request code 1 and shows no dialog, so the user has to tap again after
        // granting it.
        salemanResp?.let {
            val mobile = it.mobile
            if (!TextUtils.isEmpty(mobile)) {
                if (EasyPermissions.hasPermissions(
                        this,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    callDialog.contentText = "确定拨打 $mobile ？"
                    callDialog.show()
                    // The confirm listener is set after show; confirming starts a direct call
                    // intent to the tel: URI of the number.
                    callDialog.setConfirmClickListener { sweetAlert ->
                        val intent = Intent("android.intent.action.CALL")
                        intent.data = Uri.parse("tel:$mobile")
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
            } else {
                LogUtils.d("房产详情", "mobile == null")
            }
        } ?: LogUtils.d("房产详情", "saleMan == null")
    }

    /**
     * 收藏或取消收藏
     */
    private fun addCollect() {
        // A guest is sent to the login screen and nothing else happens.
        val userResp =
            UserDataManager.getInstance().getUserResp(getActivity()) ?: kotlin.run {
                jumpToLoginActivity(getActivity(), false)
                return@addCollect
            }

        // Chooses the action from collectionId: above 0 means remove by that id, otherwise add
        // with the user's clientId and houseId.
        if (collectionId > 0) {
            this.showProgressDialog("取消收藏")
            ApiManager.getInstance().delHouseCollection(this.collectionId.toLong(), {
                this@RentingHouseDetailActivity.collectionId = 0
                this@RentingHouseDetailActivity.toast("取消收藏成功")
                dismissProgressDialog()
                setCollectionMenu(0)

                // Reloads the detail so the collection state shown matches the server.
                smartRefreshLayout.autoRefresh()
            }, { i, msg ->
                dismissProgressDialog()
                toast(msg)
            }, this)

        } else {
            this.showProgressDialog(R.string.progress_collecting)
            ApiManager.getInstance()
                .addHouseCollectionList(userResp.clientId, houseId, { collectId ->
                    this@RentingHouseDetailActivity.collectionId = collectId ?: 0
                    dismissProgressDialog()
                    toast(R.string.collect_success)
                    this@RentingHouseDetailActivity.setCollectionMenu(collectId ?: 0)

                    smartRefreshLayout.autoRefresh()
                }, { i: Int, msg: String ->
                    this@RentingHouseDetailActivity.dismissProgressDialog()
                    this@RentingHouseDetailActivity.toast(msg)
                }, getActivity())
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        val menuInflater = this.menuInflater
        if (menuInflater != null) {
            // Keeps the collect item so setCollectionMenu can change its icon later.
            menuInflater.inflate(R.menu.menu_home, menu)
            menuCollect = menu?.findItem(R.id.menu_collect)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The collect item triggers addCollect; the event is still passed to super, which may
        // handle other items such as up navigation.
        if (item != null && item.itemId == R.id.menu_collect) {
            addCollect()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * 发起聊天
     */
    private fun chat() {
        // Chat needs the agent's mobile number, which ChatActivity receives along with the agent's
        // real name.
        salemanResp?.let {
            val mobile = it.mobile
            if (!TextUtils.isEmpty(mobile)) {
                ChatActivity.startActivity(
                    getActivity(),
                    mobile,
                    it.realname
                )
            }
        }
    }

    override fun onViewClick(v: View) {
        // Both buttons were given the same listener in initViews, so the tapped view is matched by
        // identity here.
        if (v == btnCall) {
            this.call()
        } else if (v == btnChat) {
            this.chat()
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view needs these lifecycle calls forwarded to work correctly.
        map.onResume()
    }

    override fun onPause() {
        map.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        map.onDestroy()
        // Releases the nearby search along with the map.
        poiSearch.destroy()
        super.onDestroy()
    }
}
