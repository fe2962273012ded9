package com.taltatia.hot.pocket.life.ui.house

class SameBuildingItemCallback(val parent: SameBuildingAdapterProvider) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // An out-of-range position throws, is caught, and nothing opens.
        try {
            val recommend = parent.activity.sameBuildingHouse.get(position)
            HouseDetailActivity.startActivity(parent.activity.getActivity(), recommend.id, recommend)
        } catch (e: Exception) {

        }
    }

}
