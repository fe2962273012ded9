/*
 * Shows a paged, pull-to-refresh list in rvContent, loaded through ApiManager.getHouseBaikeList
 * with a category string chosen from the int "type" argument. newInstance stores that int in the
 * arguments, initViews maps it to the category and wires the list and refresh listeners, and
 * lazyLoadData starts an automatic refresh. The refresh and load-more listeners set currentPage
 * and call getData. Its callbacks read the refresh layout's current state to decide whether to
 * replace or append to the shared data list, and to roll back the page after a failed load-more.
 */
package com.taltatia.hot.pocket.life.ui.user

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

/**
 * 余额明细
 */

class BalanceDetailFragment : BaseFragment() {

    // Category string sent to the API; it is set in initViews from the "type" argument.
    private var type: String = "lease"
    /**
     * 数据
     */
    private val data: ArrayList<HouseBaikeResp> = ArrayList()
    /**
     * 适配器
     */
    private val adapter by lazy {
        HouseBaikeListAadapter(mContext, data) {
        }
    }

    /**
     * 当前页
     */
    private var currentPage = 1

    override fun getLayoutId(): Int {
        return R.layout.frag_baike_main
    }

    override fun initViews() {
        // A missing argument falls back to TYPE_All, and any value other than the two handled
        // keeps "lease".
        when (arguments?.getInt("type", TYPE_All)) {
            TYPE_All -> {
                type = "lease"
            }
            TYPE_EXPENDITURE -> {
                type = "new"
            }
        }

        // Runs the setup only while no adapter is attached, so calling initViews again on the same
        // view does not add a second divider decoration.
        if (rvContent.adapter == null) {
            rvContent.layoutManager = LinearLayoutManager(mContext)
            rvContent.adapter = adapter
            rvContent.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
            // Disables load-more until a response returns a full page.
            smartRefreshLayout.setNoMoreData(true)

            smartRefreshLayout.setOnRefreshListener {
                currentPage = 1
                getData()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                currentPage += 1
                getData()
            }
        }

    }

    override fun lazyLoadData() {
        smartRefreshLayout.autoRefresh()
    }

    fun getData() {
        ApiManager.getInstance()
            .getHouseBaikeList(type, currentPage, pageSize, { result ->
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    // Clearing only after a refresh makes a refresh replace the list while a
                    // load-more appends to it.
                    smartRefreshLayout.finishRefresh()
                    data.clear()
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore()
                }
                // With pageSize 10, a response of 7 items turns load-more off, and 10 items leaves
                // it on.
                smartRefreshLayout.setNoMoreData(result.size < pageSize)
                data.addAll(result)
                adapter.notifyDataSetChanged()
            }, { code, message ->
                if (smartRefreshLayout.state == RefreshState.Refreshing) {
                    // A failed refresh leaves the previously shown items in place.
                    smartRefreshLayout.finishRefresh(false)
                } else if (smartRefreshLayout.state == RefreshState.Loading) {
                    // Undoes the increment made by the load-more listener, so the next attempt
                    // asks for the same page again.
                    currentPage -= 1
                    smartRefreshLayout.finishLoadMore(false)
                }
            }, this)
    }

    companion object {

        const val TYPE_All = 1
        const val TYPE_INCOME = 2
        const val TYPE_EXPENDITURE = 3

        /**
         * Puts the type into the arguments Bundle that initViews reads back under the same "type"
         * key.
         */
        fun newInstance(type: Int): BalanceDetailFragment {
            return BalanceDetailFragment().apply {
                val bundle = Bundle()
                bundle.putInt("type", type)
                arguments = bundle
            }
        }
    }
}
