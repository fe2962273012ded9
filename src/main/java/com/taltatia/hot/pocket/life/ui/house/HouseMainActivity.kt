/*
 * Builds the house section's home screen: two auto-playing image banners, a grid of shortcut
 * buttons that each open another screen, and a two-column list of recommended houses that pages
 * through pull-to-refresh and load-more. initViews wires every view and ends with autoRefresh,
 * whose refresh listener resets currentPage and calls getData. getData requests one page of
 * recommendations and also calls getBanner, so both banners reload on every refresh and every
 * load-more. currentPage is shared by the two listeners and the response callbacks, and those
 * callbacks read the SmartRefreshLayout state to decide whether a page replaces the list or is
 * appended to it.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.widget.RecyclerView.GridSpacingItemDecoration
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.ui.baike.BaikeMainActivity
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.beltano.bdsh.R
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer

class HouseMainActivity : BaseSearchActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, HouseMainActivity::class.java)
            BaseActivity.startActivity(activity, intent, false)
        }
    }

    /**
     * Holds the entries behind the top banner in the same order as the image URLs given to it, so
     * a banner click position can be used as an index here; bannerActivityData plays the same role
     * for bannerActivity.
     */
    private val bannerData = ArrayList<BannerResp>()
    private val bannerActivityData = ArrayList<BannerResp>()

    override fun getLayoutId(): Int {
        return R.layout.activity_house_main
    }

    override fun initViews() {
        super.initViews()

        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)
        findViewById<Banner>(R.id.banner).let {
            it.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            it.setImageLoader(IndexBannerImageAdapter())
            it.isAutoPlay(true)
            it.setDelayTime(3500)
            it.setIndicatorGravity(BannerConfig.CENTER)
            // position indexes bannerData; an index outside the current list throws and the empty
            // catch drops the click, and an entry with a null or empty fullUrl opens nothing.
            it.setOnBannerListener { position ->
                try {
                    bannerData[position].let { bannerResp ->
                        if (!bannerResp.fullUrl.isNullOrEmpty())
                            WebViewActivity.startActivity(activity, bannerResp.fullUrl)
                    }
                } catch (e: Exception) {
                }

            }
        }
        findViewById<Banner>(R.id.bannerActivity).let {
            it.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            it.setIndicatorGravity(7)
            // The loader gets 5 dp already converted to pixels for this screen's density.
            it.setImageLoader(
                NewHouseBannerImageAdapter(
                    DensityUtils.dp2px(
                        activity, 5F
                    )
                )
            )
            it.isAutoPlay(true)
            it.setDelayTime(3500)
            it.setBannerAnimation(Transformer.Default)
            it.setIndicatorGravity(BannerConfig.CENTER)
            it.setOnBannerListener { position ->
                try {
                    bannerActivityData[position].let { bannerResp ->
                        if (!bannerResp.fullUrl.isNullOrEmpty())
                            WebViewActivity.startActivity(activity, bannerResp.fullUrl)
                    }
                } catch (e: Exception) {
                }

            }
        }

        findViewById<RecyclerView>(R.id.rvRecommendHouse).let {
            it.layoutManager = GridLayoutManager(activity, 2)
            // The spacing is also converted from dp, and the decoration's column count of 2
            // matches the GridLayoutManager span count above; both need to change together.
            val spacingInPixels = DensityUtils.dp2px(
                activity, 8F
            )
            findViewById<RecyclerView>(R.id.rvRecommendHouse).addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    spacingInPixels, true, 0
                )
            )
            it.isNestedScrollingEnabled = false
            // First access to the lazy recommendAdapter happens here, binding it to the
            // recommendHouse list that getData later clears and fills.
            it.adapter = recommendAdapter
        }


        // onViewClick below compares the clicked view against these same ids, so a button
        // registered here also needs a branch there.
        findViewById<LinearLayout>(R.id.btnNewHouse).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnRentingHouse).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnSecondHandHouse).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnVilla).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnFactoryBuilding).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnStoreBuilding).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnGroundForBuilding).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnOfficeBuilding).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnHousingLoanCalculator).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnBaike).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnSellHouse).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnAppraisal).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.btnRecommendHouseMore).setOnClickListener(onClickListener)

        changeSearchToolBarBackgroundTransparent(false)

        findViewById<NestedScrollView>(R.id.svContent).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            setOnRefreshListener {
                // Refresh always restarts from page 1. Load-more advances the page before
                // requesting it, and a failed load-more steps it back.
                currentPage = 1
                getData()
            }
            setOnLoadMoreListener {
                currentPage++
                getData()
            }
            // Load-more starts disabled; the first successful page response replaces this with a
            // value based on its size.
            setNoMoreData(true)
            // Fires the refresh listener above, which loads page 1 and, through getData, the
            // banners.
            autoRefresh()

        }

    }


    /**
     * Each branch looks the view up again and compares it with the clicked one; a click from any
     * view not listed falls through and does nothing.
     */
    override fun onViewClick(v: View) {
        if (v == findViewById<LinearLayout>(R.id.btnBaike)) {
            BaikeMainActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnNewHouse)) {
            HouseNewMainActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnRentingHouse)) {
            RentingHouseActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnSecondHandHouse)) {
            SecondHandHouseActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnVilla)) {
            HouseVillaActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnFactoryBuilding)) {
            HouseFactoryActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnStoreBuilding)) {
            StoreHouseActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnGroundForBuilding)) {
            HouseGroundActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnOfficeBuilding)) {
            OfficeHouseActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnHousingLoanCalculator)) {
            HouseLoanActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnSellHouse)) {
            HousePublishActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnAppraisal)) {
            HouseValuationActivity.startActivity(activity)
        } else if (v == findViewById<RelativeLayout>(R.id.btnRecommendHouseMore)) {
            // The "more" button passes 0 and TYPE_RECOMMEND rather than a house from the list.
            RecommendHouseListActivity.startActivity(activity, 0, RecommendHouseListActivity.TYPE_RECOMMEND)
        }
    }

    /**
     * The same list instance is handed to recommendAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged, never reassigned.
     */
    val recommendHouse: ArrayList<HouseResp> = ArrayList()

    private val recommendAdapter: HouseMainRecommendAdapter by lazy {
        HouseMainRecommendAdapter(activity, recommendHouse) {
            // it is the clicked adapter position; a position no longer in recommendHouse throws
            // and the empty catch drops the click.
            try {
                recommendHouse[it].let { recommend ->
                    HouseDetailActivity.startActivity(
                        activity,
                        recommend.id,
                        recommend
                    )

                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Pages start at 1; only the refresh listener resets it to 1.
     */
    private var currentPage = 1

    fun getData() {
        ApiManager.getInstance().getChildrenArea(288, {

        }, { i, s ->

        }, this)

        // Requests six houses per page for currentPage.
        ApiManager.getInstance().getHouseRecommendList(
            currentPage,
            6,
            {
                // A short page marks the end: a page of 4 gives noMoreData true and turns
                // load-more off, while a page of exactly 6 leaves it on, so one more load-more is
                // needed to receive an empty page.
                val noMoreData = it.size < 6
                val state = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
                // A refresh result replaces the list and a load-more result is appended; if the
                // layout is in neither state the page is still appended without finishing any
                // animation.
                if (state == RefreshState.Refreshing) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    recommendHouse.clear()
                } else if (state == RefreshState.Loading) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }
                // Recomputed on every successful page, so a full refresh turns load-more back on
                // after an earlier short page had turned it off.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(noMoreData)
                recommendHouse.addAll(it)
                recommendAdapter.notifyDataSetChanged()
            },
            { i, s ->
                val state = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
                // A failed refresh ends the animation as failed and keeps the old list;
                // currentPage is already 1, so it needs no change.
                if (state == RefreshState.Refreshing) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
                } else if (state == RefreshState.Loading) {
                    currentPage--
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(false)
                }
            }, activity
        )

        // Called on every getData, so a load-more also reloads both banners.
        getBanner()
    }

    fun getBanner() {
        ApiManager.getInstance().getHouseMainBannerList(
            {
                // Clearing and refilling bannerData just before building the URL list keeps each
                // click position matched to the image shown at that position.
                bannerData.clear()
                bannerData.addAll(it)
                findViewById<Banner>(R.id.banner).setImages(ArrayList<String>().apply {
                    it.forEach {
                        this.add(it.imgFullUrl)
                    }
                })
                // start is called again after setImages so the banner shows the new image list.
                findViewById<Banner>(R.id.banner).start()
            },
            { i, s ->

            }, activity
        )
        ApiManager.getInstance().getHouseMainActivityBannerList(
            {
                // Uses the same clear, fill and start pattern as the top banner, keeping
                // bannerActivityData in the same order as bannerActivity's images.
                bannerActivityData.clear()
                bannerActivityData.addAll(it)
                findViewById<Banner>(R.id.bannerActivity).setImages(ArrayList<String>().apply {
                    it.forEach {
                        this.add(it.imgFullUrl)
                    }
                })
                findViewById<Banner>(R.id.bannerActivity).start()
            },
            { i, s ->

            }, this
        )
    }

    override fun onSearch(keyWord: String) {

    }

}
