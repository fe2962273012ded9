/*
 * Stand-in for the Baidu Map SDK's PoiResult (not served by a registry): the page of places a POI
 * search found; with none, its error is RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = new ArrayList<>(allPoi);
        if (allPoi.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
