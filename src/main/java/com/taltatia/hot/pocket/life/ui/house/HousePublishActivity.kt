/*
 * Collects a listing for a house for sale and submits it through ApiManager.addHousePublish.
 * Free-text fields are read at submit time, while the building, the room layout and the house and
 * decoration types come from separate pickers or a selection screen and are kept in fields until
 * then. Each picker is built lazily on its first tap and writes its choice straight into the
 * matching text view. The building comes back from HouseBuildingSelectActivity through
 * onActivityResult, and publish() validates the form in order, stopping at the first problem with
 * a toast.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.milavio.android.support.utils.KeyBoardUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_publish.*

class HousePublishActivity :BaseActivity() {
    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, HousePublishActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
        /**
         * Passed as the request code when opening HousePublishActivity's building selector, and
         * matched against requestCode in onActivityResult.
         */
        const val RESULT_CODE_SELECT_HOUSE_BUILDING = 1;
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_publish
    }

    // A logged-out user cannot use this screen, so it closes at once. Otherwise the phone field is
    // filled from the account's mobile and locked.
    override fun initViews() {
        val userResp = UserDataManager.getInstance().getUserResp(activity);
        if(userResp == null) {
            finish();
            return
        }
        etPhone.setText(userResp.mobile)
        etPhone.isEnabled = false;
        btnHouseBuilding.setOnClickListener(onClickListener)
        btnHouseRoomType.setOnClickListener(onClickListener)
        btnHouseType.setOnClickListener(onClickListener)
        btnHouseDecorationDegree.setOnClickListener(onClickListener)
        btnPublish.setOnClickListener(onClickListener)
    }




    // Stays null until a building is picked; publish() then sends id 0 and an empty address.
    private var selectedHouseBuilding: HouseBuildingResp? = null;
    // These three defaults match the picker's initial selection (0,1,1), so publishing without
    // opening the layout picker sends one bedroom, one hall and one toilet.
    var selectedBedRoomCount:Int = 1;
    var selectedHallCount:Int = 1;
    var selectedToiletCount:Int = 1;
    private val houseRoomTypePickerView : OptionsPickerView<String> by lazy {
        val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            selectedBedRoomCount = options1 + 1;
            selectedHallCount = options2
            selectedToiletCount = options3
            var bedRoomCountStr ="${selectedBedRoomCount}室";
            var hallCountStr ="${selectedHallCount}厅";
            var toiletCountStr ="${selectedToiletCount}卫";
            // The last entry of each column stands for ten and more
            if(selectedBedRoomCount >= 10) {
                bedRoomCountStr = "10室及以上";
            }
            if(selectedHallCount >= 10) {
                hallCountStr = "10厅及以上";
            }
            if(selectedToiletCount >= 10) {
                toiletCountStr = "10卫及以上";
            }
            tvHouseRoomType.text = "${bedRoomCountStr}${hallCountStr}${toiletCountStr}"
        }).setTitleText("户型").build<String>()

        // The bedroom column holds 10 entries and the other two hold 11. In every column the last
        // entry maps to a count of 10, which the listener turns into the "10…及以上" label.
        val bedRoomList = ArrayList<String>();
        val hallList = ArrayList<String>();
        val toiletList = ArrayList<String>();
        hallList.add("0厅");
        toiletList.add("0卫");
        for (i in 1..9) {
            bedRoomList.add("${i}室")
            hallList.add("${i}厅");
            toiletList.add("${i}卫")
        }
        bedRoomList.add("10室及以上")
        hallList.add("10厅及以上");
        toiletList.add("10卫及以上")
        pickerView.setNPicker(bedRoomList,hallList,toiletList);
        // Only the wheels are preset here. The text view stays empty until the user confirms a
        // choice.
        pickerView.setSelectOptions(0,1,1);
        pickerView
    }
    private val houseTypePickerView: OptionsPickerView<String> by lazy {
        val houseTypeList = ArrayList<String>().also {
            it.add("普通住宅")
            it.add("商住两用")
            it.add("自建房")
            it.add("别墅")
        }
        // The options1 value indexes the same list that was given to setPicker, so the label shown
        // always matches the row that was picked.
        val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            tvHouseType.text = houseTypeList[options1]
        }).setTitleText("房屋类型").build<String>()
        pickerView.setPicker(houseTypeList)
        pickerView
    }
    private val houseDecorationDegreePickerView: OptionsPickerView<String> by lazy {
        val houseDecorationDegreeList = ArrayList<String>().also {
            it.add("普通装修")
            it.add("精装修")
            it.add("毛坯")
            it.add("中档装修")
            it.add("高档装修")
            it.add("豪华装修")
        }
        val pickerView = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            tvHouseDecorationDegree.text = houseDecorationDegreeList[options1]
        }).setTitleText("装修程度").build<String>()
        pickerView.setPicker(houseDecorationDegreeList)
        // Opens on the second entry of the list rather than the first.
        pickerView.setSelectOptions(1);
        pickerView
    }

    fun publish() {
        // A logged-out user is sent to login instead of publishing.
        val userResp = UserDataManager.getInstance().getUserResp(activity) ?: run {
            jumpToLoginActivity(activity, false)
            return
        }

        val trueName = etName.text.toString();
        if (TextUtils.isEmpty(trueName)) {
            toast("请输入姓名");
            return
        }
        val contactPhone = etPhone.text.toString();
        if (TextUtils.isEmpty(contactPhone)) {
            toast("请输入手机号");
            return
        }
        val houseFloor = etFloor.text.toString();
        if (TextUtils.isEmpty(houseFloor)) {
            toast("请输入楼号");
            return
        }
        val houseNum = etHouseNum.text.toString();
        if (TextUtils.isEmpty(houseNum)) {
            toast("请输入门牌号");
            return
        }

        val houseSquareStr = etHouseSquare.text.toString();
        if (TextUtils.isEmpty(houseSquareStr)) {
            toast("请输入面积");
            return
        }
        // If the text does not parse, the value stays 0.0 and fails the check below. For example,
        // "abc", "0" and "-5" are all rejected, while "89.5" passes.
        var houseSquare = 0.0;
        try {
            houseSquare = houseSquareStr.toDouble()
        }catch (ex:Exception) {}
        if(houseSquare <= 0.0) {
            toast("请输入有效面积");
            return
        }

        val houseSellPriceStr = etHouseSellPrice.text.toString();
        if (TextUtils.isEmpty(houseSellPriceStr)) {
            toast("请输入售价");
            return
        }
        var houseSellPrice = 0.0;
        try {
            houseSellPrice = houseSellPriceStr.toDouble()
        }catch (ex:Exception) {}
        if(houseSellPrice <= 0.0) {
            toast("请输入有效售价");
            return
        }

        // The keyboard is closed before the progress dialog appears. The success callback closes
        // the screen only after the notice dialog is dismissed, and the failure callback shows the
        // server message and leaves the form filled in.
        KeyBoardUtils.closeKeybord(activity,etHouseSellPrice);
        showProgressDialog("发布中")
        ApiManager.getInstance().addHousePublish(userResp.clientId, false,
                selectedHouseBuilding?.id ?: 0, selectedHouseBuilding?.address ?: "",
                houseFloor, houseNum, selectedBedRoomCount, selectedHallCount, selectedToiletCount,
                houseSquare, houseSellPrice, trueName, contactPhone, {
            dismissProgressDialog()
            showNoticeDialog("", "发布成功") {
                finish()
            }
        }, { code, msg ->
            dismissProgressDialog()
            showNoticeDialog(msg)
        }, activity)
    }

    // A result counts only if it is RESULT_OK, comes with data, has the building request code and
    // holds a Serializable HouseBuildingResp under "data". Anything else keeps the current
    // selection.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         if (resultCode == Activity.RESULT_OK && data != null) {
             if (requestCode == RESULT_CODE_SELECT_HOUSE_BUILDING) {
                 val selectHouseBuilding = data.getSerializableExtra("data")
                 if(selectHouseBuilding is HouseBuildingResp) {
                     selectedHouseBuilding = selectHouseBuilding;
                     tvHouseBuilding.text = selectHouseBuilding.name
                 }
             }
         }
    }

    // Clicks are matched by view identity. The first tap on a picker button creates that picker
    // through its lazy delegate, and later taps reuse it, so earlier selections are kept.
    override fun onViewClick(v: View) {
        when(v) {
            btnPublish -> publish();
            btnHouseRoomType ->houseRoomTypePickerView.show()
            btnHouseType -> this.houseTypePickerView.show()
            btnHouseDecorationDegree -> houseDecorationDegreePickerView.show();
            btnHouseBuilding -> HouseBuildingSelectActivity.startActivityForResult(activity,RESULT_CODE_SELECT_HOUSE_BUILDING)
        }
    }
}
