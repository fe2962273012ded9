/*
 * Lists learning articles by category tab, with pull-to-refresh and paged load-more. initViews
 * fetches the categories, adds one tab each and starts a refresh; selecting a tab switches
 * selectedRenovaCmsCategoryId and refreshes again. Refresh and load-more both call getData, which
 * asks for currentPage of the selected category and uses the refresh layout's state to choose
 * between replacing and appending to the data list the adapter reads.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.taltatia.hot.pocket.life.adapter.DecorationLearnAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsCategoryResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_decoration_learn.*

class DecorationLearnFragment : BaseFragment() {
    private val tabData: ArrayList<RenovaCmsCategoryResp> = arrayListOf()
    internal val data: ArrayList<RenovaCmsResp> = arrayListOf()
    // Built on first use over the same data list, so getData only mutates data and notifies; the
    // click callback needs the fragment attached because of activity!!.
    private val adpter by lazy {
        return@lazy DecorationLearnAdapter(mContext, data, {
            DecorationBusinessDetailActivity.startActivity(activity!!)
        })
    }
    // Category 1 is requested until a tab selection replaces it with that category's id.
    private var selectedRenovaCmsCategoryId = 1
    private var currentPage = 1

    override fun getLayoutId() = R.layout.frag_decoration_learn

    override fun lazyLoadData() {
    }

    override fun initViews() {
        // Setup runs only while the list has no adapter, so a repeated initViews on the same view
        // does not add tabs or listeners twice.
        if (rvContent.adapter == null) {
            // Failures of the category request are ignored, leaving the tab bar empty and no
            // refresh started.
            ApiManager.getInstance().getListRenovaCmsCategory({ result: ArrayList<RenovaCmsCategoryResp> ->
                tabData.clear()
                tabData.addAll(result)
                for (resp in tabData) {
                    tabLayout.addTab(tabLayout.newTab().setText(resp.text))
                }
                smartRefreshLayout.autoRefresh()
            }, { _, msg: String -> }, this)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null)
                        return
                    val position = tab.position

                    try {
                        // A position past the loaded categories throws here and is swallowed, so
                        // no refresh starts.
                        val resp = tabData.get(position)
                        selectedRenovaCmsCategoryId = resp.id
                        smartRefreshLayout.autoRefresh()
                    }catch (e: Exception) {
                        // ignore tabs without matching category data
                    }
                }
            })
            // Load-more stays off until the first page arrives and sets it from the result size.
            smartRefreshLayout.setNoMoreData(true)
            smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh restarts from page 1, and loading more asks for the next page (a
                    // failed load-more steps back to the last page loaded).
                    currentPage = 1
                    getData()
                }
            })
            smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    currentPage++
                    getData()
                }
            })

            rvContent.layoutManager = LinearLayoutManager(activity)
            rvContent.adapter = adpter
            rvContent.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
        }
    }

    private fun getData() {
        ApiManager.getInstance().getListRenovaCmsByCategory(
                selectedRenovaCmsCategoryId,
                currentPage,
                pageSize, { result: ArrayList<RenovaCmsResp> ->
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                smartRefreshLayout.finishRefresh()
                data.clear()
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                smartRefreshLayout.finishLoadMore()
            }
            // A short page marks the end: 7 items against a pageSize of 10 turns load-more off,
            // while a full 10 leaves it on.
            smartRefreshLayout.setNoMoreData(result.size < pageSize)
            data.addAll(result)
            adpter.notifyDataSetChanged()

        }, { _, msg: String ->
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                // A failed refresh keeps the existing items, since data is cleared only on
                // success.
                smartRefreshLayout.finishRefresh(false)
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                currentPage--
                smartRefreshLayout.finishLoadMore(false)
            }
        }, this)
    }
}
