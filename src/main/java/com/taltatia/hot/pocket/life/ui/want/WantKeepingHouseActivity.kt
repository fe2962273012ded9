/*
 * A form screen for requesting housekeeping service: it collects a name, a phone number, an
 * optional address, a type, an item and a time, then posts them through ApiManager. The type and
 * item option lists are fetched the first time their button is tapped and kept in the lists. They
 * are then shown in picker views that are only built on first use. The picker callbacks write the
 * chosen values into the selection fields, which submit reads. All four buttons share one click
 * listener from the base class, which routes each tap to onViewClick.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.milavio.android.support.utils.TimeUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_want_keep_house.*
import java.util.Calendar

class WantKeepingHouseActivity : BaseActivity() {

    /**
     * Epoch milliseconds from the time picker; it stays 0 until a time is picked and is sent as
     * is.
     */
    private var selectedTime: Long = 0
    private var selectedKeepingType: RecomendHouseLayoutResp? = null
    private var selectedKeepingItem: RecomendHouseLayoutResp? = null

    /**
     * Built on first access, which only happens after keepingTypeData has been filled, so
     * setPicker receives the loaded list; setSelectOptions(1) preselects the entry at index 1.
     */
    private val keepingTypePickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        OptionsPickerBuilder(getActivity(), OnOptionsSelectListener { options1, options2, options3, v ->
            val type = keepingTypeData[options1]
            selectedKeepingType = type
            tvKeepingType.text = type.name
        }).setTitleText("类型").build<RecomendHouseLayoutResp>().apply {
            setPicker(keepingTypeData)
            setSelectOptions(1)
        }
    }

    /**
     * Declared after the lazy picker that reads it, but that is safe because the lazy block only
     * runs on first show, long after construction.
     */
    private val keepingTypeData = ArrayList<RecomendHouseLayoutResp>()

    private val keepingItemData = ArrayList<RecomendHouseLayoutResp>()

    private val keepingItemPickerView: OptionsPickerView<RecomendHouseLayoutResp> by lazy {
        OptionsPickerBuilder(getActivity(), OnOptionsSelectListener { options1, options2, options3, v ->
            val data = keepingItemData[options1]
            selectedKeepingItem = data
            tvKeepingItem.text = data.name
        }).setTitleText("项目").build<RecomendHouseLayoutResp>().apply {
            setPicker(keepingItemData)
            setSelectOptions(1)
        }
    }

    // Selectable range: from two hours from now up to 180 days ahead
    private val timePickerView: TimePickerView by lazy {
        // These calendars are computed once, when the picker is first shown, so the allowed range
        // stays fixed from that moment rather than moving on later opens.
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.add(Calendar.HOUR, 2)
        endCalendar.add(Calendar.DAY_OF_YEAR, 180)
        // The flags enable year, month, day and hour, and hide minutes and seconds, so a chosen
        // date carries whole hours only.
        TimePickerBuilder(getActivity(), OnTimeSelectListener { date, v ->
            selectedTime = date.time
            tvKeepingTime.text = TimeUtils.getTime(selectedTime)
        }).setType(booleanArrayOf(true, true, true, true, false, false))
                .setTitleText("时间").setRangDate(startCalendar, endCalendar).build()
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WantKeepingHouseActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    override fun initViews() {
        btnKeepingType.setOnClickListener(getOnClickListener())
        btnKeepingItem.setOnClickListener(getOnClickListener())
        btnKeepingTime.setOnClickListener(getOnClickListener())
        btnSubmit.setOnClickListener(getOnClickListener())
    }

    private fun submit() {
        // A missing user sends the person to login and submits nothing; the name and phone checks
        // below run only for a logged-in user.
        val userResp = UserDataManager.getInstance().getUserResp(getActivity())
        if (userResp == null) {
            jumpToLoginActivity(getActivity(), false)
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
        // The address is not validated, so an empty address is submitted as an empty string.
        val address = etAddress.text.toString()

        val keepingTypeId: String
        val keepingTypeName: String
        // The !! is needed because a mutable property cannot be smart-cast; an unset type is sent
        // as empty id and name.
        if (selectedKeepingType != null) {
            keepingTypeId = selectedKeepingType!!.value
            keepingTypeName = selectedKeepingType!!.name
        } else {
            keepingTypeId = ""
            keepingTypeName = ""
        }

        val keepingItemId: String
        val keepingItemName: String
        // An unset item is likewise sent as empty strings.
        if (selectedKeepingItem != null) {
            keepingItemId = selectedKeepingItem!!.value
            keepingItemName = selectedKeepingItem!!.name
        } else {
            keepingItemId = ""
            keepingItemName = ""
        }

        // Both callbacks dismiss this dialog before showing their notice.
        showProgressDialog("提交数据中")
        ApiManager.getInstance().addRecomendHouseKeeping(userResp.id, name, phone, address,
                keepingTypeId, keepingTypeName, keepingItemId, keepingItemName, selectedTime,
            onSuccessListener = {
                dismissProgressDialog()
                showNoticeDialog("成功", "提交成功") {
                    // The screen closes only after the success notice is dismissed; on failure the
                    // form stays filled so the user can retry.
                    finish()
                }
            }, onFailListener = { resultCode: Int, msg: String ->
                dismissProgressDialog()
                showNoticeDialog("提交失败", msg)
            }, lifecycleOwner = getActivity()
        )
    }

    override fun onViewClick(v: View) {
        when (v) {
            btnKeepingType -> {
                // An empty list triggers a fetch; if the server returns no entries, the list stays
                // empty and the next tap fetches again.
                if (keepingTypeData.isEmpty()) {
                    showProgressDialog("获取类型数据中")
                    ApiManager.getInstance().getRecomendHouseKeepingCleanType(
                        onSuccessListener = {
                            dismissProgressDialog()
                            keepingTypeData.clear()
                            keepingTypeData.addAll(it)
                            keepingTypePickerView.show()
                        },
                        onFailListener = { resultCode: Int, msg: String ->
                            dismissProgressDialog()
                            showNoticeDialog("获取数据失败", msg)
                        }, lifecycleOwner = this
                    )
                } else {
                    keepingTypePickerView.show()
                }
            }
            btnKeepingItem -> {
                // Same cached-fetch pattern as the type button, using the item list and its
                // picker.
                if (keepingItemData.isEmpty()) {
                    showProgressDialog("获取项目数据中")
                    ApiManager.getInstance().getRecomendHouseKeepingProjectType(
                        onSuccessListener = {
                            dismissProgressDialog()
                            keepingItemData.clear()
                            keepingItemData.addAll(it)
                            keepingItemPickerView.show()
                        },
                        onFailListener = { resultCode: Int, msg: String ->
                            dismissProgressDialog()
                            showNoticeDialog("获取数据失败", msg)
                        }, lifecycleOwner = this
                    )
                } else {
                    keepingItemPickerView.show()
                }
            }
            btnKeepingTime -> {
                // No data is needed, so the time picker opens straight away.
                timePickerView.show()
            }
            btnSubmit -> {
                submit()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_want_keep_house
    }
}
