/*
 * Shows the signed-in user's building reservations as a paged list with pull-to-refresh, load-more
 * and a delete action on each row. The refresh layout's listeners set currentPage and call
 * getData. getData's callbacks either replace or extend the shared data list, then redraw the
 * adapter. delRecord removes rows from that same list, and the first load starts from autoRefresh
 * at the end of initViews.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import com.taltatia.hot.pocket.life.adapter.ReservationListAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_reservation_list.*

class ReservationListActivity : BaseActivity() {
    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ReservationListActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reservation_list
    }

    // The adapter holds this list by reference, so every change here needs notifyDataSetChanged
    // before it shows.
    val data: ArrayList<HouseResp> = ArrayList()

    // Built on its first access in initViews; the second callback sends a row's delete action to
    // delRecord.
    private val adapter: ReservationListAdapter by lazy {
        ReservationListAdapter(
            getActivity(),
            data,
            // item clicks do nothing
            { position, houseResp ->

            },
            { position, houseResp ->
                delRecord(position, houseResp)
            }
        )
    }

    private var currentPage: Int = 1

    override fun initViews() {
        displayHomeAsUpEnabled()

        rvReservation.adapter = adapter
        rvReservation.addItemDecoration(DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL))

        // Load-more stays off until a page comes back full, which suggests more rows exist.
        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage += 1
            getData()
        }
        // Runs the refresh listener, so page 1 loads as soon as the views are ready.
        smartRefreshLayout.autoRefresh()
    }

    fun delRecord(position: Int, houseResp: HouseResp) {
        showProgressDialog("删除中")
        ApiManager.getInstance().delBuildingReserveRecord(houseResp.reserveId,
            {
                toast("删除成功")
                dismissProgressDialog()
                // Removes the row by matching houseResp rather than by its index.
                data.remove(houseResp)
                adapter.notifyDataSetChanged()
            },
            { _, s ->
                dismissProgressDialog()
                toast(s)
            },
            this
        )
    }

    private fun getData() {
        val user = UserDataManager.getInstance().getUserResp(getActivity())
        // Without a signed-in user, no request is sent and the refresh ends as failed.
        if (user == null) {
            smartRefreshLayout.finishRefresh(false)
            return
        }

        ApiManager.getInstance().getHouseBuildingReserveList(user.clientId, currentPage, pageSize,
            { result: ArrayList<HouseResp> ->
                if (currentPage == 1) {
                    // Page 1 means a refresh, so the old rows are cleared; later pages are added
                    // after the load-more spinner ends.
                    smartRefreshLayout.finishRefresh()
                    data.clear()
                } else {
                    smartRefreshLayout.finishLoadMore()
                }
                // a short page means the last page was reached
                smartRefreshLayout.setNoMoreData(result.size < pageSize)
                // If pageSize were 10, a 10-row result would keep load-more on, while a 7-row
                // result would switch it off.
                data.addAll(result)
                adapter.notifyDataSetChanged()
            },
            { _, _ ->
                if (currentPage == 1) {
                    smartRefreshLayout.finishRefresh(false)
                } else {
                    // Undoes the earlier increment, so a retried load-more asks for the failed
                    // page again.
                    currentPage -= 1
                    smartRefreshLayout.finishLoadMore(false)
                }
            },
            this
        )
    }
}
