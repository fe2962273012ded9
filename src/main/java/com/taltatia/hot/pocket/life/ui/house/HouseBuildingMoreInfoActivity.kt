/*
 * Shows every detail of one house building as a scrolling list of label/value rows. The caller
 * passes the building through startActivity, which stores it in the intent under "houseResp".
 * initViews reads it back from that key, flattens its fields into the data list in a fixed display
 * order, and only then attaches the adapter. The adapter holds the list itself, so the rows must
 * be in place before it is attached.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.taltatia.hot.pocket.life.adapter.HouseBuildingMoreInfoAdapter
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_building_more_info.*
import java.text.SimpleDateFormat

class HouseBuildingMoreInfoActivity : BaseActivity() {

    private val data = ArrayList<Pair<String, String?>>()
    /**
     * Created lazily on first use in initViews, after data has been filled, and keeps a reference
     * to that same list.
     */
    private val adapter: HouseBuildingMoreInfoAdapter by lazy {
        HouseBuildingMoreInfoAdapter(activity, data)
    }
    /**
     * Formats dates as a four-digit year, month and day joined by hyphens, with no time part.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd");

    override fun initViews() {
        try {
            // A missing extra makes this cast throw, and so does formatting a null date below. The
            // empty catch then keeps whatever rows were added before the failure and shows only
            // those.
            val houseDetail = intent.getSerializableExtra("houseResp") as HouseBuildingResp
            data.add(Pair("楼盘名", houseDetail.name))
            data.add(Pair("地区", houseDetail.city + " " + houseDetail.area))
            data.add(Pair("地址", houseDetail.address.toString()))
            // The number gets a prefix and a unit, so an averagePrice of 8000 reads as 均价8000元/m².
            data.add(Pair("均价", "均价" + houseDetail.averagePrice + "元/m²"))
            data.add(Pair("楼盘类型", houseDetail.buildingTypeName))
            data.add(Pair("建筑类型", houseDetail.buildType))
            data.add(Pair("建筑面积", houseDetail.buildingSquare))
            data.add(Pair("占地面积", houseDetail.square))
            data.add(Pair("容积率", houseDetail.plotRatio))
            data.add(Pair("绿化率", houseDetail.greeningRate))
            data.add(Pair("规划户数", houseDetail.householdCount))
            data.add(Pair("开发商", houseDetail.developer))
            data.add(Pair("售楼部地址", houseDetail.saleAddress))
            data.add(Pair("建筑年份", dateFormat.format(houseDetail.buildDate)))
            data.add(Pair("开盘时间", dateFormat.format(houseDetail.publicDate)))
            data.add(Pair("预计交房时间", dateFormat.format(houseDetail.deliverDate)))
            data.add(Pair("物业公司", houseDetail.propertyCompany))
            data.add(Pair("物业费", houseDetail.propertyCosts))
            data.add(Pair("车位比例", houseDetail.parkRatio))
            data.add(Pair("车位情况", houseDetail.parkDesc))
            data.add(Pair("小区管理", houseDetail.managerTypeName))

            data.add(Pair("供水方式", houseDetail.waterMethod))
            data.add(Pair("供电方式", houseDetail.electricMethod))
            data.add(Pair("供暖方式", houseDetail.warmMethod))

            data.add(Pair("就读小学", houseDetail.primarySchool))
            data.add(Pair("就读中学", houseDetail.middleSchool))
        } catch (e: Exception) {

        }

        // Runs even after a failure above, so the screen opens with a partial or empty list
        // instead of crashing.
        rvInfo.layoutManager = LinearLayoutManager(activity)
        rvInfo.adapter = adapter
    }

    companion object {
        fun startActivity(activity: Activity, houseResp: HouseBuildingResp) {
            val intent = Intent(activity, HouseBuildingMoreInfoActivity::class.java)
            // The key must match the one initViews reads back.
            intent.putExtra("houseResp", houseResp)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_house_building_more_info
    }
}
