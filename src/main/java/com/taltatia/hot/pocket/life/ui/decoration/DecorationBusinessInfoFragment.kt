/*
 * Shows one company's details, identified by the compId argument, and reloads them on
 * pull-to-refresh. initViews makes the refresh layout start a refresh right away, and that refresh
 * runs getData. getData asks ApiManager for the company record. On success it ends the refresh and
 * calls displayInfo, which passes the record to the host activity and fills the text views. On
 * failure it only ends the refresh as failed, so the texts already shown stay.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.os.Bundle
import android.widget.TextView

import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R

class DecorationBusinessInfoFragment : BaseFragment() {
    companion object {
        /**
         * Creating the fragment through this factory puts compId under the "compId" key that
         * onCreate reads back; a fragment built any other way keeps compId at 0.
         */
        fun newInstance(compId: Int): DecorationBusinessInfoFragment {
            val fragment = DecorationBusinessInfoFragment()
            val bundle = Bundle()
            bundle.putInt("compId", compId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var compId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            compId = it.getInt("compId", 0)
        }
    }

    override fun initViews() {
        // The record is a single object with no pages, so load-more is turned off and only
        // pull-to-refresh reloads it.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            getData()
        }
        // autoRefresh fires the refresh listener set above, so the first request goes out as soon
        // as the views are ready, and lazyLoadData has nothing left to do.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
    }

    override fun lazyLoadData() {
    }

    private fun displayInfo(result: RenovaCompResp) {
        val parent = activity
        if (parent is DecorationCaseDetailActivity) {
            // The host activity gets the same response first, and only when it is a
            // DecorationCaseDetailActivity.
            parent.displayInfo(result)
        }
        view!!.findViewById<TextView>(R.id.tvCompAddress).text = result.compAdd
        view!!.findViewById<TextView>(R.id.tvCompServiceArea).text = result.serviceArea
        view!!.findViewById<TextView>(R.id.tvCompServiceRange).text = result.serviceRange
        view!!.findViewById<TextView>(R.id.tvCompDesc).text = result.compDesc
        view!!.findViewById<TextView>(R.id.tvCompOpenTime).text = result.comTime
        view!!.findViewById<TextView>(R.id.tvCompScale).text = result.compScale
        // Both values are joined with " - " between them, so "A" and "B" display as "A - B".
        view!!.findViewById<TextView>(R.id.tvCompTime).text = result.conulstart + " - " + result.conulend
    }

    private fun getData() {
        ApiManager.getInstance().getRenovaCompInfo(compId, { result ->
            if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Refreshing) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            }
            displayInfo(result)
        }, { code, msg ->
            if (view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state == RefreshState.Refreshing) {
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
            }
        }, this)

    }

    override fun getLayoutId(): Int = R.layout.frag_decoration_business_info
}
