/*
 * Shows a user's browse records of one kind as a paged list, with pull-to-refresh, load-more and
 * per-row deletion. Both listeners set currentPage and call getData. getData fetches that page for
 * the stored user and either replaces the list (page 1) or appends to it. Loading and deletion
 * both change data and then notify the adapter. lazyLoadData starts the first load through the
 * refresh listener set in initViews.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserBrowseRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.beltano.bdsh.R

class UserBrowseRecordFragment : BaseFragment() {

    /**
     * Kind sent with the browse-list request; it stays 2 only when the fragment has no arguments.
     */
    private var kind = 2

    /**
     * 1-based page to request next; only page 1 clears the list.
     */
    private var currentPage = 1
    val data = ArrayList<HouseResp>()

    private val adapter by lazy {
        // A row click opens the house detail, and the second callback deletes that row's record.
        UserBrowseRecordAdapter(mContext, data, { position, houseResp ->
            HouseDetailActivity.startActivity(activity!!, houseResp.id, houseResp)
        }, { position, houseResp ->
            delRecord(position, houseResp)
        })
    }

    companion object {
        fun newInstance(kind: Int): UserBrowseRecordFragment {
            val fragment = UserBrowseRecordFragment()
            val args = Bundle()
            args.putInt("kind", kind)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {

        arguments?.let {
            // If arguments exist but lack the key, kind becomes 1, not the field's default of 2.
            kind = it.getInt("kind", 1)
        }


        view!!.findViewById<RecyclerView>(R.id.rvContent).addItemDecoration(
            RecycleViewLinearDivider(
                mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp
            )
        )

        view!!.findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@UserBrowseRecordFragment.adapter
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            currentPage = 1
            getData()
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Incremented before the request; getData's error handler undoes this, so a failed
            // page is retried next time.
            currentPage++
            getData()
        }


    }

    fun delRecord(position: Int, houseResp: HouseResp) {
        showProgressDialog("删除中")
        ApiManager.getInstance().delBrowseRecord(houseResp.browseHistoryId, {
            toast("删除成功")
            dismissProgressDialog()

            // Removed by object equality rather than by position, and only after the server
            // confirms; on failure the list stays unchanged.
            data.remove(houseResp)
            adapter.notifyDataSetChanged()

        }, { code, msg ->
            dismissProgressDialog()
            toast(msg)
        }, this)

    }

    private fun getData() {

        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        // Without a stored user nothing is requested and the refresh ends as failed.
        if (userResp == null) {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            return
        }

        ApiManager.getInstance().getBrowseListPage(
            userResp.clientId, kind, currentPage, pageSize,
            { result ->
                if (currentPage == 1) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    data.clear()
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }

                // a page shorter than pageSize is the last one
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setNoMoreData(result.size < pageSize)

                data.addAll(result)
                adapter.notifyDataSetChanged()
            },
            { errCode, message ->
                if (currentPage == 1) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
                } else {
                    // Rolls back the load-more increment. For example, a failed page 3 leaves
                    // currentPage at 2, so the next load-more asks for page 3 again.
                    currentPage--
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
                }
            },
            this
        )

    }

    override fun lazyLoadData() {
        // Plays the refresh animation and fires the refresh listener, which resets to page 1 and
        // loads.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    override fun getLayoutId() = R.layout.frag_refresh_recycler_view

}
