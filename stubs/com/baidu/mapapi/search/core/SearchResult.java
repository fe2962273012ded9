/*
 * Stand-in for the Baidu Map SDK's SearchResult (not served by a registry): the outcome shared by
 * every search result.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
