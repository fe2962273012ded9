/*
 * Shows a paged list of house rankings, one ranking per tab, with pull-to-refresh and load-more. A
 * refresh resets currentPage to 1 and a load-more raises it; both then call getRank, which
 * requests the selected tab position and page. The success callback reads the refresh layout's
 * state to decide whether to replace or append rows in the list the adapter shows. A page shorter
 * than pageSize turns further loading off. Selecting a tab scrolls back and triggers a refresh, so
 * that tab's first page replaces the old rows.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import com.taltatia.hot.pocket.life.adapter.NewHouseMainRankAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_rank_list.*

class HouseRankActivity : BaseActivity() {

    private var currentPage = 1
    private val rankListHouseData: ArrayList<HouseRankResp> = ArrayList()
    // The adapter holds this same list instance, so getRank only mutates the list and then calls
    // notifyDataSetChanged.
    private val rankListHouseAdapter: NewHouseMainRankAdapter by lazy {
        NewHouseMainRankAdapter(activity, rankListHouseData) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_rank_list
    }

    override fun initViews() {
        // Load-more stays off until a full page arrives and getRank clears the flag.
        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getRank()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            getRank()
        }
        tabRankList.addTab(
            tabRankList.newTab().setText(R.string.everyone_is_watching)
        )
        tabRankList.addTab(
            tabRankList.newTab().setText(R.string.ranking_list_best_sell)
        )
        tabRankList.addTab(
            tabRankList.newTab().setText(R.string.ranking_list_best_attention)
        )
        tabRankList.addTab(
            tabRankList.newTab().setText(R.string.ranking_list_hot_search)
        )
        tabRankList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // The tab's position is what getRank sends, so the four tabs map to positions 0 to 3
            // in the order they were added.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                smartRefreshLayout.scrollTo(0, 0)
                smartRefreshLayout.autoRefresh()
            }

        })
        val manager = LinearLayoutManager(activity)
        manager.isSmoothScrollbarEnabled = false
        rvRankList.layoutManager = manager
        rvRankList.adapter = rankListHouseAdapter
        smartRefreshLayout.autoRefresh()
    }

    fun getRank() {
        // The callbacks use the layout's state to tell a refresh from a load-more.
        ApiManager.getInstance().getHouseRankList(tabRankList.selectedTabPosition, currentPage, pageSize, { result ->
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh()
                // Old rows are cleared only once new data has arrived, so a failed refresh keeps
                // the previous list on screen.
                rankListHouseData.clear()
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore()
            }
            // For example, if pageSize were 10, a result of 7 rows would stop further load-more,
            // while 10 rows would keep it on.
            val noMoreData = result.size < pageSize
            smartRefreshLayout.setNoMoreData(noMoreData)
            rankListHouseData.addAll(result)
            rankListHouseAdapter.notifyDataSetChanged()
        }, { code, msg ->
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                // Passing false marks the refresh as failed, and the current rows and page stay as
                // they were.
                smartRefreshLayout.finishRefresh(false)
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                // a failed load-more steps the page back, so the next one asks for it again
                currentPage--
                smartRefreshLayout.finishLoadMore(false)
            }
        }, this)

    }

    companion object {

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, HouseRankActivity::class.java))
        }

    }

}
