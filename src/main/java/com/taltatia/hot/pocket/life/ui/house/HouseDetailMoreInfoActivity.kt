/*
 * Shows the area, inner area, room layout and purpose of one house handed in through the launching
 * Intent. The companion startActivity stores the HouseResp under the key "houseResp", and
 * initViews reads it back under that same key before displayInfo fills the text views. A missing
 * or wrongly typed extra closes the screen instead.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent

import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_detail_more_info.*

class HouseDetailMoreInfoActivity : BaseActivity() {

    private var houseResp: HouseResp? = null

    private var houseId: Int = 0
    override fun getLayoutId() = R.layout.activity_house_detail_more_info

    override fun initViews() {
        try {
            // A missing extra yields null, and the cast to a non-null HouseResp then throws, which
            // the catch turns into finish().
            houseResp = intent.getSerializableExtra("houseResp") as HouseResp
            houseId = houseResp!!.id
        } catch (e: Exception) {
            finish()
            return
        }
        displayInfo(houseResp!!)
    }

    private fun displayInfo(houseResp: HouseResp) {
        tvHouseSquare.text = "${houseResp.square}㎡"
        tvHouseSquareInner.text = "${houseResp.innerSquare}㎡"
        // For example, counts 3, 2 and 1 give "3室2厅1卫".
        tvHouseLayout.text = "${houseResp.bedRoomNumber}室${houseResp.livingRoomNumber}厅${houseResp.toiletNumber}卫"
        tvHousePurpose.text = houseResp.houseTypeName
    }

    companion object {
        fun startActivity(activity: Activity, houseResp: HouseResp) {
            val intent = Intent(activity, HouseDetailMoreInfoActivity::class.java)
            intent.putExtra("houseResp", houseResp)
            activity.startActivity(intent)
        }
    }
}
