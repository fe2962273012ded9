/*
 * Stand-in for the Baidu Map SDK's MapPoi (not served by a registry): a place label tapped on the
 * map. The stand-in map draws no labels, so none is ever handed out.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
