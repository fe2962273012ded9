/*
 * Replaces the activity's house video data with the loaded list and shows the video section only
 * when that list is non-empty. Because old entries are cleared first, an empty result hides the
 * section.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.view.View
import android.widget.LinearLayout
import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.beltano.bdsh.R

class HouseVideoListCallback(val parent: HouseDetailRefreshListener) : (ArrayList<HouseVideoResp>) -> Unit {

    override fun invoke(result: ArrayList<HouseVideoResp>) {
        parent.activity.houseVideoData.clear()
        parent.activity.houseVideoData.addAll(result)
        if (parent.activity.houseVideoData.isEmpty()) {
            parent.activity.findViewById<LinearLayout>(R.id.layoutVideo).visibility = View.GONE
        } else {
            parent.activity.findViewById<LinearLayout>(R.id.layoutVideo).visibility = View.VISIBLE
        }
    }

}
