/*
 * Shows a paged list of the signed-in user's trade-schedule records in a RecyclerView, with
 * pull-to-refresh and load-more. The type comes from the arguments that newInstance sets.
 * lazyLoadData starts a refresh, which resets currentPage to 1 and calls getData. getData picks
 * one of two ApiManager endpoints by type, then either replaces (page 1) or extends the shared
 * data list the adapter reads. If a load-more request fails, the page number is stepped back so
 * the next attempt asks for the same page again.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserTradeScheduleAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_refresh_recycler_view.*

class UserTradeScheduleFragment : BaseFragment() {

    private var type = 0
    private var isForSell = false
    // Page to request next; the value 1 means a refresh, which replaces the list instead of
    // appending to it.
    private var currentPage = 1
    // The adapter holds this list, which is changed in place and then announced with
    // notifyDataSetChanged, so the reference itself must stay the same.
    private val data = ArrayList<JsonObject>()
    // Built on first access, which is in initViews when it is attached to rvContent.
    private val adapter: UserTradeScheduleAdapter by lazy {
        UserTradeScheduleAdapter(mContext, data) {
        }
    }

    override fun initViews() {
        // Without arguments the defaults stay: type 0 and isForSell false.
        arguments?.let {
            type = it.getInt("type", 0)
            isForSell = it.getBoolean("isForSell", false)
        }
        rvContent.addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp));
        rvContent.layoutManager = LinearLayoutManager(mContext)
        rvContent.adapter = adapter
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request is sent; the failure branch in getData steps
            // it back.
            currentPage++
            getData()
        }
    }

    private fun getData() {
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        // Without a user response nothing is requested, and the refresh indicator is ended as
        // failed.
        if (userResp == null) {
            smartRefreshLayout.finishRefresh(false)
            return
        }
        // These two types go to getSalemanList. forRent is true only for RENT_HOUSE. Every other
        // type goes to getSalemanListForHouseNew.
        if (type == AppConstant.RecomendType.BUY_HOUSE_SECOND
                || type == AppConstant.RecomendType.RENT_HOUSE) {
            val forRent = type == AppConstant.RecomendType.RENT_HOUSE
            ApiManager.getInstance().getSalemanList(userResp.clientId,forRent , currentPage, pageSize, { result ->
                if (currentPage == 1) {
                    // Old rows are cleared only after the new page has arrived, so the list stays
                    // visible while a refresh is running.
                    smartRefreshLayout.finishRefresh()
                    data.clear()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }
                // A short page means the end: with pageSize 10, a result of 7 rows turns load-more
                // off, while exactly 10 rows leaves it on and one more request follows.
                val noMoreData = result.size < pageSize
                smartRefreshLayout.setNoMoreData(noMoreData)
                data.addAll(result)
                adapter.notifyDataSetChanged()
            }, { code, msg ->
                if (currentPage == 1) {
                    smartRefreshLayout.finishRefresh(false)
                } else {
                    // For example, a failed request for page 3 sets the page back to 2, so the
                    // next load-more asks for page 3 again.
                    currentPage--
                    smartRefreshLayout.finishLoadMore(false)
                }
            }, this)
        } else {
            // Uses the same paging and error handling as above, but this endpoint takes no rent
            // flag.
            ApiManager.getInstance().getSalemanListForHouseNew(userResp.clientId ,currentPage, pageSize, { result ->
                if (currentPage == 1) {
                    smartRefreshLayout.finishRefresh()
                    data.clear()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }
                val noMoreData = result.size < pageSize
                smartRefreshLayout.setNoMoreData(noMoreData)
                data.addAll(result)
                adapter.notifyDataSetChanged()
            }, { code, msg ->
                if (currentPage == 1) {
                    smartRefreshLayout.finishRefresh(false)
                } else {
                    currentPage--
                    smartRefreshLayout.finishLoadMore(false)
                }
            }, this)
        }
    }
    override fun lazyLoadData() {
        // autoRefresh shows the refresh animation and fires the refresh listener, which loads page
        // 1.
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int = R.layout.frag_refresh_recycler_view

    companion object {

        /**
         * Both values go into the arguments Bundle under the keys initViews reads, so they are
         * kept when the fragment is re-created.
         */
        fun newInstance(type: Int, isForSell: Boolean): UserTradeScheduleFragment {
            val fragment = UserTradeScheduleFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putBoolean("isForSell", isForSell)
            }
            return fragment
        }
    }


}
