/*
 * Runs a two-step house valuation form and sends it to the server. Step one takes a name and a
 * phone number, with the phone filled from the stored user and locked. `nextStep` checks both
 * fields and swaps step one's layout for step two's, and back press reverses that swap. In step
 * two, lazily built pickers and the building selection result write both shared fields (room
 * counts, date, building) and label text. `submit` reads those fields and labels, checks the
 * inputs in order and calls `addHouseAppraisal`.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.TimeUtils
import com.milavio.android.support.widget.SingleLineEditText
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import java.util.Calendar
import java.util.Date

class HouseValuationActivity : BaseActivity() {

    /**
     * Built on first `show()`, with three columns. Bedrooms list 1–9 and then "10室及以上", so index 9
     * means 10. Halls and toilets list 0–9 and then a 10+ entry at index 10. For example, options
     * (2,1,2) give 3, 1 and 2, shown as "3室1厅2卫".
     */
    private val houseRoomTypePickerView: OptionsPickerView<String> by lazy {
        val pickview = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // the bedroom column starts at 1, the other two at 0
                selectedBedRoomCount = options1 + 1
                selectedHallCount = options2
                selectedToiletCount = options3

                var bedRoom = "$selectedBedRoomCount" + "室"
                var hall = "$selectedHallCount" + "厅"
                var toilet = "$selectedToiletCount" + "卫"
                // A count can reach at most 10, from the last entry of each column. The label for
                // that value becomes the "and above" text instead of "10室", so it matches the
                // picker entry.
                bedRoom = if (selectedBedRoomCount >= 10) "10室及以上" else bedRoom
                hall = if (selectedHallCount >= 10) "10厅及以上" else hall
                toilet = if (selectedToiletCount >= 10) "10卫及以上" else toilet
                val sb = StringBuilder()
                        .append(bedRoom)
                        .append(hall)
                        .append(toilet)

                val tvHouseRoomType = findViewById<TextView>(R.id.tvHouseRoomType)
                tvHouseRoomType.text = sb.toString()
            }
        })
                .setTitleText("户型")
                .build<String>()
        val opt1Items = ArrayList<String>()
        for (i in 1..9) {
            opt1Items.add(i.toString() + "室")
        }
        opt1Items.add("10室及以上")

        val opt2Items = ArrayList<String>()
        for (i in 0..9) {
            opt2Items.add(i.toString() + "厅")
        }
        opt2Items.add("10厅及以上")

        val opt3Items = ArrayList<String>()
        for (i in 0..9) {
            opt3Items.add(i.toString() + "卫")
        }
        opt3Items.add("10卫及以上")
        pickview.setNPicker(opt1Items, opt2Items, opt3Items)

        // Opens on (0,1,1), which is 1 bedroom, 1 hall and 1 toilet. That matches the defaults of
        // the count fields, which stay at 1 until the user confirms a choice.
        pickview.setSelectOptions(0, 1, 1)
        pickview
    }

    /**
     * Single-column picker. The chosen label is written into `tvHouseOrientation`, and that label
     * text is what `submit` sends as the orientation, so no separate field holds it.
     */
    private val houseOrientationPickerView: OptionsPickerView<String> by lazy {
        val houseOrientationList = ArrayList<String>()
        houseOrientationList.add("东")
        houseOrientationList.add("南")
        houseOrientationList.add("西")
        houseOrientationList.add("北")
        houseOrientationList.add("东南")
        houseOrientationList.add("东西")
        houseOrientationList.add("西南")
        houseOrientationList.add("西北")
        houseOrientationList.add("东北")
        houseOrientationList.add("南北")

        val pickview = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                val tvHouseOrientation = findViewById<TextView>(R.id.tvHouseOrientation)
                tvHouseOrientation.text = houseOrientationList[options1]
            }
        })
                .setTitleText("朝向")
                .build<String>()
        pickview.setPicker(houseOrientationList)
        pickview
    }

    /**
     * Shows only year, month and day, from the type flags. The range runs from 1 January 1960
     * (month 0 in `Calendar`) to the moment the picker is first built, and it opens on that end
     * date.
     */
    private val houseTimePickerView: TimePickerView by lazy {

        val startDate = Calendar.getInstance()

        startDate.set(1960, 0, 1)

        val endDate = Calendar.getInstance()

        val pickview = TimePickerBuilder(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // Stored here so that `submit` can require it. The label shows the same date
                // formatted.
                selectedDate = date
                val tvHouseTime = findViewById<TextView>(R.id.tvHouseTime)
                tvHouseTime.text = TimeUtils.getTime(date!!.time, TimeUtils.DATE_FORMAT_DATE)
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRangDate(startDate, endDate)
                .build()

        pickview.setDate(endDate)
        pickview
    }

    /**
     * Set only by `onActivityResult`. If it stays null, `submit` sends building id 0.
     */
    private var selectedHouseBuilding: HouseBuildingResp? = null

    /**
     * Stays null until the date picker is confirmed, and `submit` refuses to send while it is
     * null.
     */
    var selectedDate: Date? = null
    /**
     * Each count defaults to 1 and is sent as it is if the room type picker is never confirmed.
     */
    var selectedBedRoomCount: Int = 1
    var selectedHallCount: Int = 1
    var selectedToiletCount: Int = 1

    /**
     * With no stored user, the screen finishes at once and no listener is set. Every clickable
     * view gets the same `onClickListener`, and `onViewClick` tells them apart.
     */
    override fun initViews() {
        val user: UserResp? = UserDataManager.getInstance().getUserResp(activity)
        if (user == null) {
            finish()
            return
        }
        findViewById<SingleLineEditText>(R.id.etPhone).setText(user.mobile)
        findViewById<SingleLineEditText>(R.id.etPhone).isEnabled = false

        findViewById<LinearLayout>(R.id.btnHouseBuilding).setOnClickListener(onClickListener)

        findViewById<LinearLayout>(R.id.btnHouseRoomType).setOnClickListener(onClickListener)

        findViewById<LinearLayout>(R.id.btnHouseOrientation).setOnClickListener(onClickListener)

        findViewById<LinearLayout>(R.id.btnHouseTime).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btnNextStep).setOnClickListener(onClickListener)

        findViewById<Button>(R.id.btnSubmit).setOnClickListener(onClickListener)


    }
    companion object {
        /**
         * Used as the request code when starting `HouseBuildingSelectActivity`, and matched again
         * in `onActivityResult`.
         */
        const val RESULT_CODE_SELECT_HOUSE_BUILDING = 1

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, HouseValuationActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }


    /**
     * Handles only `RESULT_OK` with non-null data. If the "data" extra is not a
     * `HouseBuildingResp`, the result is ignored and any earlier building choice is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            when(requestCode){
                RESULT_CODE_SELECT_HOUSE_BUILDING->{
                    val house = data.getSerializableExtra("data")
                    if (house is HouseBuildingResp) {
                        selectedHouseBuilding = house
                        val tvHouseBuilding = findViewById<TextView>(R.id.tvHouseBuilding)
                        tvHouseBuilding.text = house.name
                    }
                }
                else->{

                }
            }
        }
    }

    /**
     * From step two, back returns to step one without leaving the screen, and entered values stay
     * in their views. Only from step one does back fall through to the default handling.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.layoutFirstStep).visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            findViewById<LinearLayout>(R.id.layoutSecondStep).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutFirstStep).visibility = View.VISIBLE
        }
    }

    /**
     * `TextUtils.isEmpty` only rejects zero length, so a name made of spaces passes. The phone
     * check fails only when the stored mobile was empty, since the field is locked.
     */
    private fun nextStep() {
        val etName = findViewById<SingleLineEditText>(R.id.etName)
        if (TextUtils.isEmpty(etName.text.toString())) {
            toast("请输入姓名")
            return
        }

        val etPhone = findViewById<SingleLineEditText>(R.id.etPhone)
        if (TextUtils.isEmpty(etPhone.text.toString())) {
            toast("请输入手机号")
            return
        }

        findViewById<LinearLayout>(R.id.layoutFirstStep).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutSecondStep).visibility = View.VISIBLE

        KeyBoardUtils.closeKeybord(activity, findViewById(R.id.etName))
    }

    /**
     * Checks run in a fixed order: floor, total floor, date, area text, then parsed area. The
     * first failure shows its toast and stops. Name and phone are read from the step-one views,
     * which stay filled while hidden.
     */
    private fun submit() {
        val name = findViewById<SingleLineEditText>(R.id.etName).text.toString()
        val phone = findViewById<SingleLineEditText>(R.id.etPhone).text.toString()
        val floor = findViewById<SingleLineEditText>(R.id.etFloor)
        if (TextUtils.isEmpty(floor.text.toString())) {
            toast("请输入楼层")
            return
        }
        val allFloor = findViewById<SingleLineEditText>(R.id.etHouseFloorAll)
        if (TextUtils.isEmpty(allFloor.text.toString())) {
            toast("请输入总楼层")
            return
        }
        val selectedDate = selectedDate
        if (selectedDate == null) {
            toast("请选择年代")
            return
        }
        val area = findViewById<SingleLineEditText>(R.id.etHouseSquare).text.toString()
        if (TextUtils.isEmpty(area)) {
            toast("请输入面积")
            return
        }

        // A parse failure leaves 0.0, so text such as "abc" falls into the valid-area check below.
        // "0" and "-5" are rejected by the same check.
        var areaD = 0.0
        try{
            areaD = area.toDouble()
        }catch (e: Exception){

        }
        if (areaD <= 0) {
            toast("请输入有效面积")
            return
        }

        // The building is optional, and id 0 is sent when none was picked.
        var buildingId = 0
        val houseBuilding = selectedHouseBuilding
        if (houseBuilding != null) {
            buildingId = houseBuilding.id
        }

        // The progress dialog opens before the request, and both callbacks close it. On success, a
        // notice is shown and the screen finishes from its callback. On failure, the server's
        // message is shown and the form stays open, so the user can retry.
        showProgressDialog("提交中")
        KeyBoardUtils.closeKeybord(activity, findViewById(R.id.etHouseSquare))
        ApiManager.getInstance().addHouseAppraisal(
                name,
                phone,
                buildingId,
                findViewById<TextView>(R.id.tvHouseOrientation).text.toString(),
                selectedDate,
                selectedBedRoomCount,
                selectedHallCount,
                selectedToiletCount,
                areaD,
                {
                    dismissProgressDialog()
                    showNoticeDialog("", "提交成功") {
                        finish()
                    }
                },
                { _, msg ->
                    dismissProgressDialog()
                    showNoticeDialog(msg)
                },
                getActivity()
        )
    }

    /**
     * Matches the clicked view against views looked up by id, and each branch returns after
     * handling. The picker branches first close the keyboard, anchored on the area field, so the
     * picker is not hidden behind it.
     */
    override fun onViewClick(v: View) {
        when (v) {
            findViewById<Button>(R.id.btnNextStep) -> {
                nextStep()
                return
            }
            findViewById<Button>(R.id.btnSubmit) -> {
                submit()
                return
            }
            findViewById<LinearLayout>(R.id.btnHouseTime) -> {
                KeyBoardUtils.closeKeybord(activity, findViewById(R.id.etHouseSquare))
                houseTimePickerView.show()
                return
            }

            findViewById<LinearLayout>(R.id.btnHouseRoomType) -> {
                KeyBoardUtils.closeKeybord(activity, findViewById(R.id.etHouseSquare))
                houseRoomTypePickerView.show()
                return
            }

            findViewById<LinearLayout>(R.id.btnHouseOrientation) -> {
                KeyBoardUtils.closeKeybord(activity, findViewById(R.id.etHouseSquare))
                houseOrientationPickerView.show()
                return
            }

            findViewById<LinearLayout>(R.id.btnHouseBuilding) -> {
                HouseBuildingSelectActivity.startActivityForResult(activity, RESULT_CODE_SELECT_HOUSE_BUILDING)
                return
            }

        }
    }

    /**
     * Gives the layout resource holding both step layouts and all the views looked up above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_house_valuation
    }
}
