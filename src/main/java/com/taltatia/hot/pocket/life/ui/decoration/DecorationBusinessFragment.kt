/*
 * Shows renovation companies in a two-column grid with pull-to-refresh and load-more paging.
 * lazyLoadData triggers a refresh. Both refresh and load-more listeners set currentPage and call
 * getData. getData reads the refresh layout's state to decide whether to clear or append. A tap
 * opens DecorationCaseDetailActivity with that item's id.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.support.v7.widget.GridLayoutManager
import com.bilibili.boxing_impl.view.SpacesItemDecoration
import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.DecorationBusinessAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_decoration_business.*

class DecorationBusinessFragment : BaseFragment() {
    // Pages start at 1. A refresh resets to 1 and load-more advances by one before requesting; a
    // failed load-more steps it back.
    private var currentPage = 1

    // The adapter and getData share this list and mutate it in place.
    val data = arrayListOf<RenovaCompResp>()
    private val adpter by lazy {
        DecorationBusinessAdapter(
                getMContext(), data,
                { position: Int ->
                    try {
                        // An out-of-range position or a missing activity throws here, and the
                        // catch turns the tap into a no-op.
                        val id = data[position].id
                        DecorationCaseDetailActivity.startActivity(activity!!, id)
                    } catch (e: Exception) {
                    }
                })
    }

    override fun initViews() {
        // The null-adapter check runs setup only once, so listeners and item decorations are not
        // added again if initViews repeats on the same view.
        if (rvContent.adapter == null) {
            // Starting with no-more-data disables load-more until a full page arrives.
            smartRefreshLayout.setNoMoreData(true)
            rvContent.layoutManager = GridLayoutManager(getActivity(), 2)
            rvContent.adapter = adpter
            rvContent.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(getMContext(), 8F)))
            smartRefreshLayout.setNoMoreData(true)
            smartRefreshLayout.setOnRefreshListener {
                currentPage = 1
                getData()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                currentPage++
                getData()
            }
        }
    }

    override fun lazyLoadData() {
        // autoRefresh enters the Refreshing state and fires the refresh listener, which loads page
        // 1.
        smartRefreshLayout.autoRefresh()
    }

    private fun getData() {
        ApiManager.getInstance().getListPageRenovaComp(currentPage, pageSize,
                {
                    // Success and failure callbacks are shared by refresh and load-more, so the
                    // layout state tells them apart; data is cleared only on a refresh, after the
                    // response arrives.
                    if (smartRefreshLayout.state == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh()
                        data.clear()
                    } else if (smartRefreshLayout.state == RefreshState.Loading) {
                        smartRefreshLayout.finishLoadMore()
                    }
                    // Example: with pageSize 10, a page of 7 items turns load-more off, while 10
                    // items leave it on.
                    smartRefreshLayout.setNoMoreData(it.size < pageSize)
                    data.addAll(it)
                    adpter.notifyDataSetChanged()
                },
                { _, _ ->
                    if (smartRefreshLayout.state == RefreshState.Refreshing) {
                        // The failed refresh leaves the current items in place.
                        smartRefreshLayout.finishRefresh(false)
                    } else if (smartRefreshLayout.state == RefreshState.Loading) {
                        // Example: if loading page 3 fails, currentPage returns to 2, so the next
                        // load-more asks for page 3 again.
                        currentPage--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                },
                this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_decoration_business
    }
}
