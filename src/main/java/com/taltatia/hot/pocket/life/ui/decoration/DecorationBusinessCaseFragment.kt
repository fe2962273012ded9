/*
 * Shows one renovation company's case list as a paged, pull-to-refresh list. newInstance stores
 * the company id in the arguments, and onCreate reads it back. initViews connects the adapter and
 * listeners, and lazyLoadData starts the first refresh. getData fetches page currentPage from
 * ApiManager into the data list that the adapter also reads.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.taltatia.hot.pocket.life.adapter.DecorationBusinessCaseAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RenovaCompCaseResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_decoration_business.*

class DecorationBusinessCaseFragment : BaseFragment() {
    companion object {
        fun newInstance(compId: Int): DecorationBusinessCaseFragment {
            val fragment =
                DecorationBusinessCaseFragment()
            val bundle = Bundle()
            bundle.putInt("compId", compId)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    // Stays 0 when the fragment was created without arguments, and that 0 is still sent to the
    // request.
    private var compId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.frag_decoration_business
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            compId = arguments!!.getInt("compId", 0)
        }
    }

    override fun initViews() {
        // A set adapter shows the view was already set up, so the listeners and divider are not
        // added again.
        if (rvContent.adapter == null) {
            smartRefreshLayout.setNoMoreData(true)
            rvContent.layoutManager = LinearLayoutManager(activity)
            rvContent.adapter = adpter
            rvContent.addItemDecoration(
                DividerItemDecoration(
                    activity,
                    LinearLayoutManager.VERTICAL
                )
            )
            smartRefreshLayout.setNoMoreData(true)
            smartRefreshLayout.setOnRefreshListener {
                //下拉刷新……
                currentPage = 1
                getData()
            }
            // The page grows before the request, and the failure callback takes it back so a retry
            // asks for the same page.
            smartRefreshLayout.setOnLoadMoreListener {
                //加载更多……
                currentPage++
                getData()
            }

        }
    }

    override fun lazyLoadData() {

        smartRefreshLayout.autoRefresh()
    }

    // The adapter holds this same list, so getData changes it in place and then calls
    // notifyDataSetChanged.
    val data = ArrayList<RenovaCompCaseResp>()
    private val adpter: DecorationBusinessCaseAdapter by lazy {
        DecorationBusinessCaseAdapter(mContext, data, {
           try {
               var bid = data[it].id
           }catch (e:Exception){

           }
        })
    }

    // Pages count from 1, and each refresh resets the count to 1.
    private var currentPage = 1

    private fun getData() {
        ApiManager.getInstance().getListPageRenovaCase(compId,currentPage, pageSize, {
            // Only a refresh clears the old items, and a load-more appends to them.
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                //下拉刷新……
                smartRefreshLayout.finishRefresh()
                data.clear()
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                //加载更多……
                smartRefreshLayout.finishLoadMore()
            }
            // A short page means the end. For example, with a pageSize of 10 and 7 items returned,
            // isLast is true and load-more is switched off.
            val isLast = it.size < pageSize
            smartRefreshLayout.setNoMoreData(isLast)
            data.addAll(it)
            adpter.notifyDataSetChanged()
        }, { code, msg ->
            if (smartRefreshLayout.state == RefreshState.Refreshing) {
                //下拉刷新……
                smartRefreshLayout.finishRefresh(false)
            } else if (smartRefreshLayout.state == RefreshState.Loading) {
                //加载更多……
                currentPage--
                smartRefreshLayout.finishLoadMore(false)
            }
        }, this)
    }
}
