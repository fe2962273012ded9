/*
 * Shows a paged, pull-to-refresh article list of either headline or hot articles, chosen by the
 * isHeadLine extra. Refresh and load-more adjust currentPage and call getData, which picks the
 * endpoint. Results reach onSuccessListener, which replaces or extends the shared data list behind
 * the adapter.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.IndexHeadLineAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_refresh_recycler_view.*

/** 布袋头条  布袋热点 更多 ， 最普通的列表页面  **/
class ActivityListActivity : BaseActivity() {

    companion object {
        /**
         * Callers always state the list type, and initViews reads it back from the "isHeadLine"
         * extra.
         */
        fun startActivity(activity: Activity, isHeadLine:Boolean) {
            val intent = Intent(activity, ActivityListActivity::class.java)
            intent.putExtra("isHeadLine", isHeadLine)
            BaseActivity.startActivity(activity, intent)
        }
    }

    private var isHeadLine = false

    override fun getLayoutId(): Int {
        return R.layout.activity_refresh_recycler_view
    }


    override fun initViews() {

        // Falls back to the headline list when the extra is missing.
        isHeadLine = intent.getBooleanExtra("isHeadLine", true)

        setTitle(if (isHeadLine)  "布袋头条" else "布袋热点")

        val rvContent = findViewById<RecyclerView>(R.id.rvContent)
        // The adapter check keeps setup, listener registration and the first auto refresh from
        // running twice if initViews is called again.
        if (rvContent.adapter == null) {
            rvContent.layoutManager = LinearLayoutManager(getActivity())
            rvContent.adapter = adapter
            rvContent.addItemDecoration(RecycleViewLinearDivider(getActivity(), LinearLayoutManager.VERTICAL))

            // Refresh resets to page 1; load-more advances the page before fetching, and a failed load
            // steps it back.
            smartRefreshLayout.setOnRefreshListener { currentPage = 1; getData() }
            smartRefreshLayout.setOnLoadMoreListener { currentPage += 1; getData() }

            // Fires the refresh listener, so page 1 loads without a user gesture.
            smartRefreshLayout.autoRefresh()
        }

    }

    private val data = ArrayList<IndexArticleResp>()
    // Lazy, so the adapter is built on first use in initViews; tapping an article opens its detail
    // screen.
    private val adapter by lazy {
        IndexHeadLineAdapter(getActivity(), data) { article -> ArticleDetailActivity.startActivity(getActivity(), article) }
    }
    private var currentPage = 1

    fun getData() {

        if (isHeadLine) {
            // The two branches differ only in the endpoint they call.
            ApiManager.getInstance()
                .getIndexArticleList(currentPage, pageSize, onSuccessListener, { code, msg ->
                    if (currentPage == 1) {
                        smartRefreshLayout.finishRefresh(false)
                    } else {
                        currentPage -= 1
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }, getActivity())
        } else {
            ApiManager.getInstance()
                .getIndexHotArticleList(currentPage, pageSize, onSuccessListener, { code, msg ->
                    if (currentPage == 1) {
                        smartRefreshLayout.finishRefresh(false)
                    } else {
                        currentPage -= 1
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }, getActivity())
        }

    }


    // A short page marks the end of the list: with a pageSize of 10 and 7 results, noMoreData is
    // true and load-more stops. Page 1 clears data first, so a refresh replaces the list instead
    // of appending to it.
    private val onSuccessListener: (result: ArrayList<IndexArticleResp>) -> Unit = { result ->

        val noMoreData = result.size < pageSize

        if (currentPage == 1) {
            smartRefreshLayout.finishRefresh()
            data.clear()
        } else {
            smartRefreshLayout.finishLoadMore()
        }

        smartRefreshLayout.setNoMoreData(noMoreData)

        data.addAll(result)

        adapter.notifyDataSetChanged()

    }


}
