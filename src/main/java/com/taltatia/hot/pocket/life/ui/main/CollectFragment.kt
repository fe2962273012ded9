/*
 * Shows the signed-in user's collected houses as a paged pull-to-refresh list; tapping a row opens
 * the house detail and the adapter's second callback deletes the record. Refresh resets
 * currentPage to 1 and load-more increments it, and both then call getData. getData requests that
 * page and either replaces or appends to the shared data list that the adapter displays. The first
 * refresh is triggered in lazyLoadData, and only when a user is stored.
 */
package com.taltatia.hot.pocket.life.ui.main

import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.utils.ScreenUtils
import com.milavio.android.support.widget.RecyclerView.RecyclerItemDecoration
import com.taltatia.hot.pocket.life.adapter.UserHouseCollectRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.taltatia.hot.pocket.life.ui.user.LoginActivity
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_collect.*

class CollectFragment : BaseFragment() {

    // Added to the status bar height in initViews, so the toolbar extends under the status bar.
    private val toolbarHight by lazy {
        mContext.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
    }
    private val statusHeight by lazy {
        ScreenUtils.getStatusHeight(mContext)
    }
    // This list is the one the adapter holds; it changes only in getData and delRecord, and each
    // change is followed by notifyDataSetChanged.
    private val data = arrayListOf<HouseResp>()
    private val adapter by lazy {
        UserHouseCollectRecordAdapter(mContext, data, { _, houseResp ->
            HouseDetailActivity.startActivity(activity!!, houseResp.id, houseResp)
        }, { position, houseResp ->
            delRecord(position, houseResp)
        })
    }
    // Page number sent to the API; page 1 means a refresh that replaces the list.
    private var currentPage = 1

    override fun getLayoutId(): Int {
        return R.layout.frag_collect
    }

    override fun initViews() {
        // For example, a 24 px status bar and a 56 px toolbar give an 80 px toolbar with 24 px top
        // padding, which keeps the title below the status bar.
        toolbar.layoutParams.height = statusHeight + toolbarHight
        toolbar.setPadding(0, statusHeight, 0, 0)
        toolbar.setTitle(R.string.collect)
        toolbar.setNavigationIcon(R.color.transparent)

        rvContent.adapter = adapter
        rvContent.addItemDecoration(
            RecyclerItemDecoration(
                DensityUtils.dp2px(mContext, 8f),
                0
            )
        )
        // Load-more stays disabled until a loaded page is full.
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

    fun getData() {
        val user = UserDataManager.getInstance().getUserResp(mContext)
        if (user == null) {
            toast("未登录")
            LoginActivity.startActivity(activity!!)
            // Ends whichever indicator is running so the layout does not stay stuck in a loading
            // state.
            if(smartRefreshLayout.state == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh()
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore()
            }
            return
        }
        ApiManager.getInstance().getHouseCollectionList(user.clientId, false, currentPage, pageSize, { result ->
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh()
                data.clear()
            } else {
                smartRefreshLayout.finishLoadMore()
            }
            // A short page, for example 7 items with a pageSize of 10, marks the end of the list;
            // a full page leaves load-more enabled.
            smartRefreshLayout.setNoMoreData(result.size < pageSize)
            data.addAll(result)
            adapter.notifyDataSetChanged()
        }, { _, _ ->
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh(false)
            } else {
                // Undoes the load-more increment so that the next attempt requests the same page
                // again.
                currentPage--
                smartRefreshLayout.finishLoadMore(false)
            }
        }, this)
    }

    private fun delRecord(position: Int, collect: HouseResp) {
        showProgressDialog("删除中")
        ApiManager.getInstance().delHouseCollection(collect.collectionId, {
            toast("删除成功")
            dismissProgressDialog()
            // Removes the row at the index the adapter passed when delete was tapped.
            data.removeAt(position)
            adapter.notifyDataSetChanged()
        }, { _, msg ->
            dismissProgressDialog()
            toast(msg)
        }, this)
    }

    // Without this guard, autoRefresh would run getData for a signed-out user and redirect to
    // login as soon as the tab loads.
    override fun lazyLoadData() {
        val user = UserDataManager.getInstance().getUserResp(mContext)
        if (user != null) {
            smartRefreshLayout.autoRefresh()
        }
    }

}
