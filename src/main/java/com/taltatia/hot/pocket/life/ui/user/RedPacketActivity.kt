/*
 * Shows a vertical list of red packet entries inside a pull-to-refresh layout, with 4dp dividers
 * in the window background color. Each refresh ends at once, and the list is marked as having no
 * more data.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserRedPacketAdapter
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_red_packet.*

class RedPacketActivity : BaseActivity() {
    // Lazy so that it is first built in initViews, after data below has been set. An eager
    // initializer here would run before data and pass null.
    private val adapter: UserRedPacketAdapter by lazy {
        UserRedPacketAdapter(activity, data) {

        }
    }

    private val data = ArrayList<String>()

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, RedPacketActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    override fun getLayoutId() = R.layout.activity_user_red_packet

    override fun initViews() {
        displayHomeAsUpEnabled()

        rvContent.adapter = adapter
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.addItemDecoration(RecycleViewLinearDivider(activity, RecyclerView.VERTICAL, DensityUtils.dp2px(activity, 4f), ContextCompat.getColor(activity, R.color.windowBackground)))

        // Marks the list as fully loaded so no further page load is offered.
        smartRefreshLayout.setNoMoreData(true)
        smartRefreshLayout.setOnRefreshListener { smartRefreshLayout.finishRefresh() }
    }
}
