/*
 * Converts coordinates between three map datums: calDev computes a position-dependent offset from
 * polynomial-plus-sine terms, toGPSPoint subtracts that offset, and the BD/GCJ pair apply a small
 * polar perturbation plus a fixed shift. Points outside a fixed latitude/longitude box get a zero
 * offset, so toGPSPoint returns them unchanged, while BD2GCJ and GCJ2BD apply no such check.
 */
package com.taltatia.hot.pocket.life.utils

import com.baidu.mapapi.model.LatLng
import kotlin.jvm.JvmStatic

/**
 * 经纬度转换类：国际地图(WGS84)、国测局地图(GCJ02)、百度地图(BD09)之间的坐标转换
 * */
object LocationUtils {
    private val semiMajorAxis = 6378245.0
    private val ee = 0.00669342162296594323
    private val pi = Math.PI
    private val xPi = pi * 3000.0 / 180.0

    /**国测局坐标转为国际地图(WGS84)坐标*/
    @JvmStatic
    fun toGPSPoint(latitude: Double, longitude: Double): LatLng {
        // The input already carries an offset that depends on the true position, so one
        // subtraction gives an estimate, and the single loop pass recomputes the offset at that
        // estimate and subtracts it from the original input again.
        var latMars=latitude
        var longMars=longitude
        val xy = calDev(latMars, longMars)
        latMars -= xy.latitude
        longMars -= xy.longitude
        for (i in 0..0) {
            val xy2 = calDev(latMars, longMars)
            latMars = latitude - xy2.latitude
            longMars = longitude - xy2.longitude
        }
        return LatLng(latMars, longMars)
    }

    /**计算国测局坐标相对国际坐标的偏移量，中国范围以外偏移为0*/
    @JvmStatic
    private fun calDev(wgLat: Double, wgLon: Double): LatLng {
        val dLat: Double
        var dLon: Double
        if (isOutOfChina(wgLat, wgLon)) {
            dLon = 0.0
            dLat = dLon
            return LatLng(dLon, dLat)
        } else {
            // x and y are distances from longitude 105 and latitude 35; calLat and calLon give raw
            // shifts, which the lines below scale into degrees using the latitude-dependent
            // factors z and sqrtZ.
            var x = wgLon - 105.0
            val y = wgLat - 35.0
            dLat = calLat(x, y)
            dLon = calLon(x, y)
            x = wgLat / 180.0 * pi
            var sinX = Math.sin(x)
            val z = 1 - ee * sinX * sinX
            val sqrtZ = Math.sqrt(z)
            // sinX is reused here to hold the latitude offset in degrees.
            sinX = dLat * 180.0 / ((1 - ee) * semiMajorAxis / (z * sqrtZ) * pi) // lat
            dLon = dLon * 180.0 / (semiMajorAxis / sqrtZ * Math.cos(x) * pi) // lon
            return LatLng(sinX, dLon)
        }
    }


    @JvmStatic
    private fun calLat(x: Double, y: Double): Double {
        var ret = -100.0 + (2.0 * x) + (3.0 * y) + (0.2 * y * y) + (0.1 * x * y) + (0.2 * Math.sqrt(Math.abs(x)))
        ret += ((20.0 * Math.sin(6.0 * x * pi)) + (20.0 * Math.sin(2.0 * x * pi))) * 2.0 / 3.0
        ret += ((20.0 * Math.sin(y * pi)) + (40.0 * Math.sin(y / 3.0 * pi))) * 2.0 / 3.0
        return ret + ((160.0 * Math.sin(y / 12.0 * pi)) + (320.0 * Math.sin(y * pi / 30.0))) * 2.0 / 3.0
    }

    private fun calLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += ((20.0 * Math.sin(6.0 * x * pi)) + (20.0 * Math.sin(2.0 * x * pi))) * 2.0 / 3.0
        ret += ((20.0 * Math.sin(x * pi)) + (40.0 * Math.sin(x / 3.0 * pi))) * 2.0 / 3.0
        return ret + ((150.0 * Math.sin(x / 12.0 * pi)) + (300.0 *Math.sin(x / 30.0 * pi))) * 2.0 / 3.0
    }

    /**百度转国测局*/
    @JvmStatic
    fun BD2GCJ(bd: LatLng): LatLng {
        // Removes the fixed shift first, then undoes the radius and angle perturbations of GCJ2BD;
        // because those are evaluated at the already shifted point, this is an approximation
        // rather than an exact inverse.
        val x = bd.longitude - 0.0065
        val y = bd.latitude - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi)
        val gg_lng = z * Math.cos(theta)
        val gg_lat = z * Math.sin(theta)
        return LatLng(gg_lat, gg_lng)
    }

    /**国测局=>百度*/
    @JvmStatic
    fun GCJ2BD(bd: LatLng): LatLng {
        val x = bd.longitude
        val y = bd.latitude
        val z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi)
        val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi)
        val bd_lng = z * Math.cos(theta) + 0.0065
        val bd_lat = z * Math.sin(theta) + 0.006
        return LatLng(bd_lat, bd_lng)
    }

    /**判断是否在中国范围以外*/
    @JvmStatic
    private fun isOutOfChina(lat: Double, lon: Double): Boolean {
        // Example: latitude 39.9, longitude 116.4 lies inside the box and returns false; longitude
        // 140 returns true.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
    }


}
