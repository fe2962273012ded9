/*
 * Collects a house-sale listing and submits it with ApiManager.addRecomendSaleHouse. The listing
 * holds the seller's name and phone, building, floor and room number, price, layout, area and
 * decoration degree. Clicks go through onViewClick. The layout and decoration rows fetch their
 * option lists once, cache them and then show a picker that is built lazily. The building row
 * opens HouseBuildingSelectActivity, and its choice comes back in onActivityResult. The picker
 * listeners and onActivityResult store choices in the three nullable fields and show each name on
 * screen; submit reads those fields and sends empty strings for any that are unset.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.milavio.android.support.widget.SingleLineEditText
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseBuildingSelectActivity
import com.beltano.bdsh.R

/**
 * 我要卖房界面
 */
class WantSellHouseActivity : BaseActivity() {

    /**
     * Set only by onActivityResult; submit sends only its name, or an empty string while it is
     * null.
     */
    private var selectedHouseBuilding: HouseBuildingResp? = null
    private var selectedHouseLayout: RecomendHouseLayoutResp? = null
    /**
     * Uses the same response type as the layout; submit reads its name and value in the same way.
     */
    private var selectedHouseDecorationDegree: RecomendHouseLayoutResp? = null

    /**
     * 户型选择弹出框
     */
    private val houseLayoutPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        // Built on first access, and onViewClick reaches that access only after houseLayoutData
        // has been filled, so setPicker receives loaded options.
        val pickerView = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(option1: Int, option2: Int, option3: Int, view: View?) {
                // The picker has a single column, so option1 is the index into houseLayoutData and
                // option2 and option3 are ignored.
                val resp = houseLayoutData.get(option1)
                selectedHouseLayout = resp
                val tvView = findViewById<TextView>(R.id.tvHouseLayout)
                tvView.text = resp.name
            }
        })
            .setTitleText("户型").build<RecomendHouseLayoutResp>()
        pickerView.setPicker(houseLayoutData)
        // Preselects index 1, the second option in the list.
        pickerView.setSelectOptions(1)
        pickerView
    }
    /**
     * Starts empty; an empty list is what makes onViewClick fetch the layout options from the
     * server.
     */
    val houseLayoutData = ArrayList<RecomendHouseLayoutResp>()

    /**
     * 装修程度选择弹出框
     */
    val houseDecorationDegreeData = ArrayList<RecomendHouseLayoutResp>()
    private val houseDecorationDegreePickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        val pickerView = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(option1: Int, option2: Int, option3: Int, view: View?) {
                // option1 indexes houseDecorationDegreeData in the same way as the layout picker.
                val resp = houseDecorationDegreeData.get(option1)
                selectedHouseDecorationDegree = resp
                val tvView = findViewById<TextView>(R.id.tvHouseDecorationDegree)
                tvView.text = resp.name
            }
        })
            .setTitleText("装修程度").build<RecomendHouseLayoutResp>()
        pickerView.setPicker(houseDecorationDegreeData)
        pickerView.setSelectOptions(1)
        pickerView
    }

    companion object {
        /**
         * Passed as the request code when HouseBuildingSelectActivity is started, and matched
         * against requestCode in onActivityResult.
         */
        const val RESULT_CODE_SELECT_INTENTIONAL_REGION = 0x01

        fun startActivity(activity: Activity) {
            var intent = Intent(activity, WantSellHouseActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    /**
     * 初始化界面
     */
    override fun initViews() {
        var btnHouseLayout = findViewById<LinearLayout>(R.id.btnHouseLayout)
        // All four controls share one listener; onViewClick tells them apart by comparing the
        // clicked view.
        btnHouseLayout.setOnClickListener(onClickListener)

        var btnHouseDecorationDegree = findViewById<LinearLayout>(R.id.btnHouseDecorationDegree)
        btnHouseDecorationDegree.setOnClickListener(onClickListener)

        var btnHouseBuilding = findViewById<LinearLayout>(R.id.btnHouseBuilding)
        btnHouseBuilding.setOnClickListener(onClickListener)

        var btnSubmit = findViewById<Button>(R.id.btnSubmit)
        btnSubmit.setOnClickListener(onClickListener)
    }

    /**
     * 返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data is handled, so a cancelled selection keeps
        // any earlier building choice.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RESULT_CODE_SELECT_INTENTIONAL_REGION) {
                //选择小区返回
                val responseObject = data.getSerializableExtra("data")
                // The type check skips a missing or unexpected extra and leaves the current
                // selection unchanged.
                if (responseObject is HouseBuildingResp) {
                    selectedHouseBuilding = responseObject
                    val tvView = findViewById<TextView>(R.id.tvHouseBuilding)
                    tvView.text = responseObject.name
                }
            }
        }
    }

    /**
     * 提交数据
     */
    private fun submit() {
        //检查用户是否已登录
        val userResp = UserDataManager.getInstance().getUserResp(activity)
        // Without a logged-in user, the login screen opens and nothing is validated or sent.
        if (userResp == null) {
            jumpToLoginActivity(activity, false)
            return
        }

        //检查姓名
        val name = findViewById<SingleLineEditText>(R.id.etName).text.toString()
        // Name and phone are the only required fields; either one left empty shows a toast, moves
        // focus to it and stops.
        if (TextUtils.isEmpty(name)) {
            toast("${getString(R.string.please_input)} " + "姓名")
            findViewById<SingleLineEditText>(R.id.etName).requestFocus()
            return
        }

        //检查联系电话
        val phone = findViewById<SingleLineEditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast("${getString(R.string.please_input)} " + "联系电话")
            findViewById<SingleLineEditText>(R.id.etPhone).requestFocus()
            return
        }

        //楼层
        val floor = findViewById<SingleLineEditText>(R.id.etFloor).text.toString()

        //房号
        val houseNum = findViewById<SingleLineEditText>(R.id.etHouseNum).text.toString()

        //小区名字
        var houseBuildingName = ""
        if (selectedHouseBuilding != null) {
            // Safe to unwrap because the null check above runs on the UI thread, which is also the
            // only thread that assigns the field.
            houseBuildingName = selectedHouseBuilding!!.name
        }

        //销售价
        var sellPrice = 0.0
        try {
            sellPrice = findViewById<SingleLineEditText>(R.id.etHouseSellPrice).text.toString().toDouble()
        } catch (ex: Exception) {
        }
        // Only a negative number is rejected: "-5" shows the toast, while "" becomes 0.0 and
        // passes.
        if (sellPrice < 0) {
            toast("请输入有效售价")
            return
        }

        //户型
        var houseRoomTypeName = ""
        var houseRoomTypeValue = ""
        if (selectedHouseLayout != null) {
            houseRoomTypeName = selectedHouseLayout!!.name
            houseRoomTypeValue = selectedHouseLayout!!.value
        }

        //建筑面积
        var constructionArea = 0.0
        // Same fallback to 0.0 as the price, but the area has no range check.
        try {
            constructionArea = findViewById<SingleLineEditText>(R.id.etHouseSquare).text.toString().toDouble()
        } catch (ex: Exception) {
        }

        //装修程度
        var houseRenovaTypeName = ""
        var houseRenovaTypeValue = ""
        if (selectedHouseDecorationDegree != null) {
            houseRenovaTypeName = selectedHouseDecorationDegree!!.name
            houseRenovaTypeValue = selectedHouseDecorationDegree!!.value
        }

        showProgressDialog("提交数据中")
        // Floor and room number are joined as one address string; floor "3" with room "302" gives
        // "3楼302", and two blank fields give "楼".
        ApiManager.getInstance().addRecomendSaleHouse(
            userResp.id, name, phone,
            houseBuildingName, "${floor}楼${houseNum}", sellPrice,
            houseRoomTypeValue, houseRoomTypeName, constructionArea,
            houseRenovaTypeValue, houseRenovaTypeName, {
            dismissProgressDialog()
            // After a success, the activity finishes only when the notice dialog's callback runs.
            showNoticeDialog("成功", "提交成功") {
                finish()
            }
        }, { code, msg ->
            dismissProgressDialog()
            // After a failure, the screen and everything entered stay in place so the user can
            // resubmit.
            showNoticeDialog("提交失败", msg)
        }, activity
        )
    }

    override fun onViewClick(v: View) {
        // Each click compares the view by identity against a fresh findViewById lookup.
        if (v == findViewById<LinearLayout>(R.id.btnHouseLayout)) {
            //选择户型
            if (houseLayoutData.isEmpty()) {
                // The first click fetches the options; later clicks reuse the cached list without
                // a network call.
                showProgressDialog("获取房屋户型数据中")
                ApiManager.getInstance().getHouseRoomTypeForSale({ response ->
                    dismissProgressDialog()
                    // Clearing first keeps the list free of duplicates if the response is ever
                    // loaded again.
                    houseLayoutData.clear()
                    houseLayoutData.addAll(response)
                    // This first access builds the lazy picker, now with the loaded options.
                    houseLayoutPickerView.show()
                }, { code, msg ->
                    dismissProgressDialog()
                    // On failure the list stays empty, so the next click tries the fetch again.
                    showNoticeDialog("获取数据失败", msg)
                }, this)
            } else {
                houseLayoutPickerView.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.btnHouseDecorationDegree)) {
            //装修程度
            if (houseDecorationDegreeData.isEmpty()) {
                showProgressDialog("获取装修程度数据中")
                // Mirrors the layout branch: fetch once, cache, then build and show the picker.
                ApiManager.getInstance().getHouseRenovaTypeForSale({ response ->
                    dismissProgressDialog()
                    houseDecorationDegreeData.clear()
                    houseDecorationDegreeData.addAll(response)
                    houseDecorationDegreePickerView.show()
                }, { code, msg ->
                    dismissProgressDialog()
                    // The cache stays empty after an error, so the next click fetches again.
                    showNoticeDialog("获取数据失败", msg)
                }, this)
            } else {
                houseDecorationDegreePickerView.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.btnHouseBuilding)) {
            //小区
            HouseBuildingSelectActivity.startActivityForResult(activity, RESULT_CODE_SELECT_INTENTIONAL_REGION)
        } else if (v == findViewById<Button>(R.id.btnSubmit)) {
            //提交
            submit()
        }
    }

    /**
     * Supplies the layout resource for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_want_sell_house
    }
}
