/*
 * An activity that collects a home-decoration request and sends it to the server. The form holds
 * text fields for name, phone, address and floor area, plus three pickers for house layout,
 * decoration style and price range. The layout and style pickers load their options from
 * ApiManager on first tap and reuse them afterwards, while the price list is fixed. A confirmed
 * pick is stored in a field and shown in a TextView. Submitting requires a logged-in user, a name
 * and a phone number, then posts everything and closes the screen once the success dialog is
 * dismissed.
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
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R

class WantDecorationHouseActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WantDecorationHouseActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    /**
     * Stays null until the user confirms a layout; submit then sends empty strings for both its
     * value and name.
     */
    private var selectedHouseLayout: RecomendHouseLayoutResp? = null
    /**
     * Filled from the server on the first tap of the layout row. Each picker result indexes into
     * this list, so its order must match what the picker shows.
     */
    val houseLayoutData = ArrayList<RecomendHouseLayoutResp>()

    /**
     * Built lazily on first access. Because onViewClick only calls show() after houseLayoutData is
     * filled, the picker gets a loaded list. setSelectOptions(1) preselects the second entry.
     */
    private val houseLayoutPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        val view = OptionsPickerBuilder(getActivity(),
            OnOptionsSelectListener { options1, option2, options3, v ->
                selectedHouseLayout = houseLayoutData[options1]
                // The `!!` cannot fail here because the field was assigned on the previous line.
                findViewById<TextView>(R.id.tvHouseLayout).text = selectedHouseLayout!!.name
            })
            .setTitleText("房屋户型")
            .build<RecomendHouseLayoutResp>()
        view.setPicker(houseLayoutData)
        view.setSelectOptions(1)
        view
    }

    /**
     * Same role as selectedHouseLayout, for the decoration style picker.
     */
    private var selectedHouseDecorationFashion: RecomendHouseLayoutResp? = null
    val houseDecorationFashionData = ArrayList<RecomendHouseLayoutResp>()

    private val houseDecorationFashionPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        val view = OptionsPickerBuilder(getActivity(),
            OnOptionsSelectListener { options1, option2, options3, v ->
                selectedHouseDecorationFashion = houseDecorationFashionData[options1]
                findViewById<TextView>(R.id.tvHouseDecorationFashion).text = selectedHouseDecorationFashion!!.name
            })
            .setTitleText("装修风格")
            .build<RecomendHouseLayoutResp>()
        view.setPicker(houseDecorationFashionData)
        view.setSelectOptions(1)
        view
    }

    /**
     * The options are a fixed list of eight labels, so this picker never needs a network call.
     */
    private val priceRangePickerView: OptionsPickerView<String> by lazy {
        val data = ArrayList<String>()
        data.add("5万以下")
        data.add("5万-10万")
        data.add("10万-20万")
        data.add("20万-30万")
        data.add("30万-50万")
        data.add("50万-100万")
        data.add("100万-300万")
        data.add("300万以上")
        val view = OptionsPickerBuilder(getActivity(),
            OnOptionsSelectListener { options1, option2, options3, v ->
                selectedPriceRange = data[options1]
                findViewById<TextView>(R.id.tvPriceRange).text = selectedPriceRange
            })
            .setTitleText("价格区间(元/月)")
            .build<String>()
        view.setPicker(data)
        view.setSelectOptions(1)
        view
    }

    /**
     * Empty until a price range is picked. Submit does not check it, so an empty string can be
     * sent.
     */
    var selectedPriceRange: String = ""

    override fun initViews() {
        // All four controls share one listener; onViewClick tells them apart by matching the same
        // ids.
        findViewById<LinearLayout>(R.id.btnPriceRange).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnHouseLayout).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnHouseDecorationFashion).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(onClickListener)
    }

    private fun submit() {
        // With no stored user, the login screen opens and submit returns before any dialog or
        // request.
        val userResp = UserDataManager.getInstance().getUserResp(getActivity()) ?: run {
            BaseActivity.jumpToLoginActivity(getActivity(), false)
            return
        }
        val name = findViewById<SingleLineEditText>(R.id.etName).text.toString()
        // Name and phone are the only required fields. An empty value shows a toast and moves
        // focus to that field.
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
        // Address and floor area are sent as typed, even when empty.
        val address = findViewById<SingleLineEditText>(R.id.etAddress).text.toString()

        // For example, with no layout picked, both houseLayoutType and houseLayoutName become "".
        val houseLayoutType = if (selectedHouseLayout != null) selectedHouseLayout!!.value else ""
        val houseLayoutName = if (selectedHouseLayout != null) selectedHouseLayout!!.name else ""
        val houseSquare = findViewById<SingleLineEditText>(R.id.etHouseSquare).text.toString()

        val houseDecorationType = if (selectedHouseDecorationFashion != null) selectedHouseDecorationFashion!!.value else ""
        val houseDecorationName = if (selectedHouseDecorationFashion != null) selectedHouseDecorationFashion!!.name else ""
        // Both request callbacks dismiss this dialog.
        showProgressDialog("提交数据中")
        ApiManager.getInstance().addRecomendHouseDecoration(userResp.id, name,
            phone, address, selectedPriceRange, houseLayoutType, houseLayoutName, houseSquare, houseDecorationType, houseDecorationName,
            {
                dismissProgressDialog()
                // The activity finishes only after the user closes the success notice.
                showNoticeDialog("成功", "提交成功") {
                    finish()
                }
            }, { errorCode: Int, errorMessage: String ->
                dismissProgressDialog()
                // On failure the form stays filled, so the user can fix it and submit again.
                showNoticeDialog("提交失败", errorMessage)
            }, getActivity())
    }


    override fun onViewClick(v: View) {
        // The clicked view is compared with each control found by id; views that match none are
        // ignored.
        when (v) {
            findViewById<LinearLayout>(R.id.btnHouseLayout) -> {
                // The empty check doubles as the cache test. If the server returns an empty list,
                // the next tap fetches again.
                if (houseLayoutData.isEmpty()) {
                    showProgressDialog("获取房屋户型数据中")
                    ApiManager.getInstance().getRecomendRenovaRoomType({ result: ArrayList<RecomendHouseLayoutResp> ->
                        dismissProgressDialog()
                        // Clearing before adding prevents duplicated entries if the list was
                        // refilled.
                        houseLayoutData.clear()
                        houseLayoutData.addAll(result)
                        // On the first call this creates the lazy picker, after the data is
                        // already present.
                        houseLayoutPickerView.show()
                    }, { errorCode: Int, errorMsg: String ->
                        dismissProgressDialog()
                        showNoticeDialog("获取数据失败", errorMsg)
                    }, this)
                } else {
                    houseLayoutPickerView.show()
                }
            }
            // Same load-once-then-show flow as the layout row, using the style list and picker.
            findViewById<LinearLayout>(R.id.btnHouseDecorationFashion) -> {
                if (houseDecorationFashionData.isEmpty()) {
                    showProgressDialog("获取装修风格数据中")
                    ApiManager.getInstance().getRecomendRenovaFashionType({ result: ArrayList<RecomendHouseLayoutResp> ->
                        dismissProgressDialog()
                        houseDecorationFashionData.clear()
                        houseDecorationFashionData.addAll(result)
                        houseDecorationFashionPickerView.show()
                    }, { errorCode: Int, errorMsg: String ->
                        dismissProgressDialog()
                        showNoticeDialog("获取数据失败", errorMsg)
                    }, this)
                } else {
                    houseDecorationFashionPickerView.show()
                }
            }
            // Opens directly, with no loading step.
            findViewById<LinearLayout>(R.id.btnPriceRange) -> {
                priceRangePickerView.show()
            }
            findViewById<Button>(R.id.btnSubmit) -> {
                submit()
            }
        }
    }

    /**
     * BaseActivity inflates this layout for the screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_want_decoration_house
    }
}
