/*
 * Shows a second-hand house list with a banner carousel, a search keyword and price, room and
 * region filters. Every refresh, whether started by pull, search, a filter change or the delayed
 * start in initViews, resets currentPage to 1 and reloads both the banner and page one of the
 * list. Load-more asks for following pages and appends them. getData's callbacks use the current
 * page and the refresh layout's state to decide whether to replace or append rows and which
 * spinner to finish. The fields shared by these methods form the query.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_house_second_hand.*

/**
 * 二手房
 */
open class SecondHandHouseActivity : BaseSearchActivity() {
    // The coordinates, usageType and streetIdentId are not assigned in this class, so they go to
    // the list query at their defaults unless a subclass sets them.
    protected var longitude: Double? = null
    protected var latitude: Double? = null

    protected var areaIdentId: Int? = null

    protected var streetIdentId: Int? = null
    protected var bedRoomNumber: Int? = null

    // The backing list the adapter shows; getData clears it on page 1 and appends to it on later
    // pages.
    protected val houseData = ArrayList<HouseResp>()
    protected val houseAdapter by lazy {
        NewHouseMainRecommendAdapter(getActivity(), houseData) { position ->
            try {
                val itemData = houseData[position]
                // A click whose position is outside houseData throws inside the try and is
                // ignored.
                HouseDetailActivity.startActivity(getActivity()!!, itemData.id, itemData)
            } catch (e: Exception) {
            }
        }
    }

    protected var currentPage = 1
    protected var searchKey = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_house_second_hand
    }

    protected var usageType = ""
    protected var housePrice = ""


    override fun initViews() {
        super.initViews()
        changeSearchToolBarBackgroundTransparent(false)
        // The banner autoplays every 3500 ms with circle indicators; its click listener is empty,
        // so taps do nothing.
        banner.let { banner ->
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            banner.setImageLoader(
                NewHouseBannerImageAdapter(
                    DensityUtils.dp2px(
                        getActivity(),
                        5f
                    )
                )
            )
            banner.isAutoPlay(true)
            banner.setDelayTime(3500)
            banner.setBannerAnimation(Transformer.Default)
            // 设置指示器的位置，小点点，左中右。
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.setOnBannerListener {
            }
        }

        // An absent or empty keyWord extra leaves searchKey as "", so the list query runs
        // unfiltered by keyword.
        intent.getStringExtra("keyWord").also {
            if (!TextUtils.isEmpty(it)) {
                searchKey = it
                setSearchToolBarSearchKey(it)
            }
        }

        val manager = LinearLayoutManager(getActivity())
        rvHouse.layoutManager = manager
        rvHouse.adapter = houseAdapter
        val dividerItemDecoration = DividerItemDecoration(
            getActivity(),
            LinearLayout.VERTICAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                getActivity(),
                R.drawable.divider_margin_left_right_16dp
            )!!
        )
        rvHouse.addItemDecoration(dividerItemDecoration)

        // Load-more stays off until a first page arrives; getData then sets it from the page size.
        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes getData clear houseData, so a refresh replaces the list
            // rather than appending.
            smartRefreshLayout.scrollTo(0, 0)
            currentPage = 1
            getBanner()
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The page is incremented before fetching, so getData() asks for the next page; a
            // failed load steps it back.
            currentPage++
            getData()
        }

        // The price value is stored as given. Each filter change starts a refresh, which reloads
        // from page 1.
        layoutHouseFilter.setOnPriceSelectedListener { low ->
            housePrice = low
            smartRefreshLayout.autoRefresh()
        }
        layoutHouseFilter.setOnRoomSelectedListener { bedRoom ->
            bedRoomNumber = bedRoom.takeIf { it > 0 }
            smartRefreshLayout.autoRefresh()
        }
        layoutHouseFilter.setOnRegionSelectedListener { regionId ->
            areaIdentId = regionId.takeIf { it > 0 }
            smartRefreshLayout.autoRefresh()
        }

        try {
            // Starts the first load 500 ms after setup; the refresh listener then fetches the
            // banner and page 1.
            smartRefreshLayout.autoRefresh(500)
        } catch (e: Exception) {

        }
    }


    // Collects only image URLs, in response order, restarts the carousel and ends the refresh
    // spinner.
    fun addBannerData(result: ArrayList<BannerResp>) {
        val list = ArrayList<String>()
        result.forEach {
            list.add(it.imgFullUrl)
        }
        banner.setImages(list)
        banner.start()
        smartRefreshLayout.finishRefresh()
    }

    open fun getBanner() {
        ApiManager.getInstance().getHouseSecondBannerList({ result ->
            if (!result.isEmpty()) {
                layoutBanner.visibility = View.VISIBLE
            }
            addBannerData(result)
        }, { code, msg ->
        }, this)
    }

    // A new keyword goes through autoRefresh, so results restart at page 1 instead of being
    // appended.
    override fun onSearch(keyWord: String) {
        searchKey = keyWord
        smartRefreshLayout.autoRefresh()
    }

    open fun getData() {
        ApiManager.getInstance().getHouseSecondHandList(
            usageType,
            searchKey,
            areaIdentId,
            streetIdentId,
            housePrice,
            bedRoomNumber,
            longitude,
            latitude,
            currentPage,
            pageSize,
            { result ->
                if (currentPage == 1) {
                    houseData.clear()
                }
                this.houseData.addAll(result)
                houseAdapter.notifyDataSetChanged()

                // The last page is detected by size. If pageSize is 10, a result of 7
                // disables load-more. A full page of 10 keeps it enabled, so the next load may
                // return 0 items.
                val isNoMoreData = result.size < pageSize
                smartRefreshLayout.setNoMoreData(isNoMoreData)
                // Only the spinner matching the state that started the request is finished; if
                // neither is active, nothing is closed.
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh()
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore()
                }
            }, { code, msg ->
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh(false)
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    currentPage -= 1
                    smartRefreshLayout.finishLoadMore(false)
                }
            }, getActivity()
        )
    }

    companion object {

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SecondHandHouseActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Passes the keyword as the "keyWord" extra that initViews reads to preset the search.
         */
        fun startActivity(activity: Activity, keyWord: String) {
            val intent = Intent(activity, SecondHandHouseActivity::class.java)
            intent.putExtra("keyWord", keyWord)
            activity.startActivity(intent)
        }

    }
}
