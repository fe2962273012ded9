/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor (not served by a registry): a marker image,
 * kept as a drawable resource that MapView draws.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
