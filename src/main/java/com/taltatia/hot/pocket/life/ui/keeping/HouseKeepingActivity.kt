/*
 * Drives a housekeeping booking screen: two auto-playing image carousels and a recommended-house
 * list load from ApiManager when the views are set up, and the user then picks a service item, a
 * date and a building before booking. The three choices live in selectedServiceItem,
 * tvServiceTime's text and selectedHouseBuilding. submit reads all three and sends nothing until
 * each is set and a user is logged in. The service list is fetched on the first tap and its bottom
 * sheet reused, the date dialog is built lazily, and the building comes back through
 * onActivityResult.
 */
package com.taltatia.hot.pocket.life.ui.keeping

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.cocosw.bottomsheet.BottomSheet
import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter
import com.taltatia.hot.pocket.life.adapter.IndexBannerImageAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.CleanHomeProjectResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseSearchActivity
import com.taltatia.hot.pocket.life.ui.house.HouseBuildingSelectActivity
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.taltatia.hot.pocket.life.ui.want.WantKeepingHouseActivity
import com.beltano.bdsh.R
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_house_keeping.*
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class HouseKeepingActivity : BaseSearchActivity() {

    private var selectedHouseBuilding: HouseBuildingResp? = null
    /**
     * Kept alongside the banner images so a clicked carousel position maps back to the entry whose
     * fullUrl is opened.
     */
    private val bannerData = ArrayList<BannerResp>()
    private val bannerActivityData = ArrayList<BannerResp>()

    private val recommendHouse = ArrayList<HouseResp>()
    /**
     * The click callback is empty, so tapping a recommended house does nothing from this screen.
     */
    private val recommendAdapter: HouseMainRecommendAdapter by lazy {
        HouseMainRecommendAdapter(getActivity(), recommendHouse) {
        }
    }
    private var serviceItemData = ArrayList<CleanHomeProjectResp>()
    /**
     * Set to an empty sheet in initViews so the lateinit field holds a value before the real list
     * is fetched.
     */
    private lateinit var serviceItemBottomSheet: BottomSheet
    private var selectedServiceItem: CleanHomeProjectResp? = null
    private val datePickerDialog: DatePickerDialog by lazy {
        // DatePicker months are zero-based, so month is shifted by one and both parts are
        // zero-padded: month index 0 with day 5 gives "01" and "05", matching the yyyy-MM-dd
        // pattern that submit parses.
        val onDateSetListener = { view: View, year: Int, month: Int, day: Int ->
            val format = DecimalFormat("00")
            tvServiceTime.text = year.toString() + "-" + format.format(month + 1) + "-" + format.format(day)
        }
        // The calendar is read when the dialog is first shown, so minDate is the moment of the
        // first tap, not the screen's creation.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(getActivity(), onDateSetListener, year, month, day)
        val datePicker = dialog.datePicker
        // past dates cannot be picked
        datePicker.minDate = calendar.timeInMillis
        dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_keeping
    }

    override fun onSearch(keyWord: String) {
    }

    override fun initViews() {
        super.initViews()
        serviceItemBottomSheet = BottomSheet.Builder(getActivity()).build()

        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        banner.setImageLoader(IndexBannerImageAdapter())
        banner.isAutoPlay(true)
        banner.setDelayTime(3500)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                try {
                    // A position outside the list throws here and is swallowed by the catch, so
                    // the tap is ignored.
                    val bannerResp = bannerData[position]
                    if (!TextUtils.isEmpty(bannerResp.fullUrl)) {
                        WebViewActivity.startActivity(getActivity()!!, bannerResp.fullUrl)
                    }
                } catch (e: Exception) {

                }

            }
        })
        bannerActivity.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        bannerActivity.setImageLoader(IndexBannerImageAdapter())
        bannerActivity.isAutoPlay(true)
        bannerActivity.setDelayTime(3500)
        bannerActivity.setIndicatorGravity(BannerConfig.CENTER)
        bannerActivity.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                try {
                    val bannerResp = bannerActivityData[position]
                    if (!TextUtils.isEmpty(bannerResp.fullUrl)) {
                        WebViewActivity.startActivity(getActivity()!!, bannerResp.fullUrl)
                    }
                } catch (e: Exception) {

                }

            }
        })

        // The toolbar stays transparent while near the top: scrollY 120 is under 300 and gives
        // true, while 450 gives false.
        svContent.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            changeSearchToolBarBackgroundTransparent(scrollY < 300)
        }
        rvContent.layoutManager = LinearLayoutManager(getActivity())
        // Nested scrolling is off so the list scrolls with svContent instead of on its own.
        rvContent.isNestedScrollingEnabled = false
        rvContent.adapter = recommendAdapter
        // Both loads are asynchronous, and their views fill in whenever each response arrives.
        getRecommendData()
        getBanner()

        // All five buttons share one listener, and onViewClick tells them apart by comparing the
        // clicked view.
        btnServiceItem.setOnClickListener(onClickListener)
        btnServiceTime.setOnClickListener(onClickListener)
        btnHouseBuilding.setOnClickListener(onClickListener)
        btnAppointment.setOnClickListener(onClickListener)
        btnWantHouseKeeping.setOnClickListener(onClickListener)
    }


    fun getBanner() {
        // Two independent requests, one per carousel, and failures in either leave that carousel
        // empty.
        ApiManager.getInstance().getCleanBannerList({ data ->
            bannerData.clear()
            bannerData.addAll(data)
            val bannerImgData = ArrayList<String>()
            bannerData.forEach {
                bannerImgData.add(it.imgFullUrl)
            }
            (banner.setImages(bannerImgData)).start()
        }, { code: Int, errorMsg: String -> }, getActivity())
        ApiManager.getInstance().getCleanActivityBannerList({ data ->
            bannerActivityData.clear()
            bannerActivityData.addAll(data)
            val bannerImgData = ArrayList<String>()
            data.forEach {
                bannerImgData.add(it.imgFullUrl)
            }
            (bannerActivity.setImages(bannerImgData)).start()
        }, { code: Int, errorMsg: String -> }, this)
    }

    fun getRecommendData() {
        // Only the first page, of pageSize items, is requested, and the list is replaced rather
        // than appended.
        ApiManager.getInstance().getHouseRecommendList(1, pageSize, { result ->
            recommendHouse.clear()
            recommendHouse.addAll(result)
            recommendAdapter.notifyDataSetChanged()
        }, { _, _ -> }, this)
    }

    private fun showServiceItem() {
        // An empty cache triggers a fetch, and if the server returns no items the next tap fetches
        // again.
        if (serviceItemData.isEmpty()) {
            showProgressDialog("获取服务项目")
            ApiManager.getInstance().getCleanHomeProjectList({ data ->
                dismissProgressDialog()
                serviceItemData.clear()
                serviceItemData.addAll(data)
                val builder = BottomSheet.Builder(getActivity()).title(R.string.service_item)
                // Each sheet entry's id is its list index, which the listener below uses to look
                // up the chosen item.
                for (i in 0 until serviceItemData.size) {
                    builder.sheet(i, serviceItemData[i].name)
                }
                builder.listener { di, which ->
                    val resp = serviceItemData[which]
                    selectedServiceItem = resp
                    tvServiceItem.text = resp.name
                }
                // The built sheet replaces the placeholder and is reused on later taps without
                // another request.
                serviceItemBottomSheet = builder.build()
                serviceItemBottomSheet.show()
            }, { code: Int, errorMsg: String ->
                dismissProgressDialog()
                toast("获取服务项目失败")
            }, getActivity())
        } else {
            serviceItemBottomSheet.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data!=null) {
            // Only results from the building picker are handled, and the extra must be a
            // HouseBuildingResp or the choice stays unchanged.
            if (requestCode == RESULT_CODE_SELECT_INTENTIONAL_REGION) {
                val selSerializableExtra = data.getSerializableExtra("data")
                if (selSerializableExtra is HouseBuildingResp) {
                    selectedHouseBuilding = selSerializableExtra
                    tvHouseBuilding.text = selectedHouseBuilding!!.name
                }
            }
        }

    }

    /**
     * The order of checks does not matter, since each branch matches a different button.
     */
    override fun onViewClick(v: View) {
        if (v == btnWantHouseKeeping) {
            WantKeepingHouseActivity.startActivity(getActivity())
        } else if (v == btnHouseBuilding) {
            HouseBuildingSelectActivity.startActivityForResult(getActivity(), RESULT_CODE_SELECT_INTENTIONAL_REGION)
        } else if (v == btnServiceItem) {
            showServiceItem()
        } else if (v == btnServiceTime) {
            // The first tap creates the lazy dialog, and later taps reuse it with the last picked
            // date.
            datePickerDialog.show()
        } else if (v == btnAppointment) {
            submit()
        }
    }

    private fun submit() {
        // A missing user sends the person to login without checking the form.
        val userResp = UserDataManager.getInstance().getUserResp(getActivity())
        if (userResp == null) {
            jumpToLoginActivity(getActivity(), false)
            return
        }
        val item = selectedServiceItem
        val building = selectedHouseBuilding
        // The time is checked through the label text, since the date dialog stores no separate
        // value.
        if (item == null || building == null || tvServiceTime.text.isEmpty()) {
            toast("请选择服务项目、服务时间和小区")
            return
        }
        // Parsing the label back with the same pattern gives epoch milliseconds at local midnight
        // of the chosen day.
        val time = SimpleDateFormat("yyyy-MM-dd").parse(tvServiceTime.text.toString()).time
        showProgressDialog("提交数据中")
        // The user's id, name and mobile come from the stored profile, and the building is sent by
        // name only.
        ApiManager.getInstance().addRecomendHouseKeeping(userResp.id, userResp.realname, userResp.mobile, building.name,
                "", "", item.value, item.name, time, {
            dismissProgressDialog()
            // The activity closes only after the success notice is dismissed.
            showNoticeDialog("成功", "提交成功") { finish() }
        }, { _, msg ->
            dismissProgressDialog()
            showNoticeDialog("提交失败", msg)
        }, this)
    }

    override fun onDestroy() {
        // Auto-play is stopped before super.onDestroy, and any failure here is ignored so teardown
        // still completes.
        try {
            banner.stopAutoPlay()
            bannerActivity.stopAutoPlay()
        } catch (e: Exception) {
        }

        super.onDestroy()
    }


    companion object {
        /**
         * Passed to HouseBuildingSelectActivity as the request code and checked against
         * requestCode in onActivityResult.
         */
        const val RESULT_CODE_SELECT_INTENTIONAL_REGION = 1
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, HouseKeepingActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
