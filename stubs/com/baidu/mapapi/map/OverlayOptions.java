/*
 * Stand-in for the Baidu Map SDK's OverlayOptions (not served by a registry): what is drawn on
 * the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
