/*
 * Creates a fresh PoiSearch on each call, with results going to a listener that fills the
 * activity's nearby POI list.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.baidu.mapapi.search.poi.PoiSearch

class PoiSearchProvider(val activity: HouseDetailActivity) : () -> PoiSearch {
    override fun invoke(): PoiSearch {
        val poiSearch = PoiSearch.newInstance()
        poiSearch.setOnGetPoiSearchResultListener(PoiSearchResultListener(this))
        return poiSearch
    }

}
