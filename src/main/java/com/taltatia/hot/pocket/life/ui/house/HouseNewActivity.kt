/*
 * Shows a paged list of new buildings that the user can narrow by keyword, price, bedrooms and
 * region. Every filter change and every pull-down calls autoRefresh, whose listener resets
 * currentPage to 1 and calls getData. Loading more increments the page instead. getData's callback
 * clears houseData only for page 1, appends the results and tells the adapter, which reads the
 * same list. The search key and the filter fields persist between calls and are sent with each
 * request.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.HouseBuildingAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_house_second_hand.*

class HouseNewActivity : BaseSearchActivity() {
    companion object {
        /**
         * The intent carries no keyWord extra, so initViews leaves searchKey empty.
         */
        fun startActivity(activity: Activity){
            activity.startActivity(Intent(activity, HouseNewActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_second_hand
    }

    protected val houseData = ArrayList<HouseBuildingResp>()
    // The adapter is built lazily over the same houseData list, so later clear and addAll calls
    // show up after notifyDataSetChanged. A click looks up the item by position, and an exception
    // from that lookup is ignored.
    protected val houseAdapter by lazy {
        HouseBuildingAdapter(getActivity(), houseData) { position: Int ->
            try {
                val resp  = houseData.get(position)
                HouseBuildingDetailActivity.startActivity(getActivity(), resp.id, resp)
            } catch (e: Exception) {
            }
        }
    }
    // Pages start at 1. Refresh resets the page, load-more increments it, and a failed load-more
    // steps it back.
    protected var currentPage = 1
    protected var searchKey = ""
    protected var areaIdentId: Int? = null
    protected var streetIdentId: Int? = null
    protected var housePrice: String? = null
    protected var bedRoomNumber: Int?  = null
    protected var longitude: Double? = null
    protected var latitude: Double? = null
    protected var usageType = 1

    override fun initViews() {
        super.initViews()
        changeSearchToolBarBackgroundTransparent(false)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(NewHouseBannerImageAdapter(DensityUtils.dp2px(getActivity(), 5F)))
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setBannerAnimation(Transformer.Default)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener {
        }
        // A non-empty keyWord from the intent seeds both the query and the toolbar text.
        val keyWord = intent.getStringExtra("keyWord")
        if(!TextUtils.isEmpty(keyWord)) {
            searchKey = keyWord
            setSearchToolBarSearchKey(searchKey)
        }

        val linearLayoutManager = LinearLayoutManager(getActivity())
        rvHouse.layoutManager = linearLayoutManager
        rvHouse.adapter = houseAdapter
        //为列表加上分割线
        val divider = DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(
            ContextCompat.getDrawable(
                getActivity(),
                R.drawable.divider_margin_left_right_16dp
            )!!
        )
        rvHouse.addItemDecoration(divider)
        smartRefreshLayout.setNoMoreData(true)
        // Refreshing resets to page 1, so the success handler replaces the list instead of
        // appending to it.
        smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            smartRefreshLayout.scrollTo(0, 0)
            currentPage = 1
            getBanner()
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            currentPage++
            getData()
        }
        layoutHouseFilter.setOnPriceSelectedListener { price: String ->
            housePrice = price
            smartRefreshLayout.autoRefresh()
        }
        // takeIf maps 0 or below to null, so choosing 0 bedrooms stores null rather than 0.
        layoutHouseFilter.setOnRoomSelectedListener { bedroomNumber: Int ->
            bedRoomNumber = bedroomNumber.takeIf { it > 0 }
            smartRefreshLayout.autoRefresh()
        }
        layoutHouseFilter.setOnRegionSelectedListener { areaIdentId: Int ->
            this@HouseNewActivity.areaIdentId = areaIdentId.takeIf { it > 0 }
            smartRefreshLayout.autoRefresh()
        }
        try {
            // The first load starts 500 ms after the views are set up.
            smartRefreshLayout.autoRefresh(500)
        } catch (e: Exception) {
        }
        layoutHouseFilter.setHouseNewMode()
    }

    // A new keyword restarts the list from page 1 through the refresh listener.
    override fun onSearch(keyWord: String) {
        searchKey = keyWord
        smartRefreshLayout.autoRefresh()
    }

    fun getBanner(){

    }

    fun getData() {
        ApiManager.getInstance().getNewBuildingList(
            searchKey, housePrice, areaIdentId, streetIdentId,
            currentPage, pageSize, { result: ArrayList<HouseBuildingResp> ->
                if (currentPage == 1) {
                    houseData.clear()
                }
                var nomoreData = true
                // A full page suggests more may follow. With pageSize 10, a result of 10 keeps
                // load-more enabled, while a result of 7 sets no more data.
                if(result.size >= pageSize){
                    nomoreData = false
                }
                // The layout's state shows which request finished, so only the matching indicator
                // is closed.
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh()
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore()
                }
                houseData.addAll(result)
                smartRefreshLayout.setNoMoreData(nomoreData)
                houseAdapter.notifyDataSetChanged()
            }, { code: Int?, msg: String? ->
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh(false)
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    // Rolling back lets a retry ask for the same page. If page 3 fails, the page
                    // returns to 2, and the next load-more tries 3 again.
                    currentPage--
                    smartRefreshLayout.finishLoadMore(false)
                }
            },getActivity()
        )
    }
}
