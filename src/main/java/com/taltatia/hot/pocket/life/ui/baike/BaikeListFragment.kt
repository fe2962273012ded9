/*
 * Shows a paged list of house encyclopedia entries for one category, chosen by an integer argument
 * that initViews maps to the string key sent to the API. Pull-to-refresh resets the page to 1 and
 * load-more advances it, and both call getData. getData's callbacks check the refresh layout's
 * current state to decide whether to clear the list, and on failure they roll the page back.
 * lazyLoadData starts the first load through autoRefresh, which relies on initViews having already
 * installed the refresh listener.
 */
package com.taltatia.hot.pocket.life.ui.baike

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.taltatia.hot.pocket.life.adapter.HouseBaikeListAadapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBaikeResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_baike_main.*

class BaikeListFragment : BaseFragment() {
    companion object {
        const val TYPE_LEASE=1
        const val TYPE_NEW=2
        const val TYPE_RENOVA=3
        const val TYPE_SCECOND=4
        const val TYPE_SELL=5
        /**
         * Stores the category code under "type", which initViews reads back with 1 as the
         * fallback.
         */
        fun newInstance(type:Int): BaikeListFragment {
            val fragment=BaikeListFragment()
            val bundle= Bundle()
            bundle.putInt("type",type)
            fragment.arguments=bundle
            return fragment
        }
    }
    // Backing list shared with the adapter; getData changes it in place and then notifies the
    // adapter.
    private val data=ArrayList<HouseBaikeResp>()
    private val adapter by lazy {
        HouseBaikeListAadapter(mContext,data){}
    }
    // Page sent to the API: a refresh sets it to 1, load-more increments it, and a failed
    // load-more decrements it again.
    private var currentPage=1
//    1-出租房源-lease 2-新房-new 3-装修款式-renova 4-二手房-second 5-出售房源-sell
    private var type="lease"
    override fun initViews() {
        arguments?.let {
            when(it.getInt("type",1)){
                TYPE_LEASE->type="lease"
                TYPE_NEW->type="new"
                TYPE_RENOVA->type="renova"
                TYPE_SCECOND->type="second"
                TYPE_SELL->type="sell"
            }
        }
        // Guard so the layout manager, divider and listeners are installed once, even if initViews
        // runs again on the same view; a repeated addItemDecoration would stack dividers.
        if (rvContent.adapter==null){
            rvContent.layoutManager=LinearLayoutManager(mContext)
            rvContent.adapter=adapter
            rvContent.addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL))
            // Load-more stays disabled until a response shows another page may exist.
            smartRefreshLayout.setNoMoreData(true)
            smartRefreshLayout.setOnRefreshListener {
                currentPage=1
                getData()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                currentPage+=1
                getData()
            }
        }
    }

    override fun lazyLoadData() {
        smartRefreshLayout.autoRefresh()
    }

    fun getData(){
        ApiManager.getInstance().getHouseBaikeList(type, currentPage, pageSize,
                {
                    when {
                        smartRefreshLayout.state == RefreshState.Refreshing -> {
                            smartRefreshLayout.finishRefresh()
                            // Clears only on refresh, so pages fetched by load-more are appended.
                            data.clear()
                        }
                        smartRefreshLayout.state == RefreshState.Loading -> smartRefreshLayout.finishLoadMore()
                    }
                    // A short page means the list is exhausted: with pageSize 10, 7 items disables
                    // load-more, while exactly 10 leaves it on, so the next request may come back
                    // empty.
                    val noMoreData= it.size < pageSize
                    smartRefreshLayout.setNoMoreData(noMoreData)
                    data.addAll(it)
                    adapter.notifyDataSetChanged()
                },{code,msg->
                    when {
                        // A failed refresh leaves the previously shown items in place.
                        smartRefreshLayout.state == RefreshState.Refreshing -> smartRefreshLayout.finishRefresh(false)
                        smartRefreshLayout.state == RefreshState.Loading -> {
                            // Undoes the increment so the next load-more asks for the same page
                            // again.
                            currentPage-=1
                            smartRefreshLayout.finishLoadMore(false)
                        }
                    }
                }, lifecycleOwner = this)
    }

    override fun getLayoutId(): Int = R.layout.frag_baike_main
}
