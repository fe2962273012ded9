/*
 * Reuses the second-hand house screen for office property by setting usageType to "6" and swapping
 * in the office banner request.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.taltatia.hot.pocket.life.api.ApiManager

class OfficeHouseActivity : SecondHandHouseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place while the inherited creation
        // runs.
        usageType = "6"
        super.onCreate(savedInstanceState)
    }


    override fun getBanner() {
        // Errors are ignored, so a failed request leaves the banner without this data.
        ApiManager.getInstance().getHouseOfficeBannerList({ result ->
            addBannerData(result)
        }, { code, msg ->
        }, this)
    }

    companion object {

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity,OfficeHouseActivity::class.java))
        }

    }

}
