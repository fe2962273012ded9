/*
 * Shows a list of strings in the same refreshable layout the reservation screen uses, and row
 * clicks are ignored. initViews attaches the adapter and divider, turns load-more off and starts a
 * refresh at once.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import com.taltatia.hot.pocket.life.adapter.ServiceListAdapter
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_reservation_list.*

class ServiceListActivity : BaseActivity() {
    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ServiceListActivity::class.java)
            BaseActivity.startActivity(activity, intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reservation_list
    }

    // Passed to the adapter by reference, so the adapter shows whatever this list holds when it is
    // notified.
    private val data: ArrayList<String> = ArrayList()

    private val adapter: ServiceListAdapter by lazy {
        ServiceListAdapter(
            getActivity(),
            data
        ) { position ->
            // item clicks do nothing
        }
    }

    override fun initViews() {
        displayHomeAsUpEnabled()

        rvReservation.adapter = adapter
        rvReservation.addItemDecoration(DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL))

        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener {
            // No request is made here: the refresh ends at once, and the adapter redraws from the
            // current contents of data.
            smartRefreshLayout.finishRefresh()
            adapter.notifyDataSetChanged()
        }
        smartRefreshLayout.autoRefresh()
    }
}
