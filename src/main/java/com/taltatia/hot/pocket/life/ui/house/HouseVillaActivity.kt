/*
 * Reuses the second-hand house screen for villas by setting usageType to "2" and swapping in the
 * villa banner request.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.taltatia.hot.pocket.life.api.ApiManager

class HouseVillaActivity : SecondHandHouseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place while the inherited creation
        // runs.
        usageType = "2"
        super.onCreate(savedInstanceState)
    }


    override fun getBanner() {
        // Errors are ignored, so a failed request leaves the banner without this data.
        ApiManager.getInstance().getHouseVillaBannerList({ result ->
            addBannerData(result)
        }, { code, msg ->
        }, this)
    }

    companion object {

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity,HouseVillaActivity::class.java))
        }

    }

}
