package com.taltatia.hot.pocket.life.ui.house

import com.taltatia.hot.pocket.life.api.resp.HouseResp

class NeayByItemCallback(val parent: NeayByAdapterProvider) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // An out-of-range position or a non-HouseResp item throws, is caught, and nothing opens.
        try {
            val recommend = parent.activity.neayByHouse.get(position) as HouseResp
            HouseDetailActivity.startActivity(parent.activity.getActivity(), recommend.id, recommend)
        } catch (e: Exception) {

        }
    }

}
