/*
 * Shows the signed-in user's collected houses in a paged list, with pull-to-refresh and load-more.
 * Tapping an item opens the rent or sale detail screen, and the delete action removes the
 * collection entry. newInstance stores isRent and kind in the arguments, and initViews reads them
 * back and wires up the list and listeners. Both listeners set currentPage and call getData, whose
 * callback replaces data on page 1 and appends to it otherwise. The adapter renders data directly,
 * and onResume clears it when the user is logged out.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserHouseCollectRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.taltatia.hot.pocket.life.ui.house.RentingHouseDetailActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_refresh_recycler_view.*

/*
*收藏
*/
class UserCollectFragment : BaseFragment() {
    val data = arrayListOf<HouseResp>()
    private var currentPage = 1
    var isRent = false
    // Sent as the collection category in every page request. The fallback is 2 when no argument is
    // present.
    private var kind = 2
    private val adapter: UserHouseCollectRecordAdapter by lazy {
        UserHouseCollectRecordAdapter(mContext, data, { position, bean ->
            //跳转房屋详情页面
            if (isRent){
                RentingHouseDetailActivity.startActivity(activity!!,bean.id,bean)
            }else{
                HouseDetailActivity.startActivity(activity!!,bean.id,bean)
            }
        }, { position, bean ->
            delRecord(position, bean)
        })
    }

    companion object {
        /**
         * kind follows isRent unless passed: newInstance(true) stores 3 and newInstance(false)
         * stores 2.
         */
        fun newInstance(isRent: Boolean, kind: Int = if (isRent) 3 else 2): UserCollectFragment {
            val fragment = UserCollectFragment()
            val bundle = Bundle()
            bundle.putBoolean("isRent", isRent)
            bundle.putInt("kind", kind)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.frag_refresh_recycler_view

    override fun initViews() {
        // Without arguments, isRent stays false and kind stays 2. The adapter is told the mode
        // only after this read.
        arguments?.apply {
            isRent = this.getBoolean("isRent", false)
            kind = this.getInt("kind", 2)
        }
        adapter.setIsRent(isRent)
        rvContent.addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp))
        rvContent.layoutManager = LinearLayoutManager(mContext)
        rvContent.adapter = adapter
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage += 1
            getData()
        }
        smartRefreshLayout.apply {
            // Only a logged-in user triggers the first load. Otherwise the list stays empty until
            // a later refresh.
            if (UserDataManager.getInstance().checkIsLogin(mContext)) {
                autoRefresh()
            }
        }
    }

    override fun lazyLoadData() {
        smartRefreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        if (UserDataManager.getInstance().checkIsLogin(mContext)) {
            // Refetches only when the list is empty, so returning to a filled list keeps its
            // loaded pages.
            if (data.isEmpty()) {
                smartRefreshLayout.autoRefresh()
            }
        } else {
            data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    fun delRecord(position: Int, houseResp: HouseResp) {
        showProgressDialog("删除中")
        ApiManager.getInstance().delHouseCollection(houseResp.collectionId, {
            toast("删除成功")
            dismissProgressDialog()
            // Removes the item by equality from data rather than by index, then redraws the whole
            // list.
            data.remove(houseResp)
            adapter.notifyDataSetChanged()
        }, { code, msg ->
            dismissProgressDialog()
            toast(msg)
        }, this)
    }

    private fun getData() {
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        // With no stored user, the refresh ends as failed and no request is sent.
        if (userResp == null) {
            smartRefreshLayout.finishRefresh(false)
            return
        }
        ApiManager.getInstance().getHouseCollectionListPage(userResp.clientId, kind, currentPage, pageSize, {
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh()
                data.clear()
            } else {
                smartRefreshLayout.finishLoadMore()
            }
            // A short page ends paging. If pageSize were 20, a page of 12 items sets no-more-data,
            // while a full 20 leaves load-more enabled.
            val noMoreData = it.size < pageSize
            smartRefreshLayout.setNoMoreData(noMoreData)
            data.addAll(it)
            adapter.notifyDataSetChanged()
        }, { code, msg ->
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh(false)
            } else {
                // A failed load-more rolls currentPage back, so the next attempt asks for the same
                // page again.
                currentPage -= 1
                smartRefreshLayout.finishLoadMore(false)
            }
        }, this)
    }
}
