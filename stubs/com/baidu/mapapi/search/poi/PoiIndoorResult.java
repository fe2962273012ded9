/*
 * Stand-in for the Baidu Map SDK's PoiIndoorResult (not served by a registry). The stand-in search
 * answers only nearby searches, so none is ever delivered.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
