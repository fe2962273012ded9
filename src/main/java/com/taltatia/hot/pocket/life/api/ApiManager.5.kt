package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.milavio.android.support.utils.TimeUtils
import com.taltatia.hot.pocket.life.api.resp.HouseBaikeResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.api.retrofit2.ListSuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.ListFailConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.SuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.FailConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * Every request method follows the same chain: call FzyxApi, unwrap the response, route errors
 * through HttpResultFunction, stop at ON_DESTROY of the given owner, do network work on the io
 * scheduler, and deliver callbacks on the Android main thread.
 */
class ApiManager : BaseApiManager() {
    //房资——信息资讯Api
    private val fzzxApi: FzyxApi = retrofit2.create(FzyxApi::class.java)


    /**
     * 获取房屋百科列表
     */
    fun getHouseBaikeList(type: String,
                          page: Int,
                          rows: Int,
                          onSuccessListener: (list: ArrayList<HouseBaikeResp>) -> Unit,
                          onFailListener: (status: Int, message: String) -> Unit,
                          lifecycleOwner: LifecycleOwner){
        // The operator order matters. map comes before onErrorResumeNext, so exceptions thrown
        // while unwrapping reach the fail listener too. observeOn comes last, so both listeners
        // run on the main thread and may touch views. The Disposable is dropped here, so the
        // ON_DESTROY binding is the only thing that stops this request.
        fzzxApi.getHouseBaikeList(type, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListSuccessConsumer(onSuccessListener),
                        ListFailConsumer(onFailListener))
    }

    /**
     * 获取二手房列表
     */
    fun getHouseSecondHandList(usageType: String,
                               searchKey: String,
                               areaIdentId: Int?,
                               streetIdentId: Int?,
                               housePrice: String,
                               bedRoomNumber: Int?,
                               longitude: Double?,
                               latitude: Double?,
                               page: Int,
                               rows: Int,
                               onSuccessListener: (list: ArrayList<HouseResp>) -> Unit,
                               onFailListener: (status: Int, message: String) -> Unit,
                               lifecycleOwner: LifecycleOwner){
        // The nullable filters and coordinates are handed to FzyxApi exactly as given. Callers
        // pass null to leave a filter unset.
        fzzxApi.getSecondHandHouseList(usageType, searchKey, areaIdentId, streetIdentId, housePrice, bedRoomNumber, longitude, latitude, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListSuccessConsumer(onSuccessListener),
                        ListFailConsumer(onFailListener))
    }

    /**
     * 房屋租售列表
     */
    fun getHouseRentingList(searchKey: String,
                            areaIdentId: String,
                            streetIdentId: String,
                            housePrice: String,
                            bedRoomNumber: String,
                            longitude: String,
                            latitude: String,
                            page: Int,
                            rows: Int,
                            onSuccessListener: (list: ArrayList<HouseResp>) -> Unit,
                            onFailListener: (status: Int, message: String) -> Unit,
                            lifecycleOwner: LifecycleOwner){
        // Unlike the second-hand list, every filter here is a non-null String. Callers must supply
        // a string even when a filter is unused.
        fzzxApi.getHouseRentingList(searchKey, areaIdentId, streetIdentId, housePrice, bedRoomNumber, longitude, latitude, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListSuccessConsumer(onSuccessListener),
                        ListFailConsumer(onFailListener)
                )
    }

