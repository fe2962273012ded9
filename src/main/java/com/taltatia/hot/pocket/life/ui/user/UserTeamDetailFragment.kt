/*
 * Shows a refreshable list of records for one user id and one type code, fetched through
 * ApiManager.getMyTeamDetail. newInstance stores both values in the arguments, and initViews reads
 * them back, hides the layout's tab bar and status radio group, and wires up the RecyclerView. A
 * load starts only through the refresh listener: lazyLoadData triggers it with autoRefresh, and a
 * user pull does the same. With load-more off, each response replaces the whole list.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioGroup
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserTremRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.beltano.bdsh.R

class UserTeamDetailFragment : BaseFragment() {
    companion object {

        /**
         * The values go in the arguments bundle rather than constructor fields, so Android keeps
         * them when it recreates the fragment.
         */
        fun newInstance(userId:String , type: Int): UserTeamDetailFragment {
            return UserTeamDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("userId", userId)
                }
            }
        }
    }

    /**
     * Stays 0 until initViews runs, then falls back to 1 if the argument is absent.
     */
    private var type = 0
    /**
     * The adapter keeps this same list instance, so getData changes its contents in place instead
     * of assigning a new list.
     */
    private val data = ArrayList<RecomendRecordResp>()
    private val adapter: UserTremRecordAdapter by lazy {
        // The empty lambda means tapping an item does nothing.
        UserTremRecordAdapter(mContext, data, {

        }, false)

    }
    private var currentPage = 1

    private var userId=""

    override fun initViews() {
        arguments?.let {
            type = it.getInt("type", 1)
            userId = it.getString("userId", "")
        }

        view!!.findViewById<TabLayout>(R.id.tabLayout).visibility=View.GONE
        view!!.findViewById<RadioGroup>(R.id.rgRrecomendStatus).visibility=View.GONE

        view!!.findViewById<RecyclerView>(R.id.rvContent).addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp))
        view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager=LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rvContent).adapter=adapter
        // Only pull-to-refresh loads data here, because paging is switched off.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            currentPage=1
            getData()
        }


    }

    private fun getData() {
        // The success lambda's parameter shadows the field, hence this.data. The list is cleared
        // before adding, so repeated refreshes never duplicate rows. Both callbacks stop the
        // refresh animation, and the error one passes false to mark the refresh as failed.
        ApiManager.getInstance().getMyTeamDetail(userId,type, {data ->
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            this.data.clear()
            this.data.addAll(data)
            adapter.notifyDataSetChanged()
        }, { code, msg ->
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
        }, this)
    }


    /**
     * autoRefresh plays the refresh animation and fires the listener, which loads the data. If the
     * view is null, the !! throws, the empty catch swallows it, and nothing loads.
     */
    override fun lazyLoadData() {
        try {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun getLayoutId(): Int = R.layout.frag_user_team_record


}
