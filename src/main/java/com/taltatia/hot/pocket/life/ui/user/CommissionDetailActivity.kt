/*
 * Shows a paged list of commission records for the signed-in user, filtered by one of three team
 * types picked from tabs. initViews wires up the list, the tabs and pull-to-refresh. A tab change
 * or a refresh restarts at page 1, while load-more moves to the next page. getData reads userId,
 * teamtype and currentPage, then puts the result into the shared data list that the adapter draws.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import com.taltatia.hot.pocket.life.adapter.CommissionDetailAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.CommisionResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_commission_detail.*

/**
 * 返佣详情列表
 */
class CommissionDetailActivity : BaseActivity() {
    /**
     * 0 本人 1 直接 2 间接
     */
    private var teamtype = 0
    private var userId = 0
    private val data = ArrayList<CommisionResp>()
    private val adapter by lazy {
        CommissionDetailAdapter(
            activity, data
        ) {

        }
    }
    // Refresh sets this to 1, load-more adds one, and a failed load-more takes it back.
    private var currentPage = 1

    override fun initViews() {
        displayHomeAsUpEnabled()
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.adapter = adapter

        tabLayout.addTab(tabLayout.newTab().setText("本人报备"))
        tabLayout.addTab(tabLayout.newTab().setText("直接团队"))
        tabLayout.addTab(tabLayout.newTab().setText("间接团队"))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position becomes teamtype, and autoRefresh then fires the refresh
                // listener, which reloads from page 1 for the new type.
                when (tabLayout.selectedTabPosition) {
                    0 -> teamtype = 0
                    1 -> teamtype = 1
                    2 -> teamtype = 2
                }
                smartRefreshLayout.autoRefresh()
            }


        })

        val user = UserDataManager.getInstance().getUserResp(activity)
        // Without a stored user the screen closes before the refresh listeners and the first load
        // are set up, so no request is sent.
        if (user == null) {
            finish()
            return
        }
        userId = user.id

        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            getData()
        }
        smartRefreshLayout.autoRefresh()
    }

    // A page counts as full when it has at least pageSize rows, and only then is load-more left
    // on: with pageSize 10, 10 rows keep it on and 7 rows turn it off.
    private fun getData() {
        ApiManager.getInstance().getMyWalletComisionData(
            userId, teamtype, currentPage, pageSize,
            onSuccessListener = { result ->
                if (currentPage == 1) {
                    // Only page 1 clears the list, so later pages are appended.
                    data.clear()
                    smartRefreshLayout.finishRefresh()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }
                var noMoreData = true
                if (result.size >= pageSize) noMoreData = false
                smartRefreshLayout.setNoMoreData(noMoreData)
                data.addAll(result)
                adapter.notifyDataSetChanged()
            }, onFailListener = { _, _ ->
                if (currentPage == 1) {
                    smartRefreshLayout.finishRefresh(false)
                } else {
                    // Undo the increment so the next load-more asks for the same page again.
                    currentPage--
                    smartRefreshLayout.finishLoadMore(false)
                }
            }, lifecycleOwner = activity
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_commission_detail
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, CommissionDetailActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
