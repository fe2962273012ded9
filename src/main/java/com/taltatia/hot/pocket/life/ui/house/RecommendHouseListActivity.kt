/*
 * Shows a paged two-column grid of houses in one of three modes picked by an intent extra: same
 * estate, nearby estates, or recommendations. The companion launchers put the mode and ids into
 * the intent, and initViews reads them back, sets the title and starts an automatic refresh.
 * getData chooses the ApiManager call by mode. The two listener lambdas share currentPage and
 * houseData with it: page 1 replaces the list, later pages append, and a short page marks the end.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.widget.RecyclerView.GridSpacingItemDecoration
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_refresh_recycler_view.*

class RecommendHouseListActivity : BaseActivity() {
    override fun initViews() {
        // Extras missing from the intent fall back to recommend mode and zeros, so a launch
        // through startActivity leaves the room counts and square at 0.
        type = intent.getIntExtra("type", TYPE_RECOMMEND)
        houseBuildId = intent.getIntExtra("houseBuildId", 0)
        bedRoomNumber = intent.getIntExtra("bedRoomNumber", 0)
        livingRoomNumber = intent.getIntExtra("livingRoomNumber", 0)
        square = intent.getDoubleExtra("square", 0.0)
        // An unknown type keeps the default title, and getData then sends no request at all.
        when (type) {
            TYPE_SAME_HOUSING_ESTATE -> setTitle(R.string.same_housing_estate_house_source)
            TYPE_NEAY_BY_HOUSING_ESTATE -> setTitle(R.string.nearby_housing_estate)
            TYPE_RECOMMEND -> setTitle(R.string.recommend_house)
        }

        smartRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 is what makes the success handler clear the old list instead of
            // appending to it.
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The page number is raised before the request, so the success and failure handlers
            // see the page that was asked for; a failed load steps it back.
            currentPage++
            getData()
        }
        // The span count of 2 here must match the first argument of the spacing decoration below,
        // or the gaps fall on the wrong columns.
        rvContent.layoutManager = GridLayoutManager(activity, 2)
        rvContent.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtils.dp2px(activity, 8f)
                , true, 0
            )
        )
        rvContent.adapter = adapter
        // The first page loads through the refresh listener above, so the initial load and
        // pull-to-refresh share one path.
        smartRefreshLayout.autoRefresh(300)
    }

    fun getData() {
        when (type) {
            TYPE_SAME_HOUSING_ESTATE -> ApiManager.getInstance()
                .getHouseRecommendList(
                    houseBuildId
                    , currentPage
                    , pageSize
                    , onSuccessListener
                    , onFailListener
                    , activity
                )

            TYPE_NEAY_BY_HOUSING_ESTATE -> ApiManager.getInstance()
                .getHouseNearByRecommendList(
                    houseBuildId
                    , currentPage
                    , pageSize
                    , onSuccessListener
                    , onFailListener
                    , activity
                )

            // In this mode houseBuildId holds the house id passed by
            // startActivityForMoreHouseRecommend; without one the list is the general recommendation.
            TYPE_RECOMMEND -> if (houseBuildId <= 0) ApiManager.getInstance()
                .getHouseRecommendList(currentPage, pageSize, onSuccessListener, onFailListener, activity)
            else ApiManager.getInstance()
                .getHouseRecommendListByHouseId(
                    houseBuildId
                    , currentPage
                    , pageSize
                    , onSuccessListener
                    , onFailListener
                    , activity
                )
        }
    }


    val houseData = ArrayList<HouseResp>()

    // A page shorter than pageSize ends paging: with a page size of 10, a result of 7 items sets
    // no-more-data and stops further load-more calls.
    private val onSuccessListener = { result: ArrayList<HouseResp> ->
        val noMoreData = result.size < pageSize
        if (currentPage == 1) {
            // Clearing only on page 1 lets a refresh replace the list while later pages append to
            // it.
            houseData.clear()
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
        houseData.addAll(result)
        adapter.notifyDataSetChanged()
        smartRefreshLayout.setNoMoreData(noMoreData)
    }


    // A failed first page keeps the current list. A failed later page steps the counter back, so
    // after page 3 fails it returns to 2 and the next load-more asks for 3 again.
    private val onFailListener = { errorCode: Int, msg: String ->
        if (currentPage == 1) {
            smartRefreshLayout.finishRefresh(false)
        } else {
            currentPage -= 1
            smartRefreshLayout.finishLoadMore(false)
        }

    }

    // Built lazily on first use in initViews, and it holds the same houseData list the handlers
    // fill. A click whose position is out of range is caught and does nothing.
    private val adapter by lazy {
        HouseMainRecommendAdapter(activity, houseData, { position: Int ->
            try {
                houseData[position].apply { HouseDetailActivity.startActivity(activity, id, this) }
            } catch (e: Exception) {
            }
        })
    }


    private var bedRoomNumber: Int = 0
    private var livingRoomNumber: Int = 0
    private var square: Double = 0.0

    companion object {
        /**
         * What houseBuildId means depends on type: an estate id for the estate modes, or a house
         * id in recommend mode.
         */
        fun startActivity(activity: Activity, houseBuildId: Int, type: Int) {
            val intent = Intent(activity, RecommendHouseListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("houseBuildId", houseBuildId)
            activity.startActivity(intent)
        }

        /**
         * Always opens recommend mode, so a positive houseId makes getData use the by-house-id
         * request.
         */
        fun startActivityForMoreHouseRecommend(
            activity: Activity, houseId: Int
            , bedRoomNumber: Int, livingRoomNumber: Int, square: Double
        ) {
            val intent = Intent(activity, RecommendHouseListActivity::class.java)
            intent.putExtra("type", TYPE_RECOMMEND)
            intent.putExtra("houseBuildId", houseId)
            intent.putExtra("bedRoomNumber", bedRoomNumber)
            intent.putExtra("livingRoomNumber", livingRoomNumber)
            intent.putExtra("square", square)
            activity.startActivity(intent)
        }


        /**
         * Callers of startActivity pass these values as type, and initViews and getData compare
         * against them.
         */
        const val TYPE_SAME_HOUSING_ESTATE: Int = 2
        const val TYPE_NEAY_BY_HOUSING_ESTATE: Int = 3
        const val TYPE_RECOMMEND: Int = 1
    }

    private var type: Int = TYPE_RECOMMEND
    private var houseBuildId: Int = 0
    private var currentPage = 1
    override fun getLayoutId() = R.layout.activity_refresh_recycler_view

}
