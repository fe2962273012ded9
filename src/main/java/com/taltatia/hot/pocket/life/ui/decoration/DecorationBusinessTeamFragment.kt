/*
 * Shows a company's team as a paged list that supports pull-to-refresh and load-more. compId comes
 * from the fragment arguments. The adapter is built lazily over the data list, so changing that
 * list and calling notifyDataSetChanged updates the screen. initViews wires the RecyclerView and
 * the refresh listeners once per view, and lazyLoadData starts the first refresh. getData asks for
 * page currentPage of size pageSize. It uses the refresh layout's state to decide whether the
 * result replaces the list or is added after it.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.taltatia.hot.pocket.life.adapter.DecorationBusinessTeamAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RenovaCompTeamResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R

class DecorationBusinessTeamFragment : BaseFragment() {
    companion object {
        fun newInstance(compId: Int): DecorationBusinessTeamFragment {
            val fragment = DecorationBusinessTeamFragment()
            val bundle = Bundle()
            bundle.putInt("compId", compId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var compId = 0
    @JvmField
    val data = arrayListOf<RenovaCompTeamResp>()
    private val adpter by lazy {
        // The click handler reads the id of the tapped item; if the position is outside data, the
        // exception is caught and ignored.
        DecorationBusinessTeamAdapter(mContext, data) { position ->
            try {
                data[position].id
            } catch (e: Exception) {

            }
        }
    }
    /**
     * Pages are numbered from 1, and each listener sets this before getData reads it.
     */
    private var currentPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            compId = it.getInt("compId", 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.frag_decoration_business

    override fun initViews() {
        // The adapter is still null only on the first setup of this view, so a second call adds no
        // extra divider or listeners.
        if (view!!.findViewById<RecyclerView>(R.id.rvContent).adapter == null) {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
            view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.rvContent).adapter = adpter
            view!!.findViewById<RecyclerView>(R.id.rvContent).addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
                // Refresh restarts from page 1; load-more advances the page before requesting it,
                // and a failed load-more steps it back.
                currentPage = 1
                getData()
            }
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
                currentPage += 1
                getData()
            }
        }
    }

    override fun lazyLoadData() {
        // autoRefresh runs the refresh listener, which resets currentPage to 1 and loads the first
        // page.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    private fun getData() {
        ApiManager.getInstance().getRenovaCompTeam(compId, currentPage, pageSize, { result ->
            if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Refreshing) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // Only a refresh empties the list, so refreshed results replace the old items
                // while load-more results are added to the end.
                data.clear()
            } else if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Loading) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
            // For example, with pageSize 10, a page of 7 items sets noMoreData and load-more
            // stops; a full page of 10 keeps it enabled.
            val noMoreData = result.size < pageSize
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(noMoreData)
            data.addAll(result)
            adpter.notifyDataSetChanged()
        }, { code, msg ->
            if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Refreshing) {
                // A failed refresh keeps the items already shown, and currentPage stays 1.
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            } else if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Loading) {
                // After this step back, currentPage again matches the last page that loaded, so
                // the next load-more asks for the same page once more.
                currentPage -= 1
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
            }

        }, this)

    }
}
