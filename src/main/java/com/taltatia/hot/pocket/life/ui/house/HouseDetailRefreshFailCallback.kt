/*
 * When the house detail load fails, this ends the pull-to-refresh as failed and toasts the
 * message; the code is ignored.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.beltano.bdsh.R

class HouseDetailRefreshFailCallback(val parent: HouseDetailRefreshListener) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
        parent.activity.toast(message)
    }

}
