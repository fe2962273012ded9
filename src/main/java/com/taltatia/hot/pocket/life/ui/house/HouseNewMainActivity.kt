/*
 * Builds a new-housing home screen with a banner carousel, a horizontal video row, a recommended
 * list, a tabbed ranking list and a flipping headline ticker. initViews sets up every view and the
 * pull-to-refresh listener, then calls autoRefresh, so the first load runs the same banner, rank,
 * news and recommend requests as a manual pull. Each list owns an ArrayList that its lazily built
 * adapter reads. Success callbacks clear and refill that list, then notify the adapter. Only the
 * banner request closes the refresh indicator.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainRankAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainVideoAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.widget.DividerItemDecoration
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_house_new_main.*
import kotlinx.android.synthetic.main.item_house_new_main_head_line.view.*

class HouseNewMainActivity : BaseSearchActivity() {

    private val videoHouseData = ArrayList<String>()
    // The adapter is built on first access, which happens in initViews once the base screen is set
    // up.
    private val videoHouseAdapter by lazy {
        NewHouseMainVideoAdapter(activity, videoHouseData) {

        }
    }

    private val recommendHouseData = ArrayList<HouseResp>()
    private val recommendHouseAdapter by lazy {
        NewHouseMainRecommendAdapter(activity, recommendHouseData) {

        }
    }

    // This list is replaced as a whole by getRank, and the rank adapter and its click callback
    // both read from it.
    private val rankListHouseData = ArrayList<HouseRankResp>()
    private val rankListHouseAdapter by lazy {
        // The callback receives the clicked position and opens that building's detail by id. An
        // index that no longer fits the list after a refill is caught, and the click is ignored.
        NewHouseMainRankAdapter(activity, rankListHouseData) {
            try {
                val houseRankResp = rankListHouseData[it]
                HouseBuildingDetailActivity.startActivity(activity, houseRankResp.id,null)
            } catch (e: Exception) {
            }

        }
    }

    companion object {
        /**
         * Starts the screen with no extras. Every list loads its own data once the screen is
         * shown.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    HouseNewMainActivity::class.java
                )
            )
        }
    }

    override fun initViews() {
        super.initViews()
        // Auto-plays every 3500 ms with a centred circle indicator. The image loader is given 5 dp
        // converted to pixels for the current display density.
        this.banner.run {
            setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            setImageLoader(NewHouseBannerImageAdapter(
                DensityUtils.dp2px(
                    activity,
                    5f
                )
            ))
            isAutoPlay(true)
            setDelayTime(3500)
            setBannerAnimation(Transformer.Default)
            setIndicatorGravity(BannerConfig.CENTER)
            setOnBannerListener {

            }
        }

        val buildingType = 0
        val buildingXY = 0

        changeSearchToolBarBackgroundTransparent(false)

        // All five buttons share one listener, and onViewClick below picks the target screen by
        // comparing the clicked view.
        this.btnRankAll.setOnClickListener(getOnClickListener())
        this.btnAllHousing.setOnClickListener(getOnClickListener())
        this.btnSellHousing.setOnClickListener(getOnClickListener())
        this.btnRecentHousing.setOnClickListener(getOnClickListener())
        this.btnHelpFindHousing.setOnClickListener(getOnClickListener())

        val videoHouseLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        this.rvVideoHouse.layoutManager = videoHouseLayoutManager
        this.rvVideoHouse.adapter = videoHouseAdapter

        val recommendHouseLayoutManager = LinearLayoutManager(activity)
        recommendHouseLayoutManager.isSmoothScrollbarEnabled = false
        this.rvRecommendHouse.layoutManager = recommendHouseLayoutManager
        this.rvRecommendHouse.adapter = recommendHouseAdapter
        // The not-null assertion throws if the divider drawable cannot be resolved.
        val recommendHouseDividerItemDecoration =
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        recommendHouseDividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(activity, R.drawable.divider_margin_left_right_16dp)!!
        )
        rvRecommendHouse.addItemDecoration(recommendHouseDividerItemDecoration)

        val rankListLayoutManager = LinearLayoutManager(activity)
        rankListLayoutManager.isSmoothScrollbarEnabled = false
        this.rvRankList.layoutManager = rankListLayoutManager
        this.rvRankList.adapter = rankListHouseAdapter
        val rankListDividerItemDecoration =
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        rankListDividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(activity, R.drawable.divider_margin_left_right_16dp)!!
        )
        rvRankList.addItemDecoration(rankListDividerItemDecoration)
        // Tabs are added in this order, and getRank sends the selected tab's index as the rank
        // type. Reordering these lines changes which ranking each tab requests.
        tabRankList.addTab(tabRankList.newTab().setText(R.string.everyone_is_watching))
        tabRankList.addTab(tabRankList.newTab().setText(R.string.ranking_list_best_sell))
        tabRankList.addTab(tabRankList.newTab().setText(R.string.ranking_list_best_attention))
        tabRankList.addTab(tabRankList.newTab().setText(R.string.ranking_list_hot_search))
        // Only a change of selection reloads the ranking. Reselecting the current tab does
        // nothing.
        tabRankList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                getRank()
            }
        })

        this.smartRefreshLayout.setOnRefreshListener {
            getBanner()
            getRank()
            // News is requested as page 1 with 20 items, and failures are ignored, so the ticker
            // keeps its previous content.
            ApiManager.getInstance().getHouseNewHotArticleList(1, 20, {
                displayNews(it)
            }, { code, msg ->

            }, activity)
            // The recommend list is replaced, not appended. Every refresh shows only the first
            // page of pageSize items.
            ApiManager.getInstance().getHouseRecommendList(1, pageSize, {
                recommendHouseData.clear()
                recommendHouseData.addAll(it)
                recommendHouseAdapter.notifyDataSetChanged()
            }, { _, _ -> }, activity)
        }
        // This request runs once per initViews and is not repeated on refresh.
        ApiManager.getInstance()
            .getNewBuildingList("", "", buildingType, buildingXY, 1, pageSize, {

        }, { code, msg ->

        }, this)
        // Triggering the refresh runs the listener above, which performs the initial load.
        this.smartRefreshLayout.autoRefresh()
    }

    // Requests page 1 with 5 entries for the selected tab, then swaps the list contents in place
    // so the adapter keeps the same list reference.
    fun getRank() {
        ApiManager.getInstance()
            .getHouseRankList(tabRankList.selectedTabPosition, 1, 5, {
            rankListHouseData.clear()
            rankListHouseData.addAll(it)
            rankListHouseAdapter.notifyDataSetChanged()
        }, { code, msg ->

        }, this)
    }

    fun getBanner() {
        ApiManager.getInstance().getHouseNewBannerList({
            // Only each item's full image URL is passed to the banner.
            var bannerImageList = ArrayList<String>()
            it.forEach {
                bannerImageList.add(it.imgFullUrl)
            }
            this.banner.setImages(bannerImageList)
            // Calling start after setImages makes the banner show the new image set.
            this.banner.start()
            // The refresh indicator is finished by the banner request, the rank and news results
            // do not end it.
            this.smartRefreshLayout.finishRefresh()
        }, { code, msg ->
            this.smartRefreshLayout.finishRefresh(false)

        }, this)
    }

    fun displayNews(result: ArrayList<IndexArticleResp>) {
        this.viewFlipper.removeAllViews()
        try {
            // Rounding up gives one flipper page per pair, so 5 articles give 3 pages, and an
            // empty result clears the ticker.
            val size = (result.size + 1) / 2

            // each flipper item shows two article titles
            for (i in 0 until size) {
                val headLine =
                    View.inflate(activity, R.layout.item_house_new_main_head_line, null)
                val indexArticleRespZT = result[i * 2]
                headLine.tvAtricleTile1.text = indexArticleRespZT.title
                try {
                    // With an odd count, the last page reaches past the end (index 5 for 5
                    // articles). The exception is caught and the second title is left blank.
                    val indexArticleResp = result[i * 2 + 1]
                    headLine.tvAtricleTile2.text = indexArticleResp.title
                } catch (e: Exception) {
                    headLine.tvAtricleTile2.text = ""
                }
                this.viewFlipper.addView(headLine)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Views are matched against the bound button properties. Any other view falls through without
    // action.
    override fun onViewClick(v: View) {
        when (v) {
            this.btnRankAll -> HouseRankActivity.startActivity(activity)
            this.btnAllHousing -> HouseNewActivity.startActivity(activity)
            this.btnSellHousing -> HouseNewActivity.startActivity(activity)
            this.btnRecentHousing -> HouseNewActivity.startActivity(activity)
            this.btnHelpFindHousing -> HouseNewActivity.startActivity(activity)
        }
    }

    override fun onSearch(keyWord: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_new_main
    }
}
