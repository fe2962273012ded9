/*
 * Lets the user search house buildings in a paged pull-to-refresh list and pick one, which is
 * returned to the caller. Pressing search stores the typed key and triggers a refresh. The refresh
 * listener resets to page 1 and the load-more listener advances the page, and both call getData to
 * request that page from the API. getData reads the layout's current state to decide whether the
 * response replaces the list or is appended to it. Tapping a row ends the screen with RESULT_OK
 * and the chosen building under the "data" extra.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.milavio.android.support.utils.KeyBoardUtils
import com.taltatia.hot.pocket.life.adapter.HouseBuildingSelectAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_building_select.*

/**
 * Description : 选择楼盘
 */
class HouseBuildingSelectActivity : BaseActivity() {

    // Empty until the first search, so the initial load requests pages with an empty key.
    private var searchKey: String = ""
    /**
     * Pages start at 1. A refresh resets the page, and load-more advances it before requesting;
     * a failed load-more steps it back.
     */
    private var currentPage = 1
    // Shared by reference with the adapter, so the adapter sees every change once it is notified.
    val data = ArrayList<HouseBuildingResp>()
    private val adapter: HouseBuildingSelectAdapter by lazy {
        HouseBuildingSelectAdapter(activity, data) {
            onItemClick(it)
        }
    }


    override fun initViews() {
        // Returning true consumes the keyboard's search action; any other action is left to
        // default handling.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        btnSearch.setOnClickListener(this)
        btnAddHouseBuilding.setOnClickListener(this)
        rvHouseBuilding.layoutManager = LinearLayoutManager(activity)
        rvHouseBuilding.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        rvHouseBuilding.adapter = adapter
        smartRefreshLayout.setOnRefreshListener { 
            currentPage = 1
            getData()
        }
        smartRefreshLayout.setOnLoadMoreListener { 
            currentPage ++
            getData()
        }
        // Starts the first load after a 500 ms delay by driving the refresh listener.
        smartRefreshLayout.autoRefresh(500)
    }

    private fun onItemClick(position: Int) {
        // position comes from the adapter callback and indexes this same list.
        val item = data[position]
        val intent = Intent()
        intent.putExtra("data", item)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun search() {
        searchKey = etSearch.text.toString()
        KeyBoardUtils.closeKeybord(activity, etSearch)
        // Goes through the refresh listener, so a new key always starts again from page 1 and
        // replaces the list.
        smartRefreshLayout.autoRefresh()
    }

    private fun getData() {
        // The success lambda's parameter shadows the field, which is why the list is reached as
        // this.data below.
        ApiManager.getInstance().searchHouseBuilding(searchKey, currentPage, pageSize, { data ->
            if (smartRefreshLayout.state == RefreshState.Refreshing){
                smartRefreshLayout.finishRefresh()
                this.data.clear()
            }else if (smartRefreshLayout.state == RefreshState.Loading){
                smartRefreshLayout.finishLoadMore()
            }
            this.data.addAll(data)
            adapter.notifyDataSetChanged()
        } , { errorCode, errorMsg ->
            if (smartRefreshLayout.state == RefreshState.Refreshing){
                smartRefreshLayout.finishRefresh(false)
            }else if (smartRefreshLayout.state == RefreshState.Loading){
                // Undoes the increment, so after page 3 fails the next load-more asks for page 3
                // again.
                currentPage --
                smartRefreshLayout.finishLoadMore(false)
            }
        }, activity)
    }

    override fun onViewClick(view: View) {
        when (view) {
            btnSearch -> {
                search()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_building_select
    }

    companion object {
        fun startActivityForResult(activity: Activity, resultCode: Int) {
            val intent = Intent(activity, HouseBuildingSelectActivity::class.java)
            BaseActivity.startActivityForResult(activity, intent, resultCode, true)
        }
    }
}
