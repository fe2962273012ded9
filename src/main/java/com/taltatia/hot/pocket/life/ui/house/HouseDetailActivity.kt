/*
 * Shows one house listing: it reads an id and an optional serialized HouseResp from the intent,
 * sets up the toolbar, the POI tabs, three recommendation grids and the image banner, and then
 * starts a pull-to-refresh whose listener loads the rest. displayHouseInfo fills the detail views
 * and a static Baidu map, and it stores latLng, which searchMapPoi needs before it will search
 * nearby places for the selected tab. The recommendation requests in getRecommendData are keyed by
 * houseId and houseBuildId and refill lists that the adapters share. Menu items toggle the
 * collection or open sharing, and onViewClick sends button taps to calling, chat, video playback
 * or the full recommendation lists. The map view's lifecycle is forwarded from onResume, onPause
 * and onDestroy.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.cocosw.bottomsheet.BottomSheet
import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.utils.LogUtils
import com.milavio.android.support.utils.ScreenUtils
import com.milavio.android.support.utils.TimeUtils
import com.milavio.android.support.widget.RecyclerView.GridSpacingItemDecoration
import com.taltatia.hot.pocket.life.adapter.HouseDetailMapPoiListAdapter
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.UrlConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.ui.main.ImageDetailActivity
import com.taltatia.hot.pocket.life.ui.main.MapActivity
import com.taltatia.hot.pocket.life.ui.video.HouseVideoActivity
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_house_detail.*

import pub.devrel.easypermissions.EasyPermissions

class HouseDetailActivity : BaseActivity() {
    /**
     * Replaced by the intent's "id" and then by the id inside an intent HouseResp; a negative
     * intent id closes the screen in initViews.
     */
    internal var houseId = 0
    /**
     * -1 until the intent's HouseResp or a refreshed detail supplies buildingId; the nearby and
     * same-building requests are keyed by it.
     */
    internal var houseBuildId = -1
    /**
     * Only used to build the share URL together with houseId.
     */
    internal var houseKind = 0
    /**
     * 房屋明细
     */
    internal var houseResp: HouseResp? = null
    /**
     * Null until displayHouseInfo runs, and searchMapPoi does nothing while it is null.
     */
    private var latLng: LatLng? = null
    /**
     * Null until onCreateOptionsMenu inflates the menu, so setCollectionMenu calls made earlier
     * change nothing.
     */
    private var menuCollect: MenuItem? = null
    /**
     * A value above 0 means the house is collected, and addCollect deletes that id; 0 means not
     * collected, and addCollect adds it.
     */
    internal var collectionId = 0
    /**
     * bedRoomNumber, livingRoomNumber and square are copied in displayHouseInfo for the "more
     * recommended" button; they stay 0 until a house has been displayed.
     */
    private var bedRoomNumber = 0
    private var livingRoomNumber = 0
    private var square = 0.0

    /**
     * Added to statusHeight to size the toolbar under the translucent status bar.
     */
    private val toolbarHight: Int by lazy { resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    private val statusHeight: Int by lazy { ScreenUtils.getStatusHeight(activity) }

    //相似推荐
    internal val recommendHouse: ArrayList<HouseResp> = ArrayList()
    //附近推荐
    internal val neayByHouse: ArrayList<HouseResp> = ArrayList()
    //同楼盘推荐
    internal val sameBuildingHouse: ArrayList<HouseResp> = ArrayList()

    /**
     * The adapters are built on first access by provider objects that receive this activity, and
     * that first access happens when initViews assigns them to the lists.
     */
    private val recommendAdapter: HouseMainRecommendAdapter by lazy(RecommendAdapterProvider(this))

    private val sameBuildingAdapter: HouseMainRecommendAdapter by lazy(SameBuildingAdapterProvider(this))

    private val neayByAdapter: HouseMainRecommendAdapter by lazy(NeayByAdapterProvider(this))

    internal val nearbyPoiData: ArrayList<PoiInfo> = ArrayList()
    /**
     * Built over nearbyPoiData, so any change to that list needs a notify on this adapter to show
     * up.
     */
    internal val nearbyPoiAdapter: HouseDetailMapPoiListAdapter by lazy { HouseDetailMapPoiListAdapter(activity!!, nearbyPoiData, NearbyPoiItemClickCallback) }

    /**
     * Filled by displayHouseInfo and reused as the screen title, the map screen title and the
     * share title.
     */
    private var houseTitle: String = ""
    private var houseDesc: String = ""

    internal val bannerImages: ArrayList<String> = ArrayList()
    /**
     * Built once and reused; each call() replaces its text and confirm listener with the current
     * number.
     */
    private val callDialog by lazy {
        val dialog = SweetAlertDialog(this)
        dialog.setConfirmText("确认")
        dialog.setCancelText("取消")
        dialog.setTitleText("预约看房")
        dialog
    }

    /**
     * Read by call() and chat(); while it is null, chat does nothing and call falls back to a
     * fixed number.
     */
    internal var salemanResp: SaleManResp? = null


    override fun initViews() {
        // A missing extra gives -1, and the screen closes before any view setup.
        houseId = intent.getIntExtra("id", -1)
        if (houseId < 0) {
            finish()
            return
        }
        if (intent.hasExtra("houseResp")) {
            // Lets the page show the passed-in house before the network detail arrives; any failed
            // cast or null field is caught, so the page goes on with the ids set up to that point.
            try {
                this.houseResp = intent.getSerializableExtra("houseResp") as HouseResp
                houseId = this.houseResp?.id!!
                houseBuildId = this.houseResp?.buildingId!!
                houseKind = this.houseResp?.kind!!
            } catch (e: Exception) {
            }
        }

        toolbar?.apply {
            // Example: with a 72 px status bar and a 168 px toolbar, the toolbar becomes 240 px
            // tall with 72 px of top padding, so its content sits below the status bar.
            layoutParams.height = statusHeight + toolbarHight
            setPadding(0, statusHeight, 0, 0)
        }
        displayHomeAsUpEnabled()
        title = ""

        smartRefreshLayout.setNoMoreData(true)
        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)
        // The listener is registered before the tabs are added because adding the first tab
        // selects it and fires onTabSelected at once; latLng is still null at that moment, so that
        // search is skipped until displayHouseInfo retries it.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tab's visible text is the search keyword itself.
                    searchMapPoi(tab.text.toString())
                }
            }

        })
        tabLayout.addTab(tabLayout.newTab().setText("餐饮"))
        tabLayout.addTab(tabLayout.newTab().setText("购物"))
        tabLayout.addTab(tabLayout.newTab().setText("学校"))
        tabLayout.addTab(tabLayout.newTab().setText("公交站"))
        tabLayout.addTab(tabLayout.newTab().setText("银行"))
        tabLayout.addTab(tabLayout.newTab().setText("医疗"))
        rvSameHousingEstate.layoutManager = GridLayoutManager(activity, 2)
        // One 8 dp spacing in pixels, shared by all three two-column grids.
        var dp2px = DensityUtils.dp2px(activity, 8f)
        rvSameHousingEstate.addItemDecoration(GridSpacingItemDecoration(2, dp2px, true, 0))
        rvSameHousingEstate.adapter = sameBuildingAdapter

        rvRecommendHouse.layoutManager = GridLayoutManager(activity, 2)
        rvRecommendHouse.addItemDecoration(GridSpacingItemDecoration(2, dp2px, true, 0))
        rvRecommendHouse.adapter = recommendAdapter

        rvNeayByHousingEstate.layoutManager = GridLayoutManager(activity, 2)
        rvNeayByHousingEstate.addItemDecoration(GridSpacingItemDecoration(2, dp2px, true, 0))
        rvNeayByHousingEstate.adapter = neayByAdapter

        //周边配套
        rvNearbyPoi.layoutManager = LinearLayoutManager(activity)
        rvNearbyPoi.isNestedScrollingEnabled = false
        rvNearbyPoi.adapter = nearbyPoiAdapter

        //初始化轮播图控件
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        // Slides auto-advance every 3500 ms.
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // Clicks do nothing until bannerImages has been filled.
                if (bannerImages.isNotEmpty()) {
                    ImageDetailActivity.startActivity(activity, bannerImages, position)
                }
            }
        })
        banner.start()

        // Gives an immediate display from the intent data; the refresh later displays the loaded
        // detail again.
        houseResp?.let {
            displayHouseInfo(it)
        }

        // Each refresh adds the browse record and loads the detail and the videos; the detail's
        // success sets the collection and building ids, then reloads the recommendation lists.
        smartRefreshLayout.setOnRefreshListener(HouseDetailRefreshListener(this))
        // Must come after setOnRefreshListener so this first refresh reaches the listener;
        // collection changes call it again to reload everything.
        smartRefreshLayout.autoRefresh()

        btnCall.setOnClickListener(onClickListener)
        btnPlayVideo.setOnClickListener(onClickListener)
        btnChat.setOnClickListener(onClickListener)
        btnMoreInfo.setOnClickListener(onClickListener)
        btnNeayByHousingEstateMore.setOnClickListener(onClickListener)
        btnRecommendHouseMore.setOnClickListener(onClickListener)
        btnSameHousingEstateMore.setOnClickListener(onClickListener)
    }

    /**
     * The red icon means collected (id above 0); 0 or less shows the gray outline.
     */
    fun setCollectionMenu(collectionId: Int) {
        if (collectionId > 0) {
            menuCollect?.setIcon(R.drawable.ic_collect_red_24dp)
        } else {
            menuCollect?.setIcon(R.drawable.ic_collect_border_gray_24dp)
        }
    }

    fun displaySaleManInfo(saleman: SaleManResp) {
        tvHouseAgentName.text = saleman.realname
        ivHouseAgentAvatar.loadImage(saleman.headImgUrl)
        // commentScore is converted to a float for the rating bar.
        rbHouseAgent.rating = saleman.commentScore.toFloat()
        tvHouseAgentTime.text = ""
    }

    /**
     * Can run twice per load, once for the intent data and once for the refreshed detail, so every
     * view is overwritten rather than appended.
     */
    fun displayHouseInfo(houseResp: HouseResp) {
        if (TextUtils.isEmpty(houseResp.title)) {
            // Fallback title: buildingName "A" with square 89.6, 3 bedrooms and 2 living rooms
            // gives "A 89平 3室2厅", because toInt truncates.
            houseTitle = houseResp.buildingName + " " + houseResp.square.toInt() + "平 " + houseResp.bedRoomNumber + "室" + houseResp.livingRoomNumber + "厅"
        } else {
            houseTitle = houseResp.title
        }
        if (TextUtils.isEmpty(houseResp.description)) {
            // Fallback description from the same values gives "3室2厅 89平"; it is used for sharing,
            // while the views below show the raw description.
            houseDesc = houseResp.bedRoomNumber.toString() + "室" + houseResp.livingRoomNumber + "厅 " + houseResp.square.toInt() + "平"
        } else {
            houseDesc = houseResp.description
        }

        tvTitle.text = houseTitle
        title = houseTitle
        tvUpdateTime.text = TimeUtils.getTime(houseResp.updateDate, SimpleDateFormat("yyyy-MM-dd HH:mm")) + "刷新"

        tvPrice.text = AppNumValueUtils.getHouseTotalPrice(houseResp.totalPrice).toString()
        var squarePrice = houseResp.squarePrice
        // A missing unit price is derived as totalPrice / square, for example 1500000 / 100 =
        // 15000.0; a square of 0 or less skips the division.
        if (squarePrice <= 0 && houseResp.square > 0) {
            squarePrice = houseResp.totalPrice / houseResp.square
        }
        bedRoomNumber = houseResp.bedRoomNumber
        livingRoomNumber = houseResp.livingRoomNumber
        square = houseResp.square
        tvHouseDesc.text = AppNumValueUtils.fromHtml(houseResp.description)
        tvHouseAcreage.text = houseResp.square.toString() + "㎡"
        // For usageType 2 the area row is hidden and the price slot shows the room layout; every
        // other type shows the unit price with one decimal.
        if (houseResp.usageType != 2) {
            layoutHouseAcreage.visibility = View.VISIBLE
            dividerHouseAcreage.visibility = View.VISIBLE
            //单价：
            tvHouseUnitPriceTitle.text = "单价："
            tvHouseUnitPrice.text = AppNumValueUtils.oneDecimalFormat.format(squarePrice) + "元/㎡"
        } else {
            layoutHouseAcreage.visibility = View.GONE
            dividerHouseAcreage.visibility = View.GONE
            //户型：
            tvHouseUnitPriceTitle.text = "户型："
            tvHouseUnitPrice.text = bedRoomNumber.toString() + "室" + houseResp.livingRoomNumber + "厅"
        }
        tvHouseSellTime.text = TimeUtils.getTime(houseResp.createDate, SimpleDateFormat("yyyy-MM-dd"))
        tvHouseOrientation.text = houseResp.orientationsName
        tvHouseFloor.text = AppNumValueUtils.getFloorDesc(houseResp.floorNumber, houseResp.hasElevator) + "（共" + houseResp.floorTotal + "层）"
        tvHouseLayout.text = bedRoomNumber.toString() + "室" + houseResp.livingRoomNumber + "厅"
        if (TextUtils.isEmpty(houseResp.buildingTypeName)) {
            tvHouseLayout1.text = "暂无数据"
        } else {
            tvHouseLayout1.text = houseResp.buildingTypeName
        }

        tvHouseElevator.text = if (houseResp.hasElevator) "有" else "无"
        tvHouseDecoration.text = houseResp.decorationTypeName
        // Only the year of buildDate is shown.
        tvHouseBuildTime.text = TimeUtils.getTime(houseResp.buildDate, SimpleDateFormat("yyyy")) + "年"
        tvHousePurpose.text = houseResp.houseTypeName
        tvHousePropertyRigth.text = houseResp.propertyTypeName
        tvHouseDownPaymentBudget.text = "详情咨询经纪人"
        tvHouseVillage.text = houseResp.buildingName
        tvLocation.text = houseResp.area
        tvHouseSourceIntro.text = AppNumValueUtils.fromHtml(houseResp.description)

        //定位地图
        map.showZoomControls(false)
        var baiduMap = map.map
        // All gestures are off, so the map is a fixed preview and a tap opens MapActivity with the
        // house position.
        baiduMap.uiSettings.setAllGesturesEnabled(false);
        latLng = com.baidu.mapapi.model.LatLng(houseResp.latitude, houseResp.longitude)
        // The map first centers on the house and then zooms to level 18.
        baiduMap.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(latLng!!))
        baiduMap.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.zoomTo(18f))
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(p0: LatLng?) {
                MapActivity.startActivity(activity, houseResp.latitude, houseResp.longitude, houseTitle)
            }

            override fun onMapPoiClick(p0: MapPoi?): Boolean {
                return false
            }
        })
        var bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)
        var builder = MarkerOptions().position(latLng).icon(bitmap)
        // The intent's house and then the loaded detail are both shown, so the earlier marker is
        // cleared first.
        baiduMap.clear()
        baiduMap.addOverlay(builder)
        // Gives the POI adapter the house position as well.
        nearbyPoiAdapter.houseLocation = latLng

        // Repeats the selected tab's search only when no POIs have arrived yet, which covers the
        // search that was skipped while latLng was null.
        if (nearbyPoiData.isEmpty()) {
            try {
                val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                if (tab != null) {
                    searchMapPoi(tab.text.toString())
                }
            } catch (e: Exception) {
            }
        }
    }

    private val poiSearch: PoiSearch by lazy(PoiSearchProvider(this))

    fun searchMapPoi(keyWord: String) {
        if (latLng != null) {
            LogUtils.d("POI", "开始获取POI " + keyWord)
            // Searches within 5000 m of the house, nearest first, on the first page; the call
            // returns before any result arrives.
            poiSearch.searchNearby(PoiNearbySearchOption()
                    .keyword(keyWord).location(latLng)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .radius(5000).pageNum(0));
        }
    }

    /***
     * 私有方法区start
     */

    private fun addCollect() {
        // Collecting requires a logged-in user, and without one the login screen opens instead.
        val userResp = UserDataManager.getInstance().getUserResp(activity)
        if (userResp == null) {
            BaseActivity.jumpToLoginActivity(activity, false)
            return
        }
        if (collectionId > 0) {
            showProgressDialog("取消收藏")
            ApiManager.getInstance().delHouseCollection(collectionId.toLong(),
                    {
                        collectionId = 0
                        toast("取消收藏成功")
                        dismissProgressDialog()
                        setCollectionMenu(collectionId)
                        // Refreshing again reloads the detail, which sets collectionId from the
                        // server again.
                        smartRefreshLayout.autoRefresh()
                    },
                    { _, message ->
                        dismissProgressDialog()
                        toast(message)
                    }, this)
        } else {
            showProgressDialog(R.string.progress_collecting)
            ApiManager.getInstance().addHouseCollectionList(
                    userResp.clientId,
                    houseId, {
                // A null id from the server becomes 0, so the menu shows the house as not
                // collected.
                collectionId = it ?: 0
                dismissProgressDialog()
                toast(R.string.collect_success)
                setCollectionMenu(collectionId)
                smartRefreshLayout.autoRefresh()
            },
                    { _, message ->
                        dismissProgressDialog()
                        toast(message)
                    }, activity)
        }

    }

    /**
     * 获取推荐房屋
     */
    internal fun getRecommendData() {
        // Each of the three requests asks for page 1 with 4 items, and a success replaces its list
        // before notifying its adapter. The requests run independently, so they can finish in any
        // order, and failures go to RecommendErrorCallback.
        ApiManager.getInstance().getHouseRecommendListByHouseId(houseId, 1, 4,
                { result: ArrayList<HouseResp> ->
                    recommendHouse.clear()
                    recommendHouse.addAll(result)
                    recommendAdapter.notifyDataSetChanged()
                }, RecommendErrorCallback, activity)

        // Keyed by houseBuildId, which stays -1 until a HouseResp supplies buildingId.
        ApiManager.getInstance().getHouseNearByRecommendList(houseBuildId, 1, 4,
                { result: ArrayList<HouseResp> ->
                    neayByHouse.clear()
                    neayByHouse.addAll(result)
                    neayByAdapter.notifyDataSetChanged()
                }, RecommendErrorCallback, activity)

        //同楼盘推荐
        ApiManager.getInstance().getHouseRecommendList(houseBuildId, 1, 4,
                { result: ArrayList<HouseResp> ->
                    sameBuildingHouse.clear()
                    sameBuildingHouse.addAll(result)
                    sameBuildingAdapter.notifyDataSetChanged()
                }, RecommendErrorCallback, activity)
    }

    /**
     * 分享
     */
    private fun share() {
        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER)
        config.menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
        //关闭分享面板默认分类的关闭按钮
        config.setCancelButtonVisibility(false)
        config.setTitleText("分享")
        config.menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
        config.setIndicatorVisibility(false)
        config.setShareboardBackgroundColor(Color.WHITE)
        //修改在底部弹出
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        // The link is built from houseKind and houseId, and its description is houseDesc with HTML
        // removed.
        var umWeb = UMWeb(UrlConstant.getHouseShareUrl(houseKind.toString(), houseId))
        umWeb.setTitle(houseTitle)
        umWeb.setThumb(UMImage(this, R.mipmap.ic_launcher))
        umWeb.setDescription(AppNumValueUtils.stripHtml(houseDesc))

        ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
                .setCallback(object : UMShareListener {
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        toast("分享成功")
                    }

                    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {

                    }

                    override fun onCancel(share_media: SHARE_MEDIA?) {
                        toast("分享取消")
                    }

                    override fun onStart(share_media: SHARE_MEDIA?) {

                    }
                })
                .open(config)
    }

    /**
     * 拨打电话
     */
    private fun call() {
        // Fixed fallback used when there is no salesman or the salesman has an empty mobile.
        var mobile = "055500000000"
        val saleman = salemanResp
        if (saleman != null && !TextUtils.isEmpty(saleman.mobile)) {
            mobile = saleman.mobile
        }
        // ACTION_CALL dials directly, so CALL_PHONE is checked first; without it the permission is
        // requested with request code 1 and nothing is dialed on this tap.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // Have permission, do the thing!
            callDialog.setContentText("确定拨打 $mobile ？")
            callDialog.show()
            // The listener is set again on every call so that it captures this tap's number; the
            // user confirms after show(), so the later setting still applies.
            callDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                    val intent = Intent(Intent.ACTION_CALL)
                    val data = Uri.parse("tel:" + mobile)
                    intent.data = data
                    startActivity(intent)
                }
            })

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permissions_request_call_phone),
                    1,
                    Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * 即时聊天
     */
    private fun chat() {
        // Chat opens only when a salesman with a non-empty mobile is loaded; otherwise the tap
        // does nothing.
        salemanResp?.let {
            var mobile = it.mobile
            if (!TextUtils.isEmpty(mobile)) {
                ChatActivity.startActivity(activity, mobile, it.realname)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_house_detail

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.apply {
            inflate(R.menu.menu_home, menu)
            // Keeps the collect item so setCollectionMenu can change its icon.
            menuCollect = menu?.findItem(R.id.menu_collect)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled items still reach the superclass, which also handles the home-as-up item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.apply {
            if (itemId == R.id.menu_collect) {
                addCollect()
            } else if (itemId == R.id.menu_share) {
                share()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewClick(v: View) {
        if (v == btnCall) {
            call()
        } else if (v == btnChat) {
            chat()
        } else if (v == btnMoreInfo) {
            //展示更多信息
            if (houseResp != null) {
                HouseDetailMoreInfoActivity.startActivity(activity, houseResp!!)
            }
        } else if (v == btnNeayByHousingEstateMore) {

            // The nearby and same-building list screens are keyed by building id; the
            // recommendation list below uses the house id and the cached room and area values.
            RecommendHouseListActivity.startActivity(activity, houseBuildId, RecommendHouseListActivity.TYPE_NEAY_BY_HOUSING_ESTATE)

        } else if (v == btnRecommendHouseMore) {

            RecommendHouseListActivity.startActivityForMoreHouseRecommend(activity, houseId, bedRoomNumber, livingRoomNumber, square)

        } else if (v == btnSameHousingEstateMore) {

            RecommendHouseListActivity.startActivity(activity, houseBuildId, RecommendHouseListActivity.TYPE_SAME_HOUSING_ESTATE)
        } else if (v == btnPlayVideo) {

            // Works on a copy, so the picker's indexes keep pointing at the same videos even if a
            // refresh replaces houseVideoData while the sheet is open.
            val videos: ArrayList<HouseVideoResp> = ArrayList()
            videos.addAll(houseVideoData)
            if (videos.isEmpty()) {
                toast("无可播放的视频")
                return
            }
            // A single video plays at once; two or more open a picker.
            if (videos.size == 1) {
                try {
                    var playInfo = videos.get(0)

                    HouseVideoActivity.startActivity(activity, playInfo.name, playInfo.fullUrl)
                } catch (e: Exception) {
                }
            } else {
                var mBottomSheet = BottomSheet.Builder(activity).title("请选择视频")
                        .listener(object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                try {
                                    var playInfo = videos.get(which)

                                    HouseVideoActivity.startActivity(activity, playInfo.name, playInfo.fullUrl)
                                } catch (e: Exception) {
                                }
                            }
                        })
                // Each sheet item id is the list index, so which maps straight back into videos.
                // Labels use the name, then the description, then "视频" plus the index, for example
                // "视频2" for the third video with neither.
                videos.withIndex().forEach {
                    mBottomSheet.sheet(it.index,
                            if (TextUtils.isEmpty(it.value.name)) {
                                if (TextUtils.isEmpty(it.value.description)) {
                                    "视频" + it.index
                                } else {
                                    it.value.description
                                }
                            } else {
                                it.value.name
                            })
                }
                mBottomSheet.show()
            }
        }

    }

    /**
     * Filled by the refresh, and read only when the video button is tapped.
     */
    internal var houseVideoData: ArrayList<HouseVideoResp> = ArrayList()


    companion object {
        // The id is always sent; the HouseResp is optional and only lets the page show data before
        // loading.
        fun startActivity(activity: Activity, houseId: Int, houseResp: HouseResp?) {
            val intent = Intent(activity, HouseDetailActivity::class.java)
            intent.putExtra("id", houseId)
            if (houseResp != null) {
                intent.putExtra("houseResp", houseResp)
            }
            activity.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view gets the activity's lifecycle calls: it resumes after super.onResume and
        // pauses before super.onPause.
        map.onResume()
    }

    override fun onPause() {
        map.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The map and the POI search are released before the activity itself is destroyed.
        map.onDestroy()
        poiSearch.destroy()
        super.onDestroy()
    }
}
