/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate (not served by a registry): a new centre or a
 * new zoom level for the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
