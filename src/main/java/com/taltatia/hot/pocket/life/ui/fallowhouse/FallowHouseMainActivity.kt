/*
 * Shows a rental-listing screen: an auto-playing image banner above three horizontal lists (whole,
 * shared and short-term houses), with a search toolbar from the base class. initViews sets up the
 * banner and the three lists, each bound to a lazily built adapter over its own list, and installs
 * a pull-to-refresh listener that calls getBanner and getData. autoRefresh fires that listener
 * once at start and again after every search. getData sends three independent requests filtered by
 * searchKey, and each success replaces its list in place. Only the banner request ever ends the
 * refresh indicator.
 */
package com.taltatia.hot.pocket.life.ui.fallowhouse

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.bilibili.boxing_impl.view.SpacesItemDecoration
import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.adapter.FallowHouseDayAdapter
import com.taltatia.hot.pocket.life.adapter.FallowHousePartAdapter
import com.taltatia.hot.pocket.life.adapter.FallowHouseWholeAdapter
import com.taltatia.hot.pocket.life.adapter.NewHouseBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_house_fallow_main.*

class FallowHouseMainActivity : BaseSearchActivity() {

    companion object {
        /**
         * Opens the screen with a plain intent and no extras.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, FallowHouseMainActivity::class.java))
        }
    }

    // The adapter holds this same list object, so success callbacks clear and refill it in place
    // rather than assigning a new list.
    val wholeHouseData = ArrayList<ShedHouseResp>()
    private val wholeHouseAdapter by lazy {
        // The click lambda receives an adapter position. Any exception from the lookup or launch,
        // such as an out-of-range index, is printed and the tap is ignored.
        FallowHouseWholeAdapter(getActivity(), wholeHouseData) {
            try {
                val resp = wholeHouseData[it]
                FallowHouseDayDetailActivity.startActivity(getActivity(), resp.id, resp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    val partHouseData = ArrayList<ShedHouseResp>()
    private val partHouseAdapter by lazy {
        FallowHousePartAdapter(getActivity(), partHouseData) {
            try {
                val resp = partHouseData[it]
                // Only the id is passed here; the detail screen receives null instead of the
                // tapped listing.
                FallowHousePartDetailActivity.startActivity(getActivity(), resp.id, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    val dayHouseData = ArrayList<ShedHouseResp>()
    private val dayHouseAdapter by lazy {
        FallowHouseDayAdapter(getActivity(), dayHouseData) {
            try {
                val resp = dayHouseData[it]
                // Short-term items open the same detail screen as whole-house items, with both the
                // id and the listing.
                FallowHouseDayDetailActivity.startActivity(getActivity(), resp.id, resp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Starts empty and changes only in onSearch; all three list requests send it as their first
    // argument.
    private var searchKey = ""

    override fun initViews() {
        super.initViews()

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        // The adapter receives 5dp converted to pixels for the current screen density.
        banner.setImageLoader(
                NewHouseBannerImageAdapter(
                        DensityUtils.dp2px(
                                getActivity(),
                                5f
                        )
                )
        )
        banner.isAutoPlay(true)
        // The delay is in milliseconds, so pages turn every 3.5 seconds.
        banner.setDelayTime(3500)
        banner.setBannerAnimation(Transformer.Default)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener {
        }
        changeSearchToolBarBackgroundTransparent(false)

        // All three lists scroll horizontally and get 8dp spacing, converted to pixels, between
        // items.
        rvRentWhole.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvRentWhole.adapter = wholeHouseAdapter
        rvRentWhole.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(getActivity(), 8f)))

        rvRentWithOther.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvRentWithOther.adapter = partHouseAdapter
        rvRentWithOther.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(getActivity(), 8f)))

        rvRentShort.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvRentShort.adapter = dayHouseAdapter
        rvRentShort.addItemDecoration(SpacesItemDecoration(DensityUtils.dp2px(getActivity(), 8f)))

        // One pull reloads the banner and all three lists together.
        smartRefreshLayout.setOnRefreshListener { getBanner();getData() }
        // Triggers the refresh listener above, which performs the first load.
        smartRefreshLayout.autoRefresh()
    }

    fun getBanner() {
        // On success or failure this call stops the refresh spinner, with failure reported as
        // false. The list requests never stop it.
        ApiManager.getInstance().getFallowHouseBannerList(onSuccessListener = {
            smartRefreshLayout.finishRefresh()
            val list = ArrayList<String>()
            it.map {
                // Keeps only each image's full URL, in response order, for the banner.
                list.add(it.imgFullUrl)
            }
            banner.setImages(list)
            banner.start()
        }, onFailListener = { _: Int, _: String ->
            smartRefreshLayout.finishRefresh(false)
        }, lifecycleOwner = this)
    }

    fun getData() {
        // Each request asks for page 1 with pageSize rows and zero for every numeric filter. On
        // failure nothing happens, so the list keeps its previous items.
        ApiManager.getInstance().getShedWholeHouseList(searchKey, areaIdentId = 0, bedRoomNumber = 0, leasePrice = 0, square = 0, page = 1, rows = pageSize, onSuccessListener = {
            wholeHouseData.clear()
            wholeHouseData.addAll(it)
            wholeHouseAdapter.notifyDataSetChanged()
        }, onFailListener = { _: Int, _: String ->

        }, lifecycleOwner = this)

        ApiManager.getInstance().getShedDayHouseList(searchKey, areaIdentId = 0, bedRoomNumber = 0, leasePrice = 0, square = 0, page = 1, rows = pageSize, onSuccessListener = {
            dayHouseData.clear()
            dayHouseData.addAll(it)
            dayHouseAdapter.notifyDataSetChanged()
        }, onFailListener = { _: Int, _: String ->

        }, lifecycleOwner = this)

        ApiManager.getInstance().getShedPartHouseList(searchKey, areaIdentId = 0, bedRoomNumber = 0, leasePrice = 0, square = 0, page = 1, rows = pageSize, onSuccessListener = {
            partHouseData.clear()
            partHouseData.addAll(it)
            partHouseAdapter.notifyDataSetChanged()
        }, onFailListener = { _: Int, _: String ->

        }, lifecycleOwner = this)
    }

    override fun onSearch(keyWord: String) {
        // The new keyword takes effect through autoRefresh, which reloads the banner and all three
        // lists.
        searchKey = keyWord
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_house_fallow_main
}
