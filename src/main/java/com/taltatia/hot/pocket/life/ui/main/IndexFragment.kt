/*
 * Builds the home screen: a banner carousel, a horizontal gallery of recommended houses, headline
 * and hot article lists, team and integral counters, and a search box, with taps on buttons
 * opening other screens. initViews wires every view, listener and adapter once, before any data
 * arrives. A pull-to-refresh runs refrshData, which fetches both article lists and, through
 * getRecommendData, the counters and recommended houses; the same pull also fetches the banners.
 * Each successful response clears a backing list that an adapter also reads, refills it, then
 * notifies. lazyLoadData and any UserInfoChangeEvent on RxBus start this refresh again.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.milavio.android.support.reactivex.RxBus
import com.milavio.android.support.reactivex.registerInBus
import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.ScreenUtils
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.IndexHeadLineAdapter
import com.taltatia.hot.pocket.life.adapter.IndexHotSubjectImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.decoration.DecorationMainActivity
import com.taltatia.hot.pocket.life.ui.fallowhouse.FallowHouseMainActivity
import com.taltatia.hot.pocket.life.ui.keeping.HouseKeepingActivity
import com.taltatia.hot.pocket.life.ui.house.HouseDetailActivity
import com.taltatia.hot.pocket.life.ui.house.HouseMainActivity
import com.taltatia.hot.pocket.life.ui.house.HouseNewMainActivity
import com.taltatia.hot.pocket.life.ui.house.HouseVillaActivity
import com.taltatia.hot.pocket.life.ui.house.RentingHouseActivity
import com.taltatia.hot.pocket.life.ui.house.SecondHandHouseActivity
import com.taltatia.hot.pocket.life.ui.user.IntegralActivity
import com.taltatia.hot.pocket.life.ui.user.InviteFriendsActivity
import com.taltatia.hot.pocket.life.ui.user.UserTeamActivity
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.frag_index.*

class IndexFragment : BaseFragment() {

    // Added to statusHeight in initViews so the toolbar can extend under the status bar.
    val toolbarHight by lazy { mContext.resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    val statusHeight by lazy { ScreenUtils.getStatusHeight(mContext) }
    // Shared by recommendAdapter and the gallery's selection listener. getRecommendData replaces
    // its contents on every load.
    internal val recommendHouse = ArrayList<HouseResp>()
    // A tap opens the house detail screen, and any exception that throws is swallowed.
    private val recommendAdapter by lazy {
        IndexHotSubjectImageAdapter(activity!!, recommendHouse) { house ->
            try {
                HouseDetailActivity.startActivity(activity!!, house.id, house)
            } catch (e: Exception) {
            }
        }
    }
    /*头条*/
    internal val headLineArticleData = ArrayList<IndexArticleResp>()
    // Uses the same adapter class as hotArticleAdapter, but each adapter reads its own list.
    private val headLineArticleAdapter by lazy {
        IndexHeadLineAdapter(activity!!, headLineArticleData) { item ->
            ArticleDetailActivity.startActivity(activity!!, item)
        }
    }

    /*最热*/
    internal val hotArticleData = ArrayList<IndexArticleResp>()
    private val hotArticleAdapter by lazy {
        IndexHeadLineAdapter(activity!!, hotArticleData) { item ->
            ArticleDetailActivity.startActivity(activity!!, item)
        }
    }

    // Holds only banners with a non-empty imgFullUrl, so its indexes match the image list given to
    // banner.update. The banner click handler looks positions up here.
    internal val bannerData = ArrayList<BannerResp>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Created with the fragment. It is attached in initViews and attached again after every
    // recommended-house load.
    private val galleryLayoutManager = GalleryLayoutManager(RecyclerView.HORIZONTAL)

    override fun initViews() {
        // The toolbar is made taller by the status bar height, and the top padding pushes its
        // content below it. For example, a 24px status bar and a 56px toolbar give an 80px toolbar
        // with 24px of top padding.
        toolbar.layoutParams.height = statusHeight + toolbarHight
        toolbar.setPadding(0, statusHeight, 0, 0)
        toolbar.setNavigationIcon(R.color.transparent)
        // The fragment itself is the click listener for all of these views. onViewClick tells them
        // apart.
        btnHouse.setOnClickListener(this)
        btnDecoration.setOnClickListener(this)
        btnHouseVilla.setOnClickListener(this)
        btnFallowHouse.setOnClickListener(this)
        btnHouseKeeping.setOnClickListener(this)
        tvSelectedCity.setOnClickListener(this)
        btnNewHouse.setOnClickListener(this)
        btnSecondHandHouse.setOnClickListener(this)
        btnWantBuyHourse.setOnClickListener(this)
        btnWantMakeMoney.setOnClickListener(this)
        btnWantSellHouse.setOnClickListener(this)
        btnRentingHouse.setOnClickListener(this)
        btnFindBeautyMore.setOnClickListener(this)
        btnHeadLineArticMore.setOnClickListener(this)
        btnHotArticMore.setOnClickListener(this)
        btnUserTeam.setOnClickListener(this)
        btnUserIntegral.setOnClickListener(this)

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        // Auto-play moves to the next slide every 3500 ms.
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                try {
                    // A position outside bannerData throws and is ignored. Only a banner with a
                    // non-empty fullUrl opens a web page.
                    val resp = bannerData.get(position)
                    if (!TextUtils.isEmpty(resp.fullUrl)) {
                        WebViewActivity.startActivity(activity!!, resp.fullUrl)
                    }
                } catch (e: Exception) {
                }

            }
        })
        // Starts with no images. The banner is filled later by banner.update after a refresh.
        banner.setImages(ArrayList<String>())
        banner.start()

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (appBarLayout == null) {
                    return
                }
                // verticalOffset goes negative as the bar collapses, so the title shows only when
                // fully collapsed. With totalScrollRange 300, an offset of -300 shows the app name
                // and -150 clears it.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    toolbar.setTitle(R.string.app_name)
                } else {
                    toolbar.setTitle("")
                }
            }
        })

        galleryLayoutManager.setItemTransformer(object : GalleryLayoutManager.ItemTransformer {
            override fun transformItem(layoutManager: GalleryLayoutManager?, item: View?, fraction: Float) {
                if (item == null) {
                    return
                }
                item.pivotX = item.width / 2f
                item.pivotY = item.height / 2f
                // The centred item (fraction 0) keeps full size. An item one step away (|fraction|
                // 1) gets scaleX 0.9 and scaleY 0.7. The sign is dropped, so items on both sides
                // shrink equally.
                val scale = 1 - Math.abs(fraction) * 0.10f
                item.scaleX = scale
                item.scaleY = 1 - Math.abs(fraction) * 0.30f
            }
        })
        // Initial attach at position 1, before any houses are loaded.
        galleryLayoutManager.attach(rvHotSubject, 1)
        galleryLayoutManager.setOnItemSelectedListener { recyclerView, item, position ->
            try {
                // The position is reduced modulo the list size so large gallery positions map back
                // onto the list. For example, 8 houses and position 803 give item 3. With an empty
                // list the modulo throws, and the catch below swallows it.
                val resp = recommendHouse.get(position % recommendHouse.size)
                tvHotSubjectTitle.text = resp.title
                tvHotSubjectDesc.text = resp.description
            } catch (e: Exception) {
            }
        }

        rvHotSubject.adapter = recommendAdapter

        rvHeadLineArtic.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the list moves with the outer scrolling layout instead of
        // scrolling on its own.
        rvHeadLineArtic.isNestedScrollingEnabled = false
        rvHeadLineArtic.addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_right_16dp))
        rvHeadLineArtic.adapter = headLineArticleAdapter

        rvHotArtic.layoutManager = LinearLayoutManager(activity)
        rvHotArtic.isNestedScrollingEnabled = false
        rvHotArtic.addItemDecoration(RecycleViewLinearDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_margin_left_right_16dp))
        rvHotArtic.adapter = hotArticleAdapter

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled. Returning false leaves the event unconsumed.
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyBoardUtils.closeKeybord(mContext, etSearch)
                        val key = etSearch.text.toString()
                        if (!TextUtils.isEmpty(key)) {
                            // An empty key only closes the keyboard.
                            SecondHandHouseActivity.startActivity(activity!!, key)
                        }
                    }
                }
                return false
            }
        })
        // Only pull-to-refresh is enabled. The lists are never paged further.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            // Banners are fetched only here and not in refrshData. Refreshes that call refrshData
            // directly therefore keep the old banners.
            refrshData()
            ApiManager.getInstance().getIndexBannerList({
                bannerData.clear()
                // bannerData and images use the same filter, so they stay index-aligned for the
                // click handler.
                bannerData.addAll(it.filter { !TextUtils.isEmpty(it.imgFullUrl) })
                val images = ArrayList<String?>()
                it.forEach {
                    if (!TextUtils.isEmpty(it.imgFullUrl)) {
                        images.add(it.imgFullUrl)
                    }
                }
                banner.update(images)
            }, { code, msg -> }, this)
        }

        RxBus.rxBus.ofType(UserInfoChangeEvent::class.java)
                .registerInBus({
                    try {
                        // When autoRefresh reports that it did not start a refresh, the data is
                        // reloaded directly, which skips the banner request.
                        if (!smartRefreshLayout.autoRefresh()) {
                            refrshData()
                        }
                    } catch (e: Exception) {
                    }
                }, AndroidSchedulers.mainThread(), this, this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a city chosen in another screen shows up when the user returns.
        tvSelectedCity.text = UserDataManager.getInstance().selectedCity.areaName
    }

    // Of the requests started here, only the hot-article request ends the refresh indicator:
    // success calls finishRefresh() and failure calls finishRefresh(false). Completion of the
    // other requests does not affect the indicator, and most error callbacks do nothing.
    internal fun refrshData() {
        ApiManager.getInstance().getIndexArticleList(1, 3, {
            headLineArticleData.clear()
            headLineArticleData.addAll(it)
            headLineArticleAdapter.notifyDataSetChanged()
        }, { code, msg -> }, this)
        ApiManager.getInstance().getIndexHotArticleList(1, 5, {
            smartRefreshLayout.finishRefresh()
            hotArticleData.clear()
            hotArticleData.addAll(it)
            hotArticleAdapter.notifyDataSetChanged()
        }, { code, msg -> smartRefreshLayout.finishRefresh(false) }, this)
        getRecommendData()
    }

    override fun lazyLoadData() {
        smartRefreshLayout.autoRefresh()
    }

    fun getRecommendData() {
        // With no user, the four counters are reset to "0" without any network call. The
        // recommended houses are fetched either way.
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        if (userResp == null) {
            tvTeamCount.text = "0"
            tvTeamTodayCount.text = "0"
            tvUserIntegral.text = "0"
            tvUserIntegralToday.text = "0"
        } else {
            ApiManager.getInstance().getUserIntegralInfo(userResp.clientId, { total, today ->
                tvUserIntegral.text = total.toString()
                tvUserIntegralToday.text = today.toString()
            }, { code, msg -> }, this@IndexFragment)
            ApiManager.getInstance().getMyTeamInfo(userResp.id, { result, todayCount ->
                tvTeamCount.text = result.size.toString()
                tvTeamTodayCount.text = todayCount.toString()
            }, { code, msg -> }, this)
        }
        ApiManager.getInstance().getHouseRecommendList(1, 8, {
            recommendHouse.clear()
            recommendHouse.addAll(it)

            recommendAdapter.notifyDataSetChanged()
            try {
                // The gallery is re-attached starting deep into the list. For example, 8 houses
                // give position 800, which the selection listener maps to 800 % 8 = item 0.
                // Failures here are ignored.
                galleryLayoutManager.attach(rvHotSubject, it.size * 100)
            } catch (e: Exception) {
            }
        }, { code, msg -> }, this)
    }

    // Checks each view by equality in order and stops at the first match. btnWantBuyHourse and
    // btnHouse both open HouseMainActivity. The flag passed to ActivityListActivity is true for
    // headlines and false for hot articles.
    override fun onViewClick(v: View) {
        if (v == btnWantBuyHourse) {
            HouseMainActivity.startActivity(activity!!)
        } else if (v == btnWantMakeMoney) {
            InviteFriendsActivity.startActivity(activity!!)
        } else if (v == btnWantSellHouse) {
            EntrustActivity.startActivity(activity!!)
        } else if (v == btnNewHouse) {
            HouseNewMainActivity.startActivity(activity!!)
        } else if (v == btnSecondHandHouse) {
            SecondHandHouseActivity.startActivity(activity!!)
        } else if (v == btnHouse) {
            HouseMainActivity.startActivity(activity!!)
        } else if (v == btnDecoration) {
            DecorationMainActivity.startActivity(activity!!)
        } else if (v == btnHouseVilla) {
            HouseVillaActivity.startActivity(activity!!)
        } else if (v == btnFallowHouse) {
            FallowHouseMainActivity.startActivity(activity!!)
        } else if (v == btnHouseKeeping) {
            HouseKeepingActivity.startActivity(activity!!)
        } else if (v == btnRentingHouse) {
            RentingHouseActivity.startActivity(activity!!)
        } else if (v == btnFindBeautyMore) {
            FindBeautyActivity.startActivity(activity!!)
        } else if (v == btnHotArticMore) {
            ActivityListActivity.startActivity(activity!!, false)
        } else if (v == btnHeadLineArticMore) {
            ActivityListActivity.startActivity(activity!!, true)
        } else if (v == tvSelectedCity) {
            SelectedCityActivity.startActivity(activity!!)
        } else if (v == btnUserTeam) {
            UserTeamActivity.startActivity(activity!!)
        } else if (v == btnUserIntegral) {
            IntegralActivity.startActivity(activity!!)
        }
    }

    // Layout that supplies every synthetic view reference used above.
    override fun getLayoutId(): Int {
        return R.layout.frag_index
    }

}
