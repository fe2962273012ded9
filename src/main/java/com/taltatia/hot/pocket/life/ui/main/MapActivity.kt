/*
 * Shows one point on a Baidu map with a marker and its title, and offers driving directions in an
 * external map app. initViews reads the coordinates and title from the intent, centres and zooms
 * the map, and wires the guide button to a picker dialog. Each picker choice uses isInstalled to
 * check that the target app is present, builds that app's routing URI and starts it. The
 * activity's own onResume, onPause and onDestroy forward to the MapView's lifecycle.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.utils.LocationUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : BaseActivity() {

    companion object {
        /**
         * Puts the point and label into the intent under the keys that initViews reads back.
         */
        fun startActivity(activity: Activity,latitude:Double,longitude:Double,title:String) {
            val intent = Intent(activity,MapActivity::class.java)
            intent.putExtra("latitude",latitude)
            intent.putExtra("longitude",longitude)
            intent.putExtra("title",title)
            activity.startActivity(intent)
        }
    }

    private var latitude = 0.0
    private var longitude = 0.0
    private var title = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }

    override fun initViews() {
        // A missing coordinate defaults to 0.0, so the map would centre on 0,0.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        title = intent.getStringExtra("title")
        setTitle(title)
        tvTitleBottom.text = title
        val ll = LatLng(latitude,longitude)
        val map = map.map

        // 地图UI设置
        map.uiSettings

        // 位置移动
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll))
        // 地图缩放
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(18f))

        // 导航
        btnGuide.setOnClickListener {
            showGuideMapSelect(latitude,longitude,title)
        }

        //绘制覆盖物，使用资源中的图片
        val mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)
        // The marker sits on the same unconverted point the camera centres on.
        map.addOverlay(MarkerOptions().position(ll).icon(mBitmap))

    }

    /**
     * 判断是否安装了对应App
     */
    private fun isInstalled( packageName:String):Boolean {
        // Scans every installed package for an exact name match; a null list or no match gives
        // false.
        var installedPackages = packageManager.getInstalledPackages(0)
        if (installedPackages != null) {
            for (packageInfo in installedPackages ) {
                if(packageInfo.packageName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    private fun showGuideMapSelect(lat:Double, lng: Double, address: String) {
        // The item index picks the app: 0 goes to Tencent, 1 to Baidu and any other index to
        // Gaode, so the entries in R.array.guide_map_select must be in that order.
        AlertDialog.Builder(getActivity())
                .setTitle("导航")
                .setItems(R.array.guide_map_select
                ) { dialog, which ->
                    if(which == 0) {
                        goToTencentMap(lat,lng,address)
                    }
                    else if(which == 1) {
                        goToBaiduMap(lat,lng,address)
                    }
                    else {
                        goToGaodeMap(lat,lng,address)
                    }
                }
                .show()


    }

    private fun goToTencentMap(lat: Double, lng: Double, address: String) {
        if(!isInstalled("com.tencent.map")) {
            toast("请先安装腾讯地图客户端")
            return
        }
        val ll = LocationUtils.BD2GCJ(LatLng(lat,lng))
        val buffer = StringBuffer("qqmap://map/routeplan?type=")
            .append("drive")
        buffer.append("&tocoord=").append(ll.latitude).append(",").append(ll.longitude)
        buffer.append("&to=" + address)

        // 创建一个intent
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString())))
    }

    private fun goToBaiduMap(lat: Double, lng: Double, address: String) {

        if(!isInstalled("com.baidu.BaiduMap")) {
            toast( "请先安装百度地图客户端")
            return
        }
        // The point is already BD09 (the in-app Baidu map draws it); Tencent and Gaode get it
        // converted to GCJ02 with LocationUtils.BD2GCJ.
        val ll = LatLng(lat,lng)
        val intent = Intent()
        val uri  = Uri.parse(
        "baidumap://map/direction?"
        + "destination=latlng:"
        + ll.latitude + ","
        + ll.longitude +
        "|name:"+ address +"&"
        + "mode=driving" + "&"
            + "src="+packageName)
        intent.setData(uri)

        // An exception from startActivity, such as no activity handling the URI, is caught and
        // shown as a toast.
        try {
            startActivity(intent)
        }catch (e:Exception) {
            toast("启动百度地图客户端失败")
        }
    }

    private fun goToGaodeMap(lat: Double, lng: Double, address: String) {
        if(!isInstalled("com.autonavi.minimap")) {
            toast("请先安装高德地图客户端")
            return
        }
        // Gaode gets the same converted point as Tencent, placed in separate lat and lon
        // parameters.
        val ll = LocationUtils.BD2GCJ(LatLng(lat,lng))
        val buffer = StringBuffer("androidamap://navi?sourceApplication=")
            .append("amap")
        buffer.append("&lat=").append(ll.latitude)
            .append("&lon=").append(ll.longitude)
        buffer.append("&keywords="+address)
        buffer.append("&dev=").append(0)
            .append("&style=").append(2)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()))
        // Restricting the intent to the Gaode package means only that app can receive the URI.
        intent.setPackage("com.autonavi.minimap")

        try {
            startActivity(intent)
        }catch (e:Exception) {
            toast("启动高德地图客户端失败")
        }
    }

    // Each lifecycle callback is forwarded to the MapView. Resume reaches the map after the
    // activity's super call, while pause and destroy reach it before.
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        map.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        map.onDestroy()
        super.onDestroy()
    }
}
