/*
 * Shop variant of the second-hand house screen, reusing the parent with usageType "4" and banners
 * from the house-shop banner list.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.taltatia.hot.pocket.life.api.ApiManager

class StoreHouseActivity : SecondHandHouseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate so the value is already in place while the parent sets up.
        usageType = "4"
        super.onCreate(savedInstanceState)

    }

    override fun getBanner() {
        ApiManager.getInstance().getHouseShopBannerList(
            { result -> this.addBannerData(result) },
            { code, msg -> },
            this
        )
    }

    companion object {

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, StoreHouseActivity::class.java))
        }
    }

}
