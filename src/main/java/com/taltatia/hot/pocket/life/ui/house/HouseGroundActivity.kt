/*
 * Reuses the second-hand house listing screen with usage type "5" and banners from the
 * house-ground banner request.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.taltatia.hot.pocket.life.api.ApiManager

class HouseGroundActivity : SecondHandHouseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the inherited setup already sees this value.
        usageType = "5"
        super.onCreate(savedInstanceState)
    }

    override fun getBanner() {
        // The failure callback ignores both code and message.
        ApiManager.getInstance().getHouseGroundBannerList({
            addBannerData(result = it)
        }, { code, msg -> }, this)
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, HouseGroundActivity::class.java))
        }
    }
}
