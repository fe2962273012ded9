/*
 * Builds an adapter over the activity's recommendHouse list whose item clicks open the tapped
 * house's detail page.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.taltatia.hot.pocket.life.adapter.HouseMainRecommendAdapter

class RecommendAdapterProvider(val activity: HouseDetailActivity) : () -> HouseMainRecommendAdapter {

    override fun invoke(): HouseMainRecommendAdapter = HouseMainRecommendAdapter(activity.getActivity(), activity.recommendHouse, RecommendItemCallback(this))

}
