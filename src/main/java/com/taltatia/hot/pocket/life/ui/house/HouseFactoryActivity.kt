/*
 * Reuses the second-hand house listing screen with usage type "3" and banners from the
 * house-factory banner request.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.taltatia.hot.pocket.life.api.ApiManager

class HouseFactoryActivity : SecondHandHouseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already set when the inherited setup
        // runs.
        usageType = "3"
        super.onCreate(savedInstanceState)
    }

    override fun getBanner() {
        // The failure callback ignores both code and message.
        ApiManager.getInstance().getHouseFactoryBannerList({
            addBannerData(result = it)
        }, { code, msg -> }, this)
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, HouseFactoryActivity::class.java))
        }
    }
}