    /**
     * 楼盘详情
     */
    fun getHouseBuildingDetail(buildingId: Int,
                               clientId: Int,
                               onSuccessListener: (houseBuildingDetailResp: HouseBuildingDetailResp) -> Unit,
                               onFailListener: (status: Int, message: String) -> Unit,
                               lifecycleOwner: LifecycleOwner): Disposable{
        // This call returns the Disposable, so a caller can cancel before ON_DESTROY. The response
        // is a single object unwrapped by HouseBuildingDetailMapper, not a list.
        return fzzxApi.getHouseBuildingDetail(buildingId, clientId)
                .map(HouseBuildingDetailMapper())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HouseBuildingDetailSuccessConsumer(onSuccessListener),
                        HouseBuildingDetailFailConsumer(onFailListener)
                )
    }

    /**
     * 房屋详情
     */
    fun getHouseDetail(houseId: Int,
                       clientId: Int,
                       onSuccessListener: (array: ArrayList<PhotoResp>, saleManResp: SaleManResp, houseResp: HouseResp, houseLeasePublish: HouseDetailLeaseResp, likeCount: Int) -> Unit,
                       onFailListener: (status: Int, message: String) -> Unit,
                       lifecycleOwner: LifecycleOwner): Disposable{
        // HouseDetailMapper splits one response into the five values the success listener
        // receives: photos, salesman, house, lease info and like count.
        return fzzxApi.getHouseDetail(houseId, clientId)
                .map(HouseDetailMapper())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HouseDetailSuccessConsumer(onSuccessListener),
                        HouseDetailFailConsumer(onFailListener)
                )
    }

    /**
     * 房屋视频列表
     */
    fun getHouseVideoList(houseId: Int,
                          onSuccessListener: (list: ArrayList<HouseVideoResp>) -> Unit,
                          onFailListener: (status: Int, message: String) -> Unit,
                          lifecycleOwner: LifecycleOwner): Disposable{
        // HouseVideoMapper reshapes the raw response first. HttpListRespResultFunction then
        // unwraps the reshaped list. Swapping the two maps would hand the list function the
        // unreshaped response.
        return fzzxApi.getHouseVideoList(houseId)
                .map(HouseVideoMapper())
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListSuccessConsumer(onSuccessListener),
                        ListFailConsumer(onFailListener)
                )
    }

    /**
     * 搜索楼盘
     */
    fun searchHouseBuilding(searchKey: String,
                            page: Int,
                            rows: Int,
                            onSuccessListener: (list: ArrayList<HouseBuildingResp>) -> Unit,
                            onFailListener: (status: Int, message: String) -> Unit,
                            lifecycleOwner: LifecycleOwner): Disposable{
        // Same list chain as the other list methods, but it returns the Disposable so a search can
        // be cancelled before ON_DESTROY.
        return fzzxApi.searchHouseBuilding(searchKey, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListSuccessConsumer(onSuccessListener),
                        ListFailConsumer(onFailListener)
                )
    }

    /**
     * 租售发布
     */
    fun addHousePublish(clientId: Int,
                        isRent: Boolean,
                        buildingId: Int,
                        address: String,
                        buildNumber: String,
                        number: String,
                        bedRoomNumber: Int,
                        livingRoomNumber: Int,
                        toiletNumber: Int,
                        square: Double,
                        sellPrice: Double,
                        realname: String,
                        mobile: String,
                        onSuccessListener: () -> Unit,
                        onFailListener: (Int, String) -> Unit,
                        lifecycleOwner: LifecycleOwner): Disposable{
        // Values are mixed Int, Double and String, so the map is typed Any.
        val map = hashMapOf<String, Any>()
        map["clientId"] = clientId
        // "kind" is 3 for a rental listing and 2 otherwise. Both branches set it, so the key is
        // always present.
        if (isRent){
            map["kind"] = 3
        } else {
            map["kind"] = 2
        }

        // A buildingId of zero or less leaves the key out entirely, so the request carries no
        // building reference and the free-text address stands alone.
        if (buildingId > 0){
            map["buildingId"] = buildingId
        }
        map["address"] = address
        map["buildNumber"] = buildNumber
        map["number"] = number
        map["bedRoomNumber"] = bedRoomNumber
        map["livingRoomNumber"] = livingRoomNumber
        map["toiletNumber"] = toiletNumber
        map["square"] = square
        map["sellPrice"] = sellPrice
        map["realname"] = realname
        map["mobile"] = mobile
        // OperaterRespResultFunction only checks the outcome. The success listener takes no
        // arguments because no payload is passed on.
        return fzzxApi.addHousePublish(map)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener))
    }

    /**
     * 房屋估价
     */
    fun addHouseAppraisal(realname: String,
                          mobile: String,
                          buildingId: Int,
                          orientationsName: String,
                          buildDate: Date,
                          bedRoomNumber: Int,
                          livingRoomNumber: Int,
                          toiletNumber: Int,
                          square: Double,
                          onSuccessListener: () -> Unit,
                          onFailListener: (Int, String) -> Unit,
                          lifecycleOwner: LifecycleOwner): Disposable{
        val map = hashMapOf<String, Any>()
        // As in addHousePublish, buildingId is sent only when positive.
        if (buildingId > 0) map["buildingId"] = buildingId
        map["square"] = square
        map["bedRoomNumber"] = bedRoomNumber
        map["livingRoomNumber"] = livingRoomNumber
        map["toiletNumber"] = toiletNumber
        // buildDate is sent as a string formatted with TimeUtils.DATE_FORMAT_DATE, not as a
        // timestamp.
        map["buildDate"] = TimeUtils.getTime(buildDate.time, TimeUtils.DATE_FORMAT_DATE)
        map["realname"] = realname
        map["mobile"] = mobile
        map["orientationsName"] = orientationsName
        when(orientationsName){
            "南"-> map["orientationsName"] = "南"
            "北"-> map["orientationsName"] = "北"
            "东"-> map["orientationsName"] = "东"
            "西"-> map["orientationsName"] = "西"

            "东南"-> map["orientationsName"] = "东南"
            "东北"-> map["orientationsName"] = "东北"
            "东西"-> map["orientationsName"] = "东西"
            "南北"-> map["orientationsName"] = "南北"

            "西南"-> map["orientationsName"] = "西南"
            "西北"-> map["orientationsName"] = "西北"
        }
        // Same outcome-only chain as addHousePublish. Failures arrive as a status and a message
        // through FailConsumer.
        return fzzxApi.addHouseAppraisal(map)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener))
    }

}
