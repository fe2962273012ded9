/*
 * Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (not served by a registry). Only
 * the POI list result is ever delivered; the detail and indoor callbacks may be left out.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
