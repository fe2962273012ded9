/*
 * Receives Baidu POI search results, copies a successful result's places into the activity's
 * nearbyPoiData, and then refreshes nearbyPoiAdapter. Null results and results with an error code
 * are only logged, and the existing list stays as it is. Detail and indoor results are ignored.
 */
package com.taltatia.hot.pocket.life.ui.house

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.milavio.android.support.utils.LogUtils

class PoiSearchResultListener(val parent: PoiSearchProvider) : OnGetPoiSearchResultListener {

    override fun onGetPoiResult(result: PoiResult?) {
        if (result != null) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The list is cleared before the null check, so a successful search with no places
                // empties it, and the adapter still refreshes to show that.
                parent.activity.nearbyPoiData.clear()
                if (result.getAllPoi() != null) {
                    parent.activity.nearbyPoiData.addAll(result.getAllPoi())
                    LogUtils.d("POI", "获取POI success " + result.getAllPoi().size)
                } else {
                    LogUtils.d("POI", "获取POI result empty")
                }
                parent.activity.nearbyPoiAdapter.notifyDataSetChanged()
            } else {
                LogUtils.d("POI", "获取POI error " + result.error)
            }
        } else {
            LogUtils.d("POI", "获取POI NULL")
        }
    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) {

    }

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {

    }

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {

    }

}
