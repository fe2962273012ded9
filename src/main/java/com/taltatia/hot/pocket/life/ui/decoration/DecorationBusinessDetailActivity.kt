/*
 * Builds a detail screen for a decoration business: a collapsing app bar with a banner carousel,
 * fixed text fields and two horizontal lists. initViews does all the setup. It sizes the toolbar
 * to sit under a translucent status bar and hides the expanded title. An offset listener then
 * shows a title only when the bar is fully collapsed. Both lists read from one lazily created
 * adapter backed by wonderfulCaseData.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.milavio.android.support.utils.ScreenUtils
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseMainVideoAdapter
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_decoration_business_detail.*

class DecorationBusinessDetailActivity : BaseActivity() {


    //Toolbar的高度
    private val toolbarHight: Int by lazy {
        // Lazy because resources and the activity context are not usable while property
        // initializers run in the constructor; the first read happens inside initViews.
        resources.getDimensionPixelOffset(R.dimen.toolbar_height)
    }
    private val statusHeight: Int by lazy {
        ScreenUtils.getStatusHeight(getActivity())
    }

    companion object {
        /**
         * Passes no extras, and nothing in this screen reads its intent.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, DecorationBusinessDetailActivity::class.java))
        }
    }

    override fun initViews() {
        // Example: a 24 px status bar and a 56 px toolbar give an 80 px toolbar whose top 24 px is
        // padding, so its content starts below the status bar.
        toolbar?.let {
            //Toolbar的高度load
            it.layoutParams.height = statusHeight + toolbarHight

            //toolbar 设置状态栏的padding-top
            it.setPadding(0, statusHeight, 0, 0)
        }


        displayHomeAsUpEnabled()
        title = ""
        // The translucent status bar draws over the toolbar, which is why the toolbar was given
        // the extra height and padding above.
        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)

        tvName.text = "示例商家"
        tvPhone.text = "12300000000"
        tvLocation.text = "示例地址"


        // A transparent expanded title keeps text off the banner; the offset listener below
        // controls what the collapsed title shows.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_secondly))

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                appBarLayout?: return
                // show the title only once the app bar is fully collapsed
                if(Math.abs(verticalOffset) >= appBarLayout.totalScrollRange)
                    // Example: with totalScrollRange 400, verticalOffset runs from 0 to -400; only
                    // -400 sets the title, and any partial scroll such as -399 clears it.
                    collapsingToolbarLayout.setTitle("样本店铺")
                else
                    collapsingToolbarLayout.setTitle("")
            }

        })


        //Banner
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener {
        }
        // Called after the style, loader, timing and gravity setters so the banner starts with
        // that configuration.
        banner.start()

        rvWonderfulCase.layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
        // First access here creates the lazy adapter.
        rvWonderfulCase.adapter = wonderfulCaseAdapter

        rvRecommend.layoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
        rvRecommend.adapter = wonderfulCaseAdapter
    }

    // The adapter holds this same list, so items added later need a notify call on the adapter to
    // appear.
    private val wonderfulCaseData = arrayListOf<String>()
    private val wonderfulCaseAdapter by lazy {
        NewHouseMainVideoAdapter(getActivity(), wonderfulCaseData) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_decoration_business_detail
    }

}
