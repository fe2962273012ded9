/*
 * Lets the user pick a city from a server-supplied list, by tapping a row, by searching names, or
 * by taking the row for the device's current location, then saves the choice and closes.
 * allCityData holds the full loaded list and cityData the displayed, possibly filtered, list; both
 * start with one placeholder entry, and the tap callback treats position 0 as the location row.
 * The area request and the location client run in parallel, and each calls checkLocationAreaResp
 * when it finishes, so the current city is matched whichever arrives last. Locating starts only
 * once location permission is held, either at startup or after it is granted.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.LogUtils
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.SelctedCityAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.city.SectionItemDecoration
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.widget.SideIndexBar
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_selected_city.*
import pub.devrel.easypermissions.EasyPermissions

class SelectedCityActivity : BaseActivity(), SideIndexBar.OnIndexTouchedChangedListener {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val allCityData = ArrayList<AreaResp>()
    private val cityData = ArrayList<AreaResp>()
    /**
     * Built lazily because it needs the activity context. A tap at position 0 or below saves the
     * located city only if one was matched; otherwise nothing is saved. Any other position saves
     * that row of cityData. Any exception from saving is swallowed, and the screen finishes in
     * every case.
     */
    private val adapter by lazy {
        SelctedCityAdapter(getActivity(), cityData) {
            try {
                if (it <= 0) {
                    locationAreaResp?.let {
                        UserDataManager.getInstance().saveSelectedCity(getActivity(), it)
                    }
                } else {
                    cityData[it].let {
                        UserDataManager.getInstance().saveSelectedCity(getActivity(), it)
                    }
                }
            } catch (e: Exception) {
            }
            finish()
        }
    }

    /**
     * Placeholder kept at index 0 of both lists so row positions line up with the location row;
     * its empty pinyin is set in initViews.
     */
    private val localAreaResp = AreaResp()
    /**
     * Set only when the located city name exactly equals a loaded area name.
     */
    private var locationAreaResp: AreaResp? = null
    private var locationCity: String? = null
    private var locationClient: LocationClient? = null

    override fun getLayoutId() = R.layout.activity_selected_city

    override fun initViews() {
        localAreaResp.pinyin = ""
        cityData.add(localAreaResp)
        val manager = LinearLayoutManager(getActivity())
        rvCity.layoutManager = manager
        rvCity.isNestedScrollingEnabled = false
        // Shares the same cityData instance as the adapter, so section headers follow every change
        // to that list.
        rvCity.addItemDecoration(SectionItemDecoration(getActivity(), cityData), 0)
        rvCity.addItemDecoration(RecycleViewLinearDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getActivity(), R.color.support_list_divider)))
        rvCity.adapter = adapter
        adapter.setLayoutManager(manager)
        sideIndexBar.setOverlayTextView(tvOverlay).setOnIndexChangedListener(this)

        // On success the full list is rebuilt as the placeholder followed by the response sorted
        // by section, and the display is reset to it, which also drops any active search filter.
        ApiManager.getInstance().getArea(2, {
            allCityData.clear()
            allCityData.add(localAreaResp)
            if (it.size > 1) {
                it.sortBy {
                    it.section
                }
            }
            allCityData.addAll(it)
            cityData.clear()
            cityData.addAll(allCityData)
            adapter.notifyDataSetChanged()
            // Location may have arrived before the list, so matching is retried here.
            checkLocationAreaResp()
        }, { code, message ->
            showNoticeDialog(message)
        }, this)

        if (EasyPermissions.hasPermissions(getActivity(), *permissions)) {
            initLocation()
        } else {
            // Request code 1; on grant, onPermissionsGranted starts locating.
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.permissions_request_location), 1, *permissions)
        }

        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtils.closeKeybord(getActivity(), etSearch)
                var keyword = etSearch.text.toString()
                searchCity(keyword)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
        btnSearch.setOnClickListener {
            KeyBoardUtils.closeKeybord(getActivity(), etSearch)
            var keyword = etSearch.text.toString()
            searchCity(keyword)
        }
    }

    private fun initLocation() {
        val mLocationClientOption = LocationClientOption()
        mLocationClientOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        // Asks for Baidu's own latitude and longitude coordinate type.
        mLocationClientOption.coorType = "bd09ll"
        // Address lookup is needed for location.city to be filled.
        mLocationClientOption.setIsNeedAddress(true)
        mLocationClientOption.isOpenGps = true
        mLocationClientOption.setLocationNotify(true);
        mLocationClientOption.setIsNeedLocationDescribe(true);   //可选，设置是否需要地址描述
        mLocationClientOption.setIsNeedLocationPoiList(true);
        mLocationClientOption.setIgnoreKillProcess(false);
        mLocationClientOption.isOpenGps = true;
        mLocationClientOption.SetIgnoreCacheException(false);
        mLocationClientOption.setEnableSimulateGps(false);

        val mLocationClient = LocationClient(applicationContext)
        // Kept so onDestroy can stop it.
        locationClient = mLocationClient
        mLocationClient.locOption = mLocationClientOption
        mLocationClient.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null) {
                    // location.city may be null, in which case checkLocationAreaResp does nothing.
                    locationCity = location.city
                    checkLocationAreaResp()
                    LogUtils.d("定位", "adCode:${location.adCode},cityCode:${location.cityCode}")
                } else {
                    LogUtils.d("定位", "获取失败")
                }
            }
        })
        mLocationClient.start()
        mLocationClient.requestLocation()
        LogUtils.d("定位", "requestLocation")
    }

    /**
     * An empty keyword restores the full list. Otherwise the placeholder stays first and every
     * other entry whose areaName contains the keyword as a case-sensitive substring follows in
     * sorted order; for example, "an" keeps a name containing "an" but not one containing only
     * "An".
     */
    private fun searchCity(keyWord: String) {
        if (TextUtils.isEmpty(keyWord)) {
            cityData.clear()
            cityData.addAll(allCityData)
            adapter.notifyDataSetChanged()
        } else {
            cityData.clear()
            cityData.add(localAreaResp)
            for (areaResp in allCityData) {
                if (areaResp.areaName.contains(keyWord)) {
                    cityData.add(areaResp)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Compares against the displayed list, so it finds the city only if the current list contains
     * that exact name.
     */
    private fun checkLocationAreaResp() {
        locationCity?.let { lc ->
            cityData.find {
                TextUtils.equals(lc, it.areaName)
            }?.let {
                locationAreaResp = it
                adapter.setLocationCity(it.areaName)
            }
        }
    }

    override fun onIndexChanged(index: String?, position: Int) {
        // Scrolling to a section is delegated to the adapter, which was given the layout manager
        // in initViews.
        adapter.scrollToSection(index)
    }

    override fun onDestroy() {
        // The client started in initLocation keeps locating until stopped.
        locationClient?.stop()
        super.onDestroy()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        initLocation()
    }

    companion object {
        /**
         * Starts this screen through BaseActivity's shared launcher.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SelectedCityActivity::class.java)
            BaseActivity.startActivity(activity, intent)
        }
    }
}
