/*
 * Builds an adapter over the activity's sameBuildingHouse list; tapping an item opens that house's
 * detail page.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter

class SameBuildingAdapterProvider(val activity: HouseDetailActivity) : () -> HouseMainRecommendAdapter {

    override fun invoke(): HouseMainRecommendAdapter = HouseMainRecommendAdapter(activity.getActivity(), activity.sameBuildingHouse, SameBuildingItemCallback(this))

}
