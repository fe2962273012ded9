/*
 * Collects a home-buying request from a form and sends it to the server through
 * ApiManager.addRecomendBuyHouse. Taps on the price, layout, decoration and region buttons open
 * pickers or a selection screen, and each choice is stored in a field and shown in a text view.
 * The layout and decoration options are fetched from the server on the first tap and cached in
 * lists that the lazily built pickers display, so a picker is only built after its list has data.
 * The region comes back through onActivityResult as either an area or a building, and submit reads
 * all stored choices at once.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.milavio.android.support.utils.KeyBoardUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.house.HouseBuildingSelectActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_want_buy_house.*

class WantBuyHouseActivity : BaseActivity() {

    // Read from the "isNewHouse" extra in initViews and passed unchanged to the submit request. It
    // is false when the extra is missing.
    private var isNewHouse = false

    private var selectedArea: AreaResp? = null
    // Only a building choice feeds submit's id, name and address fields. Each of those stays an
    // empty string while this is null.
    private var selectedHouseBuilding: HouseBuildingResp? = null

    override fun initViews() {
        isNewHouse = intent.getBooleanExtra("isNewHouse", false)
        btnPriceRange.setOnClickListener(onClickListener)
        btnHouseLayout.setOnClickListener(onClickListener)
        btnHouseDecorationDegree.setOnClickListener(onClickListener)
        btnIntentionalRegion.setOnClickListener(onClickListener)
        btnSubmit.setOnClickListener(onClickListener)
    }

    // Built on its first show, which onViewClick only calls after houseLayoutData is filled, so
    // setPicker receives the fetched items. The listener maps the chosen row index options1 back
    // into that same list. setSelectOptions(1) starts the wheel on the second entry.
    private val houseLayoutPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        val optionsPickerView = OptionsPickerBuilder(
            activity,
            OnOptionsSelectListener { options1, _, _, _ ->
                val selectedData = houseLayoutData[options1]
                selectedHouseLayout = selectedData
                tvHouseLayout.text = selectedData.name
            }).setTitleText("房屋户型").build<RecomendHouseLayoutResp>()
        optionsPickerView.setPicker(houseLayoutData)
        optionsPickerView.setSelectOptions(1)
        optionsPickerView
    }

    // Filled from getHouseRoomTypeForBuy. While it stays empty, each tap on the layout button
    // fetches again. After a successful fetch, later taps reuse it without a request.
    internal val houseLayoutData = arrayListOf<RecomendHouseLayoutResp>()
    internal var selectedHouseLayout: RecomendHouseLayoutResp? = null

    internal val houseDecorationDegreeData = arrayListOf<RecomendHouseLayoutResp>()
    internal var selectedHouseDecorationDegree: RecomendHouseLayoutResp? = null

    // Layout and decoration taps close the keyboard of the square-metre field before a picker
    // covers it. They then either fetch and show, or show the cached list. A failed fetch leaves
    // the list empty, so the next tap tries again.
    override fun onViewClick(v: View) {
        if (v == btnHouseLayout) {
            KeyBoardUtils.closeKeybord(activity, etHouseSquare)
            if (houseLayoutData.isEmpty()) {
                showProgressDialog("获取房屋户型数据中")
                ApiManager.instance.getHouseRoomTypeForBuy({ t ->
                    dismissProgressDialog()
                    // Clearing before addAll means a second completed fetch replaces the items
                    // rather than appending to them.
                    houseLayoutData.clear()
                    houseLayoutData.addAll(t)
                    houseLayoutPickerView.show()
                }, { code, msg ->
                    dismissProgressDialog()
                    showNoticeDialog("获取数据失败", msg)
                }, this)
            } else {
                houseLayoutPickerView.show()
            }
        } else if (v == btnHouseDecorationDegree) {
            KeyBoardUtils.closeKeybord(activity, etHouseSquare)
            if (houseDecorationDegreeData.isEmpty()) {
                showProgressDialog("获取装修程度数据中")
                ApiManager.instance.getHouseRenovaTypeForSale({ t ->
                    dismissProgressDialog()
                    houseDecorationDegreeData.clear()
                    houseDecorationDegreeData.addAll(t)
                    houseDecorationDegreePickerView.show()
                }, { code, msg ->
                    dismissProgressDialog()
                    showNoticeDialog("获取数据失败", msg)
                }, this)
            } else {
                houseDecorationDegreePickerView.show()
            }
        } else if (v == btnIntentionalRegion) {
            // The selection comes back in onActivityResult under this same code.
            HouseBuildingSelectActivity.startActivityForResult(activity, RESULT_CODE_SELECT_INTENTIONAL_REGION)
        } else if (v == btnPriceRange) {
            KeyBoardUtils.closeKeybord(activity, etHouseSquare)
            priceRangePickerView.show()
        } else if (v == btnSubmit) {
            submit()
        }
    }

    // Uses the same lazy pattern as the layout picker, backed by houseDecorationDegreeData and
    // filled from getHouseRenovaTypeForSale.
    private val houseDecorationDegreePickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        val optionsPickerView = OptionsPickerBuilder(
            activity,
            OnOptionsSelectListener { options1, _, _, _ ->
                val selectedData = houseDecorationDegreeData[options1]
                selectedHouseDecorationDegree = selectedData
                tvHouseDecorationDegree.text = selectedData.name
            }).setTitleText("装修程度").build<RecomendHouseLayoutResp>()
        optionsPickerView.setPicker(houseDecorationDegreeData)
        optionsPickerView.setSelectOptions(1)
        optionsPickerView
    }

    // The price ranges are fixed labels. The chosen label string itself, not its index, is stored
    // in selectedPriceRange and sent on submit. For example, picking row 2 sends "30万-40万".
    private val priceRangePickerView: OptionsPickerView<String> by lazy {
        val list = arrayListOf<String>()
        list.add("20万以下")
        list.add("20万-30万")
        list.add("30万-40万")
        list.add("40万-50万")
        list.add("50万-80万")
        list.add("80万-110万")
        list.add("110万-150万")
        list.add("150万以上")
        val optionsPickerView = OptionsPickerBuilder(
            activity,
            OnOptionsSelectListener { options1, _, _, _ ->
                selectedPriceRange = list[options1]
                tvPriceRange.text = selectedPriceRange
            }).setTitleText("价格区间").build<String>()
        optionsPickerView.setPicker(list)
        optionsPickerView.setSelectOptions(1)
        optionsPickerView
    }

    // Stays empty until the price picker is confirmed. Submit sends it as is, so an untouched
    // price goes out as an empty string.
    internal var selectedPriceRange = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return or a missing Intent leaves the previous region choice and its label
        // untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == RESULT_CODE_SELECT_INTENTIONAL_REGION) {
                val dataObj = data.getSerializableExtra("data")
                // Both type checks run, so the type held in the "data" extra decides which field
                // is set and what the label shows. Any other type is ignored.
                if (dataObj is AreaResp) {
                    selectedArea = dataObj
                    tvIntentionalRegion.text = selectedArea?.areaName
                }
                if (dataObj is HouseBuildingResp) {
                    selectedHouseBuilding = dataObj
                    tvIntentionalRegion.text = selectedHouseBuilding?.name
                }
            }
        }
    }

    // Requires a logged-in user and a non-empty name and phone. It stops at the first gap with a
    // toast and moves focus to that field. Every other field is optional and goes out as an empty
    // string when unset.
    private fun submit() {
        val userResp = UserDataManager.instance.getUserResp(activity)
        if (userResp == null) {
            // Without a user there is no id for the request, so the user is sent to login and
            // nothing is submitted.
            BaseActivity.jumpToLoginActivity(activity, false)
            return
        }

        val name = etName.text.toString()
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.please_input) + " 姓名")
            etName.requestFocus()
            return
        }
        val phone = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.please_input) + " 联系电话")
            etPhone.requestFocus()
            return
        }

        var houseBuildingId = ""
        var houseBuildingName = ""
        var houseBuildingAddres = ""
        val houseBuilding = selectedHouseBuilding
        if (houseBuilding != null) {
            houseBuildingId = houseBuilding.id.toString()
            houseBuildingName = houseBuilding.name
            houseBuildingAddres = houseBuilding.addres
        }

        var houseRoomTypeValue = ""
        var houseRoomTypeName = ""
        val houseLayout = selectedHouseLayout
        if (houseLayout != null) {
            houseRoomTypeValue = houseLayout.value
            houseRoomTypeName = houseLayout.name
        }

        // The square-metre value is sent as raw text, with no check that it is numeric.
        val houseSquare = etHouseSquare.text.toString()

        var houseDecorationValue = ""
        var houseDecorationName = ""
        val houseDecoration = selectedHouseDecorationDegree
        if (houseDecoration != null) {
            houseDecorationValue = houseDecoration.value
            houseDecorationName = houseDecoration.name
        }

        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog("提交数据中")
        ApiManager.instance.addRecomendBuyHouse(
            userResp.id,
            name,
            phone,
            isNewHouse,
            houseBuildingId,
            houseBuildingName,
            houseBuildingAddres,
            selectedPriceRange,
            houseRoomTypeValue,
            houseRoomTypeName,
            houseSquare,
            houseDecorationValue,
            houseDecorationName,
            {
                dismissProgressDialog()
                // The screen closes only after the success dialog is acknowledged. On failure it
                // stays open with all input kept, so the user can submit again.
                showNoticeDialog("成功", "提交成功") {
                    finish()
                }
            },
            { code, msg ->
                dismissProgressDialog()
                showNoticeDialog("提交失败", msg)
            },
            activity
            )
    }

    companion object {

        const val RESULT_CODE_SELECT_INTENTIONAL_REGION = 1

        /**
         * Carries isNewHouse into the activity as the extra that initViews reads.
         */
        fun startActivity(activity: Activity, isNewHouse: Boolean) {
            val intent = Intent(activity, WantBuyHouseActivity::class.java)
            intent.putExtra("isNewHouse", isNewHouse)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_want_buy_house
    }
}
