/*
 * Shows a paged list of JSON records fetched for the logged-in user, with pull-to-refresh and
 * load-more. The arguments set the list type. initViews wires the list and both listeners, and
 * lazyLoadData starts an automatic refresh that loads page 1. getData picks one of two API calls
 * by type. Page 1 replaces the shared list and later pages append to it, while a failed later page
 * rolls the page counter back.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.JsonObject
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserAgentAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_refresh_recycler_view.*

class UserAgentFragment : BaseFragment() {

    companion object {
        /**
         * Packs the values under the same keys that initViews reads back, with defaults of 0 and
         * false.
         */
        fun newInstance(type: Int, isForSell: Boolean): UserAgentFragment {
            val fragment = UserAgentFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isForSell", isForSell)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    private var isForSell = false

    // This page number is 1-based and shared by the listeners and callbacks, which check it to
    // choose between replacing and appending.
    private var currentPage = 1
    // The adapter holds this same list, so it is changed in place and then announced with
    // notifyDataSetChanged.
    private val data = ArrayList<JsonObject>()
    // Created on first access in initViews, not at construction.
    private val adapter: UserAgentAdapter by lazy {
        UserAgentAdapter(mContext, data) {

        }
    }

    override fun initViews() {
        if (arguments != null) {
            type = arguments!!.getInt("type", 0)
            isForSell = arguments!!.getBoolean("isForSell", false)
        }
        rvContent.addItemDecoration(
            RecycleViewLinearDivider(
                mContext,
                RecyclerView.VERTICAL,
                R.drawable.divider_margin_left_8dp
            )
        )
        rvContent.layoutManager = LinearLayoutManager(mContext)
        rvContent.adapter = adapter

        // Refresh always restarts at page 1, so a successful response clears the old rows.
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request. A failure decrements it again, so a failed
            // page 3 returns the counter to 2 and the next load-more asks for 3 again.
            currentPage++
            getData()
        }
    }

    private fun getData() {
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        // With no stored user the request is skipped and the refresh indicator ends as failed.
        if (userResp == null) {
            smartRefreshLayout.finishRefresh(false)
            return
        }
        if (type == AppConstant.RecomendType.BUY_HOUSE_SECOND || type == AppConstant.RecomendType.RENT_HOUSE) {
            // This flag is true only for RENT_HOUSE, and false for BUY_HOUSE_SECOND.
            val forRent = type == AppConstant.RecomendType.RENT_HOUSE
            ApiManager.getInstance()
                .getSalemanList(userResp.clientId, forRent, currentPage, pageSize, {
                    if (currentPage == 1) {
                        smartRefreshLayout.finishRefresh()
                        data.clear()
                    } else {
                        smartRefreshLayout.finishLoadMore()
                    }
                    // A short page marks the end. With a page size of 10, a response of 7 items
                    // turns load-more off.
                    smartRefreshLayout.setNoMoreData(it.size < pageSize)
                    data.addAll(it)
                    adapter.notifyDataSetChanged()
                }, { code, msg ->
                    if (currentPage == 1) {
                        smartRefreshLayout.finishRefresh(false)
                    } else {
                        currentPage--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }, this)
        } else {
            // Every other type uses this call, which takes no rent flag.
            ApiManager.getInstance()
                .getSalemanListForHouseNew(userResp.clientId, currentPage, pageSize, {
                    if (currentPage == 1) {
                        smartRefreshLayout.finishRefresh()
                        data.clear()
                    } else {
                        smartRefreshLayout.finishLoadMore()
                    }
                    smartRefreshLayout.setNoMoreData(it.size < pageSize)
                    data.addAll(it)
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
        // Triggers the refresh listener, so the first load goes through the same page-1 path as a
        // pull.
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_refresh_recycler_view
    }
}
