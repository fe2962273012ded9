/*
 * Refreshes the detail page by sending up to three requests for the activity's houseId: a browse
 * record, the house detail, and its video list. The detail and video callbacks receive this
 * listener to reach the activity.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class HouseDetailRefreshListener(val activity: HouseDetailActivity) : OnRefreshListener {

    override fun onRefresh(it: RefreshLayout) {
        // With no logged-in user, clientId stays 0, no browse record is sent, and the detail
        // request carries 0.
        var clientId = 0
        val user = UserDataManager.getInstance().getUserResp(activity.getActivity())
        if (user != null) {
            clientId = user.clientId
            //添加浏览记录
            ApiManager.getInstance().addHouseBrowseRecord(clientId, activity.houseId, activity)
        }
        //获取房源详细信息，中间经纪人信息，底部合约信息，图库信息
        ApiManager.getInstance().getHouseDetail(activity.houseId, clientId, HouseDetailLoadedCallback(this), HouseDetailRefreshFailCallback(this), activity.getActivity())
        //获取房源视频
        ApiManager.getInstance().getHouseVideoList(activity.houseId, HouseVideoListCallback(this), HouseVideoErrorCallback, activity.getActivity())

    }

}
