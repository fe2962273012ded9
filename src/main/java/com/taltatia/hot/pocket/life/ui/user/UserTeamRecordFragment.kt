/*
 * Shows a paged list of recommendation records for the logged-in user, filtered by a business type
 * chosen from six tabs, a status chosen in a radio group, and a team type taken from the fragment
 * arguments. Changing either filter calls autoRefresh, whose refresh listener resets currentPage
 * and calls getData. Load-more bumps the page instead. getData sends all filters to ApiManager
 * along with the two callback lambdas. The lambdas use currentPage to decide whether to replace or
 * append to the list that the adapter shares.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserTremRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_user_team_record.*

class UserTeamRecordFragment : BaseFragment() {

    companion object {

        /**
         * Stores teamtype under the "teamtype" key, which initViews reads back, so the two keys
         * must stay the same.
         */
        fun newInstance(teamtype: Int): UserTeamRecordFragment {
            val fragment = UserTeamRecordFragment()
            val bundle= Bundle()
            bundle.putInt("teamtype",teamtype)
            fragment.arguments= bundle
            return fragment
        }

    }

    // Sent unchanged with every request; initViews falls back to 1 when the argument is missing.
    private var teamtype = 0

    private var isSelf = false
    // Stays 0 until a tab is picked: the first tab is already selected before the listener is
    // attached, so the first load sends type 0.
    private var type = 0
    // Set from the radio group to 1, -1, 2 or 0; starts at 0.
    private var recomendstatus = 0

    // The adapter holds this same list; the success callback clears it or appends to it in place
    // and then notifies the adapter.
    private val data = arrayListOf<RecomendRecordResp>()
    private val adapter by lazy {
        UserTremRecordAdapter(mContext, data, {

        }, isSelf)
    }

    // 1-based page number, set back to 1 by every refresh and incremented by load-more.
    private var currentPage = 1

    override fun initViews() {
        arguments?.let {
            teamtype = it.getInt("teamtype",1)
        }

        tabLayout.addTab(tabLayout.newTab().setText("新房"))
        tabLayout.addTab(tabLayout.newTab().setText("二手房"))
        tabLayout.addTab(tabLayout.newTab().setText("卖房"))
        tabLayout.addTab(tabLayout.newTab().setText("租房"))
        tabLayout.addTab(tabLayout.newTab().setText("家政"))
        tabLayout.addTab(tabLayout.newTab().setText("装修"))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions follow the order the tabs were added, so position 0 maps to
                // BUY_HOUSE_NEW and position 5 to DECORATE_HOUSE.
                when (tabLayout.selectedTabPosition) {
                    0 -> type = AppConstant.RecomendType.BUY_HOUSE_NEW
                    1 -> type = AppConstant.RecomendType.BUY_HOUSE_SECOND
                    2 -> type = AppConstant.RecomendType.SALE_HOUSE
                    3 -> type = AppConstant.RecomendType.RENT_HOUSE
                    4 -> type = AppConstant.RecomendType.KEEPING_HOUSE
                    5 -> type = AppConstant.RecomendType.DECORATE_HOUSE
                }
                // autoRefresh fires the refresh listener below, so a filter change always restarts
                // at page 1.
                smartRefreshLayout.autoRefresh()
            }

        })
        rgRrecomendStatus.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbConfirmed -> recomendstatus = 1//已确定
                R.id.rbFailed -> recomendstatus = -1//未成功
                R.id.rbSucceeded -> recomendstatus = 2//已成功
                R.id.rbUnconfirmed -> recomendstatus = 0//未确定
            }
            smartRefreshLayout.autoRefresh()
        }

        rvContent.addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp))
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.adapter = adapter
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            getData()
        }
    }

    private fun getData() {
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        // With no stored user, no request is made and the refresh spinner is stopped as failed.
        if (userResp == null) {
            smartRefreshLayout.finishRefresh(false)
            return
        }
        ApiManager.getInstance().getMyRecomendListPage(
            userResp.id,
            type,
            recomendstatus,
            teamtype,
            currentPage,
            pageSize,
            onSuccessListener,
            onFailListener,
            this
        )
    }

    // Page 1 replaces the list and later pages append. A short page ends paging: with pageSize 10,
    // a result of 7 items turns on no-more-data, while 10 items keeps load-more enabled.
    private val onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit = { result ->
        if (currentPage == 1) {
            smartRefreshLayout.finishRefresh()
            data.clear()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
        smartRefreshLayout.setNoMoreData(if (result.size < pageSize) true else false)
        data.addAll(result)
        adapter.notifyDataSetChanged()
    }

    // On failure the list is left unchanged and the spinner matching the request is stopped; a failed
    // load-more steps the page back, so the next one asks for the same page.
    private val onFailListener: (Int, String) -> Unit = { _, _ ->
        if (currentPage == 1) {
            smartRefreshLayout.finishRefresh(false)
        } else {
            currentPage--
            smartRefreshLayout.finishLoadMore(false)
        }
    }

    // The first load goes through autoRefresh, so it follows the same path as pull-to-refresh.
    override fun lazyLoadData() {
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_user_team_record
    }

}
