/*
 * Collects a rental request: contact name, phone, intended area, price range, house layout,
 * decoration degree and amenities, then submits it with the logged-in user's id. Three of the
 * pickers take their options from ApiManager, loaded on the first tap and kept in lists that the
 * lazily built pickers read. The price picker uses a fixed list. The area comes back from
 * SelecteCityAreaActivity through onActivityResult. Picker callbacks store the chosen item in a
 * selected* field and show its name, and submit() reads those fields, sending empty strings for
 * anything left unset.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.main.SelecteCityAreaActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_want_renting_house.*

class WantRentingHouseActivity : BaseActivity() {

    // Built lazily, so houseLayoutData must be filled before first access; onViewClick only calls
    // show() after loading data, so the picker is never built over an empty list from this file.
    private val houseLayoutPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        // options1 is the index of the chosen row in houseLayoutData; the second and third columns
        // are unused because only one level is set.
        OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            selectedHouseLayout = houseLayoutData[options1]
            tvHouseLayout.text = selectedHouseLayout?.name
        }).setTitleText("房屋户型")
                .build<RecomendHouseLayoutResp>().apply {
                    setPicker(houseLayoutData)
                    // Preselects the second entry (index 1) instead of the first.
                    setSelectOptions(1)
                }
    }

    // Stays null until the user confirms a choice; submit() then sends empty id and name strings.
    internal var selectedHouseLayout: RecomendHouseLayoutResp? = null
    // Filled once by the first successful fetch in onViewClick; while it is empty, each tap
    // fetches again.
    internal val houseLayoutData = arrayListOf<RecomendHouseLayoutResp>()

    // Built the same way as the layout picker, over houseDecorationDegreeData, and is only reached
    // after that list is loaded.
    private val houseDecorationDegreePickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            selectedHouseDecorationDegree = houseDecorationDegreeData[options1]
            tvHouseDecorationDegree.text = selectedHouseDecorationDegree?.name
        }).setTitleText("装修程度")
                .build<RecomendHouseLayoutResp>().apply {
                    setPicker(houseDecorationDegreeData)
                    setSelectOptions(1)
                }
    }

    internal var selectedHouseDecorationDegree: RecomendHouseLayoutResp? = null
    internal val houseDecorationDegreeData = arrayListOf<RecomendHouseLayoutResp>()

    // Amenity picker; same lazy build and preselection of index 1 as the other server-backed
    // pickers.
    private val houseMatchingPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            selectedHouseMatching = houseMatchingData[options1]
            // The !! cannot fail here because the field was assigned on the line above.
            tvHouseMatchingSettings.text = selectedHouseMatching!!.name
        }).setTitleText("配套设置")
                .build<RecomendHouseLayoutResp>().apply {
                    setPicker(houseMatchingData)
                    setSelectOptions(1)
                }
    }

    internal var selectedHouseMatching: RecomendHouseLayoutResp? = null
    internal val houseMatchingData = arrayListOf<RecomendHouseLayoutResp>()

    // Unlike the other pickers, its nine options are fixed local strings and need no network call.
    // Index 1 preselects the second range.
    private val priceRangePickerView: OptionsPickerView<String> by lazy {
        val priceRanges = arrayListOf<String>()
        priceRanges.add("1000以下")
        priceRanges.add("1000-1500")
        priceRanges.add("1500-2000")
        priceRanges.add("2000-3000")
        priceRanges.add("3000-4000")
        priceRanges.add("4000-5000")
        priceRanges.add("5000-8000")
        priceRanges.add("8000-10000")
        priceRanges.add("10000以上")

        OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            selectedPriceRange = priceRanges[options1]
            tvPriceRange.text = selectedPriceRange
        }).setTitleText("价格区间(元/月)")
                .build<String>().apply {
                    setPicker(priceRanges)
                    setSelectOptions(1)
                }
    }

    // An empty string means no range was chosen and is sent as is.
    internal var selectedPriceRange = ""

    companion object {

        /**
         * Used as the requestCode when opening SelecteCityAreaActivity, and matched against it in
         * onActivityResult.
         */
        const val RESULT_CODE_SELECT_INTENTIONAL_REGION = 1

        /**
         * Entry point for other screens; it forwards to the inherited startActivity helper with a
         * true flag.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WantRentingHouseActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    // Every button shares one listener; onViewClick below tells them apart by comparing the
    // clicked view.
    override fun initViews() {
        btnPriceRange.setOnClickListener(onClickListener)
        btnHouseLayout.setOnClickListener(onClickListener)
        btnHouseDecorationDegree.setOnClickListener(onClickListener)
        btnIntentionalRegion.setOnClickListener(onClickListener)
        btnHouseMatchingSettings.setOnClickListener(onClickListener)
        btnSubmit.setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_want_renting_house
    }

    // The only field filled from another screen; without a result it stays null and an empty area
    // name is submitted.
    private var selectedArea: AreaResp? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection or a missing intent leaves the previous area unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                RESULT_CODE_SELECT_INTENTIONAL_REGION -> {
                    // The result arrives under the "data" key; any value that is not an AreaResp
                    // is ignored.
                    val obj = data.getSerializableExtra("data")
                    if (obj is AreaResp) {
                        selectedArea = obj
                        tvIntentionalRegion.text = selectedArea!!.areaName
                    }
                }
            }
        }
    }

    // Checks run in order: login first, then name, then phone. The first failure stops the
    // submission, and a missing name or phone moves focus to that field.
    private fun submit() {
        val userResp = UserDataManager.getInstance().getUserResp(activity)
        if (userResp == null) {
            // With no stored user there is no id to submit, so the user goes to login instead.
            jumpToLoginActivity(activity, false)
            return
        }
        val contactName = etName.text.toString()
        if (TextUtils.isEmpty(contactName)) {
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
        // Everything after the phone check is optional; each unset choice becomes an empty string
        // in the request.
        val areaName = selectedArea?.areaName ?: ""
        var houseLayoutId = ""
        var houseLayoutName = ""
        if (selectedHouseLayout != null) {
            houseLayoutId = selectedHouseLayout!!.value
            houseLayoutName = selectedHouseLayout!!.name
        }
        val houseSquare = etHouseSquare.text.toString()
        var houseDecorationDegreeId = ""
        var houseDecorationDegreeName = ""
        if (selectedHouseDecorationDegree != null) {
            houseDecorationDegreeId = selectedHouseDecorationDegree!!.value
            houseDecorationDegreeName = selectedHouseDecorationDegree!!.name
        }
        var houseMatchingId = ""
        var houseMatchingName = ""
        if (selectedHouseMatching != null) {
            houseMatchingId = selectedHouseMatching!!.value
            houseMatchingName = selectedHouseMatching!!.name
        }

        // The dialog stays open until one of the two callbacks closes it.
        showProgressDialog("提交数据中")
        ApiManager.getInstance().addRecomendRentingHouse(userResp.id, contactName, phone, areaName,
                selectedPriceRange, houseLayoutId, houseLayoutName, houseSquare, houseDecorationDegreeId, houseDecorationDegreeName,
                houseMatchingId, houseMatchingName, {
            dismissProgressDialog()
            // The screen closes only after the user dismisses the success notice.
            showNoticeDialog("成功", "提交成功") { finish() }
        }, { code, msg ->
            dismissProgressDialog()
            // On failure the screen stays open with its inputs intact, so the user can submit
            // again.
            showNoticeDialog("提交失败", msg)
        }, activity)
    }

    override fun onViewClick(v: View) {
        when (v) {
            btnHouseLayout -> {
                // Options are fetched only while the list is empty, so a failed fetch is retried
                // on the next tap.
                if (houseLayoutData.isEmpty()) {
                    showProgressDialog("获取房屋户型数据中")
                    ApiManager.getInstance().getHouseRoomTypeForRenting({ result ->
                        dismissProgressDialog()
                        // Clearing first keeps the list free of duplicates if it was changed
                        // between the check and the callback.
                        houseLayoutData.clear()
                        houseLayoutData.addAll(result)
                        // This first show() after loading is what builds the lazy picker, now over
                        // a filled list.
                        houseLayoutPickerView.show()
                    }, { code, msg ->
                        dismissProgressDialog()
                        showNoticeDialog("获取数据失败", msg)
                    }, this)
                } else {
                    houseLayoutPickerView.show()
                }
            }
            btnHouseDecorationDegree -> {
                if (houseDecorationDegreeData.isEmpty()) {
                    showProgressDialog("获取装修程度数据中")
                    // Same load-once-then-show flow as the layout button, for decoration degree.
                    ApiManager.getInstance().getHouseRenovaTypeForRenting({ result ->
                        dismissProgressDialog()
                        houseDecorationDegreeData.clear()
                        houseDecorationDegreeData.addAll(result)
                        houseDecorationDegreePickerView.show()
                    }, { code, msg ->
                        dismissProgressDialog()
                        showNoticeDialog("获取数据失败", msg)
                    }, this)
                } else {
                    houseDecorationDegreePickerView.show()
                }
            }
            btnHouseMatchingSettings -> {
                if (houseMatchingData.isEmpty()) {
                    showProgressDialog("获取配套设置数据中")
                    // Same load-once-then-show flow, for amenities.
                    ApiManager.getInstance().getHouseMatchingForRenting({ result ->
                        dismissProgressDialog()
                        houseMatchingData.clear()
                        houseMatchingData.addAll(result)
                        houseMatchingPickerView.show()
                    }, { code, msg ->
                        dismissProgressDialog()
                        showNoticeDialog("获取数据失败", msg)
                    }, this)
                } else {
                    houseMatchingPickerView.show()
                }
            }
            btnIntentionalRegion -> {
                // The chosen area comes back through onActivityResult under this request code.
                SelecteCityAreaActivity.startActivityForResult(activity, RESULT_CODE_SELECT_INTENTIONAL_REGION)
            }
            btnPriceRange -> {
                priceRangePickerView.show()
            }
            btnSubmit -> {
                submit()
            }
        }
    }
}
