/*
 * Stand-in for the Baidu Map SDK's PoiResult (not served by a registry): the places a POI search
 * found, with the keyword it searched for.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final String searchKeyword;
    private final List<PoiInfo> allPoi = new ArrayList<>();
    private final List<String> suggestCityList = new ArrayList<>();

    PoiResult(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<String> getSuggestCityList() {
        return suggestCityList;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }
}
