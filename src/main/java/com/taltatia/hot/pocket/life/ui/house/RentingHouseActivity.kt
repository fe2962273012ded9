/*
 * Shows a searchable, filterable list of rental houses with two auto-playing image banners and a
 * horizontal recommendation row. Search, filter choices and pull-to-refresh all go through
 * smartRefreshLayout.autoRefresh, whose refresh listener resets currentPage to 1 and calls
 * getBanner and getData. Load-more instead advances currentPage and calls getData alone. getData
 * reads the filter fields and currentPage when it builds the request, so a listener must store its
 * value before it triggers the refresh.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.HouseRentingAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainVideoAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_house_renting.*

class RentingHouseActivity : BaseSearchActivity() {
    // Backing list shared by houseAdapter and getData; getData clears it or appends to it, then
    // notifies the adapter.
    private val houseData = ArrayList<HouseResp>()
    // The click callback gets a position, looks that item up in houseData, and opens the detail
    // screen with both its id and the whole response object.
    private val houseAdapter: HouseRentingAdapter by lazy {
        HouseRentingAdapter(
            activity,
            houseData,
            onItemClickListener = {
                val resp = houseData.get(it)
                RentingHouseDetailActivity.startActivity(
                    activity,
                    resp.id,
                    resp
                )
            }
        )
    }

    private val recommendHouseData = ArrayList<String>()
    private val recommendHouseAdapter: NewHouseMainVideoAdapter by lazy {
        NewHouseMainVideoAdapter(
            activity,
            recommendHouseData,
            onItemClickListener = {

            }
        )
    }

    companion object {
        /**
         * No extras are passed, because the screen loads its banners and list on its own.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, RentingHouseActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_house_renting

    // Page numbers start at 1; a refresh sets this back to 1 and a load-more adds one.
    protected var currentPage = 1
    protected var searchKey = ""
    // These stay empty until a filter sets them; the region and room listeners store "" when the
    // selected value is 0 or less.
    protected var areaIdentId = ""
    protected var streetIdentId = ""
    protected var housePrice = ""
    protected var bedRoomNumber = ""
    protected var longitude = ""
    protected var latitude = ""

    override fun initViews() {
        super.initViews()

        changeSearchToolBarBackgroundTransparent(false)


        // Both banners get the same setup: circle indicator, auto-play every 3500 ms, and an image
        // loader given 5 dp converted to pixels for this screen's density.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(
            NewHouseBannerImageAdapter(
                DensityUtils.dp2px(
                    activity,
                    5f
                )
            )
        )
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setBannerAnimation(Transformer.Default)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener {
        }

        // The second banner gets its own loader instance, not the first banner's.
        bannerActivity.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        bannerActivity.setImageLoader(
            NewHouseBannerImageAdapter(
                DensityUtils.dp2px(
                    activity,
                    5f
                )
            )
        )
        bannerActivity.isAutoPlay(true)
        bannerActivity.setDelayTime(3500)
        bannerActivity.setBannerAnimation(Transformer.Default)
        bannerActivity.setIndicatorGravity(BannerConfig.CENTER)
        bannerActivity.setOnBannerListener {
        }


        rvHouse.layoutManager = LinearLayoutManager(activity)
        rvHouse.adapter = houseAdapter
        // add decoration
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        divider.setDrawable(ContextCompat.getDrawable(
            activity,
            R.drawable.divider_margin_left_right_16dp
        )!!)
        rvHouse.addItemDecoration(divider)

        rvRecommendHouse.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rvRecommendHouse.adapter = recommendHouseAdapter

        // Load-more stays off until the first successful page decides whether more pages exist.
        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                smartRefreshLayout.scrollTo(0,0)
                // This must be reset before getData runs, because getData reads it to choose the
                // page and to decide whether to clear the list.
                currentPage = 1
                getBanner()
                getData()
            }
        })

        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increment before the request, because getData reads currentPage to choose the
                // page; a failed load steps it back.
                currentPage++
                getData()
            }
        })

        layoutHouseFilter.setRentingMode()

        layoutHouseFilter.setOnPriceSelectedListener {
            housePrice = it
            // The price value is stored as given, with no empty-value mapping.
            smartRefreshLayout.autoRefresh()
        }

        layoutHouseFilter.setOnRoomSelectedListener {
            // A count of 3 is sent as "3"; 0 or a negative count becomes "".
            bedRoomNumber =
                if (it > 0) {
                    "$it"
                } else {
                    ""
                }
            smartRefreshLayout.autoRefresh()
        }

        layoutHouseFilter.setOnRegionSelectedListener {
            areaIdentId =
                if (it > 0) {
                    "$it"
                } else {
                    ""
                }
            smartRefreshLayout.autoRefresh()
        }


        // After a 500 ms delay this fires the refresh listener, which performs the first load of
        // banners and list.
        smartRefreshLayout.autoRefresh(500)
    }

    // Sends two independent requests, one per banner. Each maps every item's imgFullUrl into a
    // list in response order before starting its banner. The error callbacks are empty, so a
    // failed request leaves that banner as it was.
    fun getBanner() {
        ApiManager.getInstance().getHouseRentingBannerList(
            {
                val banners = ArrayList<String>()
                it.map {
                    banners.add(it.imgFullUrl)
                }
                banner.setImages(banners)
                banner.start()
            },
            { error_code, message ->
            },
            activity
        )

        ApiManager.getInstance().getHouseRentingActivityBannerList(
            {
                val banners = ArrayList<String>()
                it.map {
                    banners.add(it.imgFullUrl)
                }
                bannerActivity.setImages(banners)
                bannerActivity.start()
            },
            { error_code, message ->
            },
            this
        )
    }

    // Storing the keyword before the refresh makes the refresh request page 1 with the new key.
    override fun onSearch(keyWord: String) {
        searchKey = keyWord
        smartRefreshLayout.autoRefresh()
    }

    fun getData() {
        ApiManager.getInstance().getHouseRentingList(
            searchKey = searchKey,
            areaIdentId = areaIdentId,
            streetIdentId = streetIdentId,
            housePrice = housePrice,
            bedRoomNumber = bedRoomNumber,
            longitude = longitude,
            latitude = latitude,
            page = currentPage,
            rows = pageSize,
            onSuccessListener = {
                if (currentPage == 1) {
                    // Clearing only on page 1 lets a refresh replace the list while load-more
                    // pages append to it.
                    houseData.clear()
                }

                val isNoMoreData = it.size < pageSize
                if (currentPage <= 1) {
                    // The page number decides which animation to end. Fewer items than
                    // pageSize marks the end of the list; for example, 12 items against a
                    // page size of 20 stops further load-more.
                    smartRefreshLayout.finishRefresh()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }

                smartRefreshLayout.setNoMoreData(isNoMoreData)
                houseData.addAll(it)
                houseAdapter.notifyDataSetChanged()
            },
            onFailListener = { code, msg ->
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    // A failed refresh leaves currentPage at 1 and ends the animation marked as
                    // failed.
                    smartRefreshLayout.finishRefresh(false)
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    // This undoes the increment made by load-more, so a retry asks for the same
                    // page again. For example, if page 3 fails, currentPage drops back to 2, and
                    // the next load-more requests page 3 again.
                    currentPage -= 1
                    smartRefreshLayout.finishLoadMore(false)
                }
            },
            lifecycleOwner = activity
        )
    }
}
