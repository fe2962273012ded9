/*
 * Stand-in for the Baidu Map SDK's UiSettings (not served by a registry). The stand-in map has no
 * pan or pinch gestures to switch; a tap reaches the map's click listener either way.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
