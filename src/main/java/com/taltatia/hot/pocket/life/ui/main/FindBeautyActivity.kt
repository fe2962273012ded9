/*
 * Shows a paged, pull-to-refresh list of recommended house entries and opens a detail screen when
 * one is tapped. The refresh and load-more listeners set currentPage and call getRecommendData.
 * Its success callback either replaces the list (page 1) or appends to it, then tells the adapter
 * the shared recommendHouse list changed. currentPage is the only paging state, and both callbacks
 * read it after the request returns.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_refresh_recycler_view.*

class FindBeautyActivity  : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity,FindBeautyActivity::class.java)
            startActivity(activity,intent)
        }
    }

    // Backing list shared with the adapter; it is changed in place so the adapter keeps the same
    // reference.
    val recommendHouse = ArrayList<HouseResp>()
    private val recommendAdapter: HouseMainRecommendAdapter by lazy {
        // Built lazily on first use in initViews. A click looks up the entry by position, and any
        // exception, such as a stale position, is swallowed so nothing opens.
        HouseMainRecommendAdapter(getActivity()!!, recommendHouse) { position: Int ->
            try {
                val resp = recommendHouse.get(position)
                HouseDetailActivity.startActivity(getActivity(), resp.id, resp)
            } catch (e: Exception) {
            }
        }
    }

    private var currentPage = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_refresh_recycler_view
    }

    override fun initViews() {
        // The null-adapter check makes the setup run only once, so listeners and dividers are not
        // added twice.
        if(rvContent.adapter == null){
            rvContent.layoutManager =
                    LinearLayoutManager(getActivity())
            rvContent.adapter = recommendAdapter
            rvContent.addItemDecoration(RecycleViewLinearDivider(getActivity(), LinearLayoutManager.VERTICAL))
            smartRefreshLayout.setOnRefreshListener {
                currentPage = 1
                getRecommendData()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // The page number moves forward before the request, so the response handler sees
                // the page it asked for; a failed request moves it back.
                currentPage = currentPage + 1
                getRecommendData()
            }
            // Starts a refresh at once, which fires the refresh listener and loads page 1.
            smartRefreshLayout.autoRefresh()
        }
    }

    fun getRecommendData(){
        // currentPage == 1 is what tells the callbacks a refresh from a load-more, so the refresh
        // listener must reset it before calling here.
        ApiManager.getInstance().getHouseRecommendList(currentPage,pageSize,{it ->
            val noMoreData = it.size < pageSize
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh()
                // The list is cleared only once the first page has arrived, so a slow refresh
                // keeps the old items on screen until then.
                recommendHouse.clear()
            }
            else {
                smartRefreshLayout.finishLoadMore()
            }
            // For example, with pageSize 10, a response of 7 items marks the end and load-more
            // stops.
            smartRefreshLayout.setNoMoreData(noMoreData)
            recommendHouse.addAll(it)
            recommendAdapter.notifyDataSetChanged()
        },{code,msg ->
            if (currentPage == 1) {
                // A failed first page leaves the existing list untouched and only ends the refresh
                // as failed.
                smartRefreshLayout.finishRefresh(false)
            }
            else {
                currentPage = currentPage - 1
                smartRefreshLayout.finishLoadMore(false)
            }
        },getActivity())
    }
}
