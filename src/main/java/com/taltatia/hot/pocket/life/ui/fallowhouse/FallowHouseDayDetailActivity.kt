/*
 * Shows a house detail screen: a collapsing toolbar, an auto-playing banner of fixed images, the
 * house's title, location and monthly rent, and a list of nearby places picked by category tabs.
 * The caller passes an id and an optional ShedHouseResp in the intent. A pull-to-refresh that is
 * started automatically loads the house detail and stores its coordinates in latLng. Both a tab
 * change and a successful load call searchMapPoi, which does nothing until latLng is set. The
 * search listener then refills nearbyPoiData in place and tells the adapter.
 */
package com.taltatia.hot.pocket.life.ui.fallowhouse

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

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
import com.taltatia.hot.pocket.life.adapter.HouseDetailMapPoiListAdapter
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.UrlConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_house_fallow_day_detail.*

import kotlin.math.abs

class FallowHouseDayDetailActivity: BaseActivity() {

    /**
     * Filled only from the intent. The refresh never writes it, so when the extra is missing or
     * fails the cast, the title, location and price stay empty.
     */
    private var houseResp: ShedHouseResp ?= null
    /**
     * Together with statusHeight this sizes the toolbar so it reaches under the translucent status
     * bar.
     */
    private val toolbarHight by lazy { resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    private val statusHeight by lazy { ScreenUtils.getStatusHeight(getActivity()) }

    companion object {
        /**
         * The id must be zero or more, or initViews closes the screen at once.
         */
        fun startActivity(activity: Activity, id: Int, houseResp: ShedHouseResp?) {
            val intent = Intent(activity, FallowHouseDayDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("houseResp", houseResp)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_fallow_day_detail
    }

    override fun initViews() {
        // The default is -1, so a missing id takes the same early exit as a negative one, before
        // any view is set up.
        val id = intent.getIntExtra("id", -1)
        if (id < 0) {
            finish()
            return
        }
        if (intent.hasExtra("houseResp")) {
            try {
                // A failed cast is swallowed and houseResp stays null.
                houseResp = intent.getSerializableExtra("houseResp") as ShedHouseResp
            } catch(e: Exception) {

            }
        }
        toolbar?.apply {
            // For example, a 24px status bar and a 56px toolbar give a height of 80 with 24 of top
            // padding, so the toolbar content sits below the status bar.
            layoutParams.height = statusHeight+toolbarHight
            setPadding(0, statusHeight, 0, 0)
        }
        displayHomeAsUpEnabled()
        setTitle("")
        smartRefreshLayout.setNoMoreData(true)

        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)

        // The listener is added before the tabs. The first added tab becomes selected and fires
        // onTabSelected, but latLng is still null then, so that search is skipped. Reselecting a
        // tab does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    searchMapPoi(text.toString())
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // Each tab's text is passed unchanged as the search keyword.
        tabLayout.addTab(tabLayout.newTab().setText("餐饮"))
        tabLayout.addTab(tabLayout.newTab().setText("购物"))
        tabLayout.addTab(tabLayout.newTab().setText("学校"))
        tabLayout.addTab(tabLayout.newTab().setText("公交站"))
        tabLayout.addTab(tabLayout.newTab().setText("银行"))
        tabLayout.addTab(tabLayout.newTab().setText("医疗"))

        rvNearbyPoi.apply {
            layoutManager = LinearLayoutManager(getActivity())
            // Turned off so the list moves with the outer scrolling layout instead of scrolling on
            // its own.
            isNestedScrollingEnabled = false
            adapter = nearbyPoiAdapter
        }

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (appBarLayout == null) {
                    return
                }
                // The bar counts as collapsed once the offset reaches the full range. With a range
                // of 400, an offset of -400 shows the title, while -399 clears it.
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    collapsingToolbarLayout.title = tvTitle.text
                } else {
                    collapsingToolbarLayout.title = ""
                }
            }
        })

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)

        banner.setOnBannerListener(object: OnBannerListener{
            override fun OnBannerClick(position: Int) {

            }
        })
        // The images come from a constant list, the same whichever house is shown.
        banner.setImages(UrlConstant.bannerImages)
        banner.start()

        // Shows the passed summary right away, before the network load finishes.
        houseResp?.apply { displayHouseInfo(this) }

        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val userResp = UserDataManager.getInstance().getUserResp(getActivity())
                // If no user is stored, clientId 0 is sent.
                val clientId = userResp?.clientId ?: 0
                ApiManager.getInstance().getHouseDetail(
                    id,
                    clientId,
                    onSuccessListener = { photoList: ArrayList<PhotoResp>, saleManResp: SaleManResp?, houseResp: HouseResp?, houseDetailLeaseResp: HouseDetailLeaseResp?, id: Int ->

                        smartRefreshLayout.finishRefresh(true)
                        // ShedHouseResp has no coordinates: the nearby places are searched around
                        // the house that the detail request returns.
                        houseResp?.let {
                            latLng = LatLng(it.latitude, it.longitude)
                            // Repeats the search for the tab that is selected now, since earlier
                            // tab events were skipped for lack of a location. The tabs added above
                            // ensure a selected tab exists here.
                            searchMapPoi(tabLayout.getTabAt(tabLayout.selectedTabPosition)!!.text.toString())
                        }
                    },
                    onFailListener = {errCode: Int, errMsg: String ->
                        smartRefreshLayout.finishRefresh(false)
                    },
                    lifecycleOwner = getActivity())
            }
        })
        // Triggers onRefresh once, so the detail and the location load when the screen opens.
        smartRefreshLayout.autoRefresh()
    }

    private fun displayHouseInfo(houseResp: ShedHouseResp) {
        tvTitle.text = houseResp.title
        tvLocation.text = houseResp.buildingName + " - " + houseResp.leaseTypeName
        // For example, a leasePriceMonth of 1500 displays as "1500元/月".
        tvPrice.text = "${houseResp.leasePriceMonth}元/月"
    }

    /**
     * Null until a detail load returns a house. Each later refresh overwrites it.
     */
    private var latLng: LatLng? = null

    /**
     * The adapter holds this same list, so results are changed in place and followed by
     * notifyDataSetChanged.
     */
    private val nearbyPoiData = arrayListOf<PoiInfo>()
    private val nearbyPoiAdapter by lazy {
        // First read while setting up rvNearbyPoi in initViews, when the activity is available.
        HouseDetailMapPoiListAdapter(getActivity()!!, nearbyPoiData, onItemClickListener = fun(_: Int){
        } )
    }

    /**
     * Created on first use. onDestroy also reads it, so an instance is made there if no search
     * ever ran.
     */
    private val poiSearch by lazy {
        val poi = PoiSearch.newInstance()
        poi.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener{
            override fun onGetPoiResult(poiResult: PoiResult?) {
                if (poiResult != null) {
                    // On an error result the previous list is kept. A success with a null allPoi
                    // leaves the list empty.
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        nearbyPoiData.clear()
                        if (poiResult.allPoi != null) {
                            nearbyPoiData.addAll(poiResult.allPoi)
                            LogUtils.d("POI", "获取POI success ${poiResult.allPoi.size}")
                        } else {
                            LogUtils.d("POI", "获取POI result empty")
                        }

                        nearbyPoiAdapter.notifyDataSetChanged()
                    } else {
                        LogUtils.d("POI", "获取POI error ${poiResult.error}")
                    }
                } else {
                    LogUtils.d("POI", "获取POI NULL")
                }
            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {

            }

            override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {

            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {

            }

        })
        poi
    }

    fun searchMapPoi(keyWord: String) {
        // With no location yet the method returns without searching or logging.
        val location = latLng ?: return
        LogUtils.d("POI", "开始获取POI $keyWord")
        // Searches within radius 5000 around the house, nearest first. Each new result replaces
        // the whole list.
        poiSearch.searchNearby(PoiNearbySearchOption()
            .keyword(keyWord)
            .location(location)
            .sortType(PoiSortType.distance_from_near_to_far)
            .radius(5000)
            .pageNum(0))

    }

    override fun onDestroy() {
        // The search instance is released before the base class tears the activity down.
        poiSearch.destroy()
        super.onDestroy()
    }

}
