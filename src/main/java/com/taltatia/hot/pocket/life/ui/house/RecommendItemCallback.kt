package com.taltatia.hot.pocket.life.ui.house

class RecommendItemCallback(val parent: RecommendAdapterProvider) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // An out-of-range position throws, is caught, and nothing opens.
        try {
            val recommend = parent.activity.recommendHouse.get(position)
            HouseDetailActivity.startActivity(parent.activity.getActivity(), recommend.id, recommend)
        } catch (e: Exception) {

        }
    }

}
