/*
 * Applies a loaded house detail to the HouseDetailActivity reached through the refresh listener.
 * It ends the pull-to-refresh, records the collection id and menu, rebuilds the banner, stores and
 * shows the salesman and house when present, and calls getRecommendData last, after houseKind and
 * houseBuildId are set.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.text.TextUtils
import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.beltano.bdsh.R
import com.youth.banner.Banner

class HouseDetailLoadedCallback(val parent: HouseDetailRefreshListener) : (ArrayList<PhotoResp>, SaleManResp?, HouseResp?, HouseDetailLeaseResp?, Int) -> Unit {

    override fun invoke(photoList: ArrayList<PhotoResp>, saleMan: SaleManResp?, house: HouseResp?, contract: HouseDetailLeaseResp?, collectionId: Int) {

        parent.activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        parent.activity.collectionId = collectionId
        parent.activity.setCollectionMenu(collectionId)

        // The list is cleared first, so a repeat refresh replaces the images rather than
        // appending. Null or empty URLs are skipped, so three photos with one blank URL give two
        // banner images.
        parent.activity.bannerImages.clear()
        for (photo in photoList) {
            if (!TextUtils.isEmpty(photo.getFullUrl())) {
                parent.activity.bannerImages.add(photo.getFullUrl())
            }
        }

        parent.activity.findViewById<Banner>(R.id.banner).update(parent.activity.bannerImages)

        // A null salesman or house keeps the earlier stored values and the info already shown.
        if (saleMan != null) {
            parent.activity.salemanResp = saleMan
            parent.activity.displaySaleManInfo(saleMan)
        }

        if (house != null) {
            parent.activity.houseResp = house
            parent.activity.houseKind = house.kind
            parent.activity.displayHouseInfo(house)
            parent.activity.houseBuildId = house.buildingId
        }

        parent.activity.getRecommendData()

    }

}
