/*
 * Shows the signed-in user's house subscriptions as a paged list with pull-to-refresh and
 * load-more, and lets each row be deleted. initViews sets up the list, and autoRefresh then fires
 * the refresh listener, which resets currentPage and calls getData. getData replaces or extends
 * the shared data list depending on currentPage. delRecord deletes on the server first and only
 * changes the list after success.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserBrowseRecordAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_refresh_recycler_view.*

class UserSubscribeActivity : BaseActivity(){

    // The page number is 1-based and is moved before each request, so a failed load-more has to
    // step it back.
    private var currentPage = 1
    val data = arrayListOf<HouseResp>()
    // Built lazily over the same data list that getData fills. The first callback opens the house
    // detail screen and the second deletes the row through delRecord.
    private val adapter by lazy { UserBrowseRecordAdapter(activity, data, { _, houseResp ->
        HouseDetailActivity.startActivity(activity!!, houseResp.id, houseResp)
    },
            { position, houseResp ->
                delRecord(position, houseResp)
            }) }
    override fun getLayoutId(): Int {
        return R.layout.activity_refresh_recycler_view
    }

    companion object{
        fun startActivity(activity: Activity){
            val intent = Intent(activity, UserSubscribeActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun initViews() {
        rvContent.addItemDecoration(RecycleViewLinearDivider(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_8dp))
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.adapter = adapter
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            currentPage += 1
            getData()
        }
        // Triggers the refresh listener, so the first page loads without a separate getData call.
        smartRefreshLayout.autoRefresh()
    }

    fun delRecord(position:Int, houseResp: HouseResp){
        showProgressDialog("删除中")
        ApiManager.getInstance().delHouseSubscription(houseResp.id.toLong(),
                {
                    toast("删除成功")
                    dismissProgressDialog()
                    // The tapped entry itself is removed, so a list refreshed before the reply
                    // loses no other row.
                    data.remove(houseResp)
                    adapter.notifyDataSetChanged()
                }, {_, msg ->
            dismissProgressDialog()
            toast(msg)
        }, this)
    }

    private fun getData(){
        // Without a stored user the refresh is marked failed and no request is sent.
        val userResp = UserDataManager.getInstance().getUserResp(activity)?:run {
            smartRefreshLayout.finishRefresh(false)
            return
        }
        ApiManager.getInstance().getHouseSubscriptionListPage(userResp.clientId, currentPage, pageSize,
                {
                    // Page 1 replaces the whole list, and later pages are appended.
                    if(currentPage == 1){
                        smartRefreshLayout.finishRefresh()
                        data.clear()
                    }else{
                        smartRefreshLayout.finishLoadMore()
                    }
                    // A short page marks the end: with a pageSize of 10, a reply of 7 items stops
                    // further load-more.
                    val noMoreData = it.size < pageSize
                    smartRefreshLayout.setNoMoreData(noMoreData)
                    data.addAll(it)
                    adapter.notifyDataSetChanged()
                },
                {_, _ ->
                    if(currentPage == 1){
                        smartRefreshLayout.finishRefresh(false)
                    }else{
                        // The page is stepped back so the next load-more asks for it again. For
                        // example, a failed page 3 returns currentPage to 2, and the next
                        // load-more requests 3.
                        currentPage -= 1
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }, this)
    }
}
