/*
 * Collects a listing for renting out a house and sends it to the server. initViews attaches the
 * inherited onClickListener to three selector rows and the submit button, and taps are handled in
 * onViewClick. The layout and decoration pickers load their options from the server on the first
 * tap and keep them in lists. The building is chosen on a separate screen whose result
 * onActivityResult stores. submit reads the nullable selection fields, sends an empty string for
 * anything not chosen, and needs a logged-in user, a name and a phone number before it calls
 * addRentOutHouse.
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
import com.milavio.android.support.widget.SingleLineEditText
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseBuildingSelectActivity
import com.beltano.bdsh.R

class WantRentOutHouseActivity : BaseActivity() {

    override fun initViews() {
        findViewById<LinearLayout>(R.id.btnHouseLayout).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnHouseDecorationDegree).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnHouseBuilding).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btnSubmit).setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_want_rent_out_house
    }

    private var selectedHouseBuilding: HouseBuildingResp? = null
    private var selectedHouseLayout: RecomendHouseLayoutResp? = null
    /**
     * Built only on first access, which onViewClick makes after houseLayoutData has been filled.
     * The listener indexes houseLayoutData with options1, so the list must hold the options shown.
     * setSelectOptions(1) preselects the second entry.
     */
    private val houseLayoutPickerView by lazy {
        val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            val houseLayoutResp = houseLayoutData[options1]
            selectedHouseLayout = houseLayoutResp
            findViewById<TextView>(R.id.tvHouseLayout).text = houseLayoutResp.name
        }).setTitleText("户型").build<RecomendHouseLayoutResp>()
        pickerView.setPicker(houseLayoutData)
        pickerView.setSelectOptions(1)
        return@lazy pickerView
    }
    /**
     * Options fetched from the server. An empty list means they have not loaded yet, so a failed
     * fetch is tried again on the next tap.
     */
    private val houseLayoutData = ArrayList<RecomendHouseLayoutResp>()
    private var selectedHouseDecorationDegree: RecomendHouseLayoutResp? = null
    private val houseDecorationDegreeData = ArrayList<RecomendHouseLayoutResp>()
    /**
     * Works the same way as houseLayoutPickerView, but over houseDecorationDegreeData. A confirmed
     * choice sets selectedHouseDecorationDegree and its label.
     */
    private val houseDecorationDegreePickerView by lazy {
        val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
            val houseDecorationDegreeResp = houseDecorationDegreeData[options1]
            selectedHouseDecorationDegree = houseDecorationDegreeResp
            findViewById<TextView>(R.id.tvHouseDecorationDegree).text = houseDecorationDegreeResp.name
        }).setTitleText("装修程度").build<RecomendHouseLayoutResp>()
        pickerView.setPicker(houseDecorationDegreeData)
        pickerView.setSelectOptions(1)
        return@lazy pickerView
    }

    /**
     * Only an OK result that carries data is used. The building changes only when the "data" extra
     * is a HouseBuildingResp, so a cancelled selection keeps the earlier choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                RESULT_CODE_SELECT_INTENTIONAL_REGION -> {
                    val serializableExtra = data.getSerializableExtra("data")
                    if (serializableExtra is HouseBuildingResp) {
                        selectedHouseBuilding = serializableExtra
                        findViewById<TextView>(R.id.tvHouseBuilding).text = serializableExtra.name
                    }

                }
            }
        }
    }

    /**
     * Checks run in a fixed order: login, then name, then phone. Each failure stops the submit,
     * and a missing name or phone also moves focus to that field. The other fields are optional.
     */
    private fun submit() {
        val userInfo = UserDataManager.getInstance().getUserResp(activity)
        if (userInfo == null) {
            jumpToLoginActivity(activity, false)
            return
        }

        val name = findViewById<SingleLineEditText>(R.id.etName).text.toString()
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.please_input) + " 姓名")
            findViewById<SingleLineEditText>(R.id.etName).requestFocus()
            return
        }
        val phone = findViewById<SingleLineEditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.please_input) + " 联系电话")
            findViewById<SingleLineEditText>(R.id.etPhone).requestFocus()
            return
        }
        val floor = findViewById<SingleLineEditText>(R.id.etFloor).text.toString()
        val houseNum = findViewById<SingleLineEditText>(R.id.etHouseNum).text.toString()
        // With no building selected, an empty name is sent.
        val houseBuilding = if (selectedHouseBuilding != null) selectedHouseBuilding!!.name else ""

        val houseRentPriceStr = findViewById<SingleLineEditText>(R.id.etHouseSellPrice).text.toString()
        // Unparseable input is treated as 0
        var houseRentPrice = 0.0
        try {
            houseRentPrice = houseRentPriceStr.toDouble()
        } catch (e: Exception) {

        }

        // Blank or non-numeric rent has already become 0.0 and passes this check. For example,
        // "abc" is submitted as 0.0 while "-5" is rejected.
        if (houseRentPrice < 0) {
            toast("请输入有效租金")
            return
        }

        // With no layout selected, both the layout name and value are sent as empty strings.
        var houseLayoutName = ""
        var houseLayoutValue = ""
        if(selectedHouseLayout != null){
            houseLayoutName = selectedHouseLayout!!.name
            houseLayoutValue = selectedHouseLayout!!.value
        }

        val houseSquaresStr = findViewById<SingleLineEditText>(R.id.etHouseSquare).text.toString()
        var houseSquares = 0.0
        // A parse failure leaves 0.0, and no further range check applies to the area.
        try {
            houseSquares = houseSquaresStr.toDouble()
        } catch (e: Exception) {

        }

        var houseDecorationDegreeName = ""
        var houseDecorationDegreeValue = ""
        if(selectedHouseDecorationDegree != null){
            houseDecorationDegreeName = selectedHouseDecorationDegree!!.name
            houseDecorationDegreeValue = selectedHouseDecorationDegree!!.value
        }

        showProgressDialog("提交数据中")
        // The address combines floor and house number. For example, floor "3" and number "302"
        // give "3楼302", and two blank fields give "楼". The progress dialog is dismissed in both
        // callbacks.
        ApiManager.getInstance().addRentOutHouse(userInfo.id, name, phone, houseBuilding,
                floor + "楼" + houseNum, houseRentPrice, houseLayoutValue, houseLayoutName,
                houseSquares, houseDecorationDegreeValue, houseDecorationDegreeName,
                {
                    dismissProgressDialog()
                    showNoticeDialog("成功", "提交成功") {
                        finish()
                    }
                },
                { _, error ->
                    dismissProgressDialog()
                    // On failure the form keeps its contents, so the user can submit again.
                    showNoticeDialog("提交失败", error)
                }, activity)
    }

    override fun onViewClick(v: View) {
        if (v == findViewById<LinearLayout>(R.id.btnHouseLayout)) {
            // Fetches only when nothing is cached. The list is cleared before addAll, and the lazy
            // picker is first created after the data arrives.
            if (houseLayoutData.isEmpty()) {
                showProgressDialog("获取房屋户型数据中")
                ApiManager.getInstance().getHouseRoomTypeForRentOut({ result ->
                    dismissProgressDialog()
                    houseLayoutData.clear()
                    houseLayoutData.addAll(result)
                    houseLayoutPickerView.show()
                }, { _, error ->
                    dismissProgressDialog()
                    showNoticeDialog("获取数据失败", error)
                }, this)
            } else {
                houseLayoutPickerView.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.btnHouseDecorationDegree)) {
            // Follows the same fetch-once-then-show flow as the layout row, using the decoration
            // endpoint.
            if (houseDecorationDegreeData.isEmpty()) {
                showProgressDialog("获取装修程度数据中")
                ApiManager.getInstance().getHouseRenovaTypeForRentOut({ result ->
                    dismissProgressDialog()
                    houseDecorationDegreeData.clear()
                    houseDecorationDegreeData.addAll(result)
                    houseDecorationDegreePickerView.show()
                }, { _, error ->
                    dismissProgressDialog()
                    showNoticeDialog("获取数据失败", error)
                }, this)
            } else {
                houseDecorationDegreePickerView.show()
            }
        } else if (v == findViewById<LinearLayout>(R.id.btnHouseBuilding)) {
            // This request code is matched in onActivityResult to store the chosen building.
            HouseBuildingSelectActivity.startActivityForResult(activity, RESULT_CODE_SELECT_INTENTIONAL_REGION)
        } else if (v == findViewById<Button>(R.id.btnSubmit)) {
            submit()
        }
    }

    companion object {

        /**
         * Used as the request code for the building selector, not as a result code.
         */
        const val RESULT_CODE_SELECT_INTENTIONAL_REGION = 1

        /**
         * Opens this screen from the given activity through BaseActivity.startActivity.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WantRentOutHouseActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
