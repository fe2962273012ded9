/*
 * Lets the user pick one child area of the currently selected city and returns it to the calling
 * screen. initViews wires the list adapter and a pull-to-refresh listener, then starts a refresh
 * at once, so the area list loads when the screen opens. Each successful load replaces the shared
 * data list. A tap goes through onItemClick, which sends the chosen AreaResp back under the extra
 * "data" and closes the screen.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import com.taltatia.hot.pocket.life.adapter.SelctedCityAreaAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_selected_city_area.*

class SelecteCityAreaActivity : BaseActivity() {

    val data = arrayListOf<AreaResp>()
    internal val adapter by lazy {
        SelctedCityAreaAdapter(activity, data) {
            onItemClick(it)
        }
    }

    companion object {

        /**
         * The caller gets the picked area in its activity result under the extra "data"; the int
         * passed here is forwarded unchanged.
         */
        fun startActivityForResult(activity: Activity, resultCode: Int) {
            val intent = Intent(activity, SelecteCityAreaActivity::class.java)
            BaseActivity.startActivityForResult(activity, intent, resultCode, true)
        }
    }

    override fun initViews() {

        findViewById<RecyclerView>(R.id.rvArea).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        this.rvArea.adapter = adapter
        this.smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Requires selectedCity to be set already, since its identId picks which children
                // to load.
                ApiManager.getInstance().getChildrenArea(UserDataManager.getInstance().selectedCity.identId, {
                    smartRefreshLayout.finishRefresh()
                    // Clearing before adding means repeated refreshes replace the list rather than
                    // append duplicates.
                    data.clear()
                    data.addAll(it)
                    adapter.notifyDataSetChanged()
                }, { _, _ ->
                    smartRefreshLayout.finishRefresh(false)
                })
            }
        })
        this.smartRefreshLayout.autoRefresh()
    }

    // The position must index into data as bound by the adapter; an out-of-range value throws
    // before any result is set.
    internal fun onItemClick(position: Int) {
        val resp = data.get(position)
        val intent = Intent()
        intent.putExtra("data", resp)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_selected_city_area
    }

}
