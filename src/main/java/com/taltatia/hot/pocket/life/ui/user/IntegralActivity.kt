/*
 * Shows the signed-in user's points balance and a paged log of points entries with pull-to-refresh
 * and load-more. initViews sets up the list and reads the stored user, then requests the balance
 * and starts an automatic refresh. Refresh and load-more both go through getData, which reads the
 * shared currentPage and clientId fields. Page 1 results replace the list and later pages are
 * appended. If no user is stored, the screen finishes before any request is made.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.content.Intent

import com.taltatia.hot.pocket.life.adapter.UserIntegralAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.IntegralLogResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_integral.*

import java.util.ArrayList

class IntegralActivity : BaseActivity() {

    /**
     * Backing list shared with the adapter; getData changes it in place, so calling
     * notifyDataSetChanged is enough to update the view.
     */
    private val data = ArrayList<IntegralLogResp>()
    /**
     * The empty callback ignores item clicks.
     */
    private val adapter : UserIntegralAdapter by lazy {
        UserIntegralAdapter(this@IntegralActivity , data,{_->

        })
    }

    companion object {

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, IntegralActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    override fun initViews() {
        displayHomeAsUpEnabled()
        collapsingToolbarLayout.title = ""
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.TRANSPARENT)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_tool_bar_back_white)
        window.statusBarColor = ContextCompat.getColor(this@IntegralActivity, R.color.colorAccent)

        rvContent.layoutManager = LinearLayoutManager(this@IntegralActivity)
        rvContent.adapter = adapter
        rvContent.addItemDecoration(DividerItemDecoration(this@IntegralActivity , LinearLayoutManager.VERTICAL))
        // Every request needs clientId, so a missing user closes the screen and returns before the
        // listeners and the auto-refresh are set up.
        val userResp = UserDataManager.getInstance().getUserResp(this@IntegralActivity) ?: run {
            finish()
            return
        }
        clientId = userResp.clientId

        // A failed balance request is ignored and leaves the balance text unchanged.
        ApiManager.getInstance().getUserIntegralInfo(clientId , { integral, _ ->
            tvUserIntegral.text = integral.toString()

        },{_ , _->

        } ,lifecycleOwner = this@IntegralActivity)

        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // For example, after pages 1 and 2 are shown, currentPage becomes 3 before getData
            // runs.
            currentPage ++
            getData()
        }

        // This fires the refresh listener, so the first page loads through the same path as a
        // manual pull.
        smartRefreshLayout.autoRefresh()
    }

    private var clientId : Int = 0

    private var currentPage = 1

    fun getData (){
        // currentPage decides which loading animation to end and whether the list is replaced or
        // extended.
        ApiManager.getInstance().getUserIntegralLog(clientId , currentPage , pageSize , {result->
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh()
                data.clear()
            }else {
                smartRefreshLayout.finishLoadMore()
            }
            // A page shorter than the page size is the last one
            smartRefreshLayout.setNoMoreData(result.size < pageSize)

            data.addAll(result)
            adapter.notifyDataSetChanged()

        },{_ , _->
            if (currentPage == 1) {
                smartRefreshLayout.finishRefresh(false)
            }else {
                // Undoes the load-more increment: if page 3 fails, currentPage goes back to 2, so
                // the next load-more asks for page 3 again.
                currentPage --
                smartRefreshLayout.finishLoadMore(false)
            }

        } , lifecycleOwner = this@IntegralActivity)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_integral
    }

    override fun onBeforeSetContentLayout() {

    }
}
