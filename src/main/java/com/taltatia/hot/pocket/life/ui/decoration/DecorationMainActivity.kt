/*
 * Shows a decoration screen with an auto-playing image banner above two tabbed fragment pages.
 * initViews configures the banner, links the app bar's scroll offset to the search toolbar's
 * transparency, attaches the pager to the tabs and then calls getBanner. getBanner fills
 * bannerData and the banner's image list in the same order, so a tapped banner position finds its
 * item in bannerData. The search callback does nothing.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.app.Activity
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.taltatia.hot.pocket.life.ui.want.WantDecorationHouseActivity
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_decoration_main.*

class DecorationMainActivity : BaseSearchActivity() {
    companion object{
        fun startActivity(activity:Activity){
            activity.startActivity(Intent(activity,DecorationMainActivity::class.java))
        }
    }
    // Replaced as a whole on each successful banner load; its order matches the banner images, so
    // a click position indexes it directly.
    private val bannerData= arrayListOf<BannerResp>()
    override fun getLayoutId() = R.layout.activity_decoration_main

    override fun onSearch(keyWord: String) {
    }
    override fun initViews() {
        super.initViews()
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        // Any exception, such as a position outside bannerData, is caught and the tap is ignored;
        // items with an empty fullUrl open nothing.
        banner.setOnBannerListener {position->
            try {
                val item=bannerData[position]
                if(!TextUtils.isEmpty(item.fullUrl)){
                    WebViewActivity.startActivity(getActivity()!!,item.fullUrl)
                }
            }catch (e:Exception){}

        }
        appBarLayout.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if(appBarLayout ==null){
                    return
                }
                // The toolbar turns opaque only when fully collapsed. With totalScrollRange 300,
                // an offset of -300 gives 300 >= 300, so it is opaque; an offset of -150 leaves it
                // transparent.
                if(Math.abs(verticalOffset) >=appBarLayout.totalScrollRange){
                    changeSearchToolBarBackgroundTransparent(false)
                }else{
                    changeSearchToolBarBackgroundTransparent(true)
                }
            }
        })
        val list= arrayListOf<Pair<Int,Fragment>>(
                Pair(R.string.looking_decoration_business,DecorationBusinessFragment()),
                Pair(R.string.learn_decoration,DecorationLearnFragment())
        )
        val adapter=BaseFragmentPagerAdapter(getActivity(),supportFragmentManager,list)
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        vpContent.setOffscreenPageLimit(2)
        vpContent.setAdapter(adapter)
        tabLayout.setupWithViewPager(vpContent)
        // Runs after the banner setup above, so start() uses the loader, style and delay already
        // set.
        getBanner()
        btnWantDecoration.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                WantDecorationHouseActivity.startActivity(getActivity())
            }
        })

    }
    fun getBanner(){
        // On failure the error is ignored and the banner keeps whatever it showed before.
        ApiManager.instance.getHouseRenovaBannerList({result->
            bannerData.clear()
            bannerData.addAll(result)
            val imgList = arrayListOf<String>()
            for (item in result){
                imgList.add(item.imgFullUrl)
            }
            banner.setImages(imgList)
            banner.start()
        },{_,msg->
        },this)
    }
}
