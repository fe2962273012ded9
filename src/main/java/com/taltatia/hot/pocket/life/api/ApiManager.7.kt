package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.milavio.android.support.utils.TimeUtils
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpRequestFailConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpRequestSuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.SubscribeApiFailConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.SubscribeApiSuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// Request methods for renting out houses, renting recommendations, housekeeping
// and renovation choices. Each one calls the API, applies the error mapping,
// binds the request to the lifecycle owner and returns the subscription.
class ApiManager private constructor(private val fzzxApi: FzyxApi) : BaseApiManager() {

    //房屋管理
    /**
     * 添加出租
     * @param userId 用户ID
     * @param name 用户姓名
     * @param phone 用户手机
     * @param buildName 楼盘名称
     * @param houseNo 房号
     * @param rentPrice 期望租金
     * @param houseRoom 房屋单室类型id
     * @param houseRoomName 房屋单室类型 名称
     * @param houseSquare 面积
     * @param houseRenova 房屋装修类型id
     * @param houseRenovaName 房屋装修类型id 名称
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun addRentOutHouse(userId: Int, name: String, phone: String, buildName: String, houseNo: String,
                        rentPrice: Double, houseRoom: String, houseRoomName: String, houseSquare: Double,
                        houseRenova: String, houseRenovaName: String,
                        onSuccessListener: () -> Unit,
                        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // The map step comes before onErrorResumeNext, so an exception thrown while mapping the
        // response also goes through HttpResultFunction and then to the fail consumer. If
        // onErrorResumeNext moved above map, such exceptions would skip that handling.
        val disposable:Disposable = fzzxApi.addRentOutHouse(userId, name, phone, buildName, houseNo, rentPrice,
                houseRoom, houseRoomName, houseSquare, houseRenova, houseRenovaName)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindToHttpRequestSuccessConsumer(onSuccessListener),BindToHttpRequestFailConsumer(onFailListener))
        // Callers may dispose this early to drop the result. Otherwise bindUntilEvent ends the
        // stream when lifecycleOwner reaches ON_DESTROY, and neither callback runs after that.
        // Because of unsubscribeOn(io), the upstream teardown on disposal runs on an io thread,
        // not on the caller's thread.
        return disposable
    }

    /**
     * 房屋出租 租房大类
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getHouseRoomTypeForRenting(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This chain has no map step, so the response goes straight to SubscribeApiSuccessConsumer
        // with the list callback. Only errors from the call itself pass through
        // HttpResultFunction. subscribeOn(io) keeps the request off the main thread.
        // observeOn(mainThread) makes both callbacks run on the main thread, so they can update
        // views.
        return fzzxApi.getHouseRoomTypeForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 房屋出租 装修类型
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getHouseRenovaTypeForRenting(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getHouseRenovaTypeForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 房屋出租 匹配度
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getHouseMatchingForRenting(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getHouseMatchingForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 推荐租房
     * @param userId 用户ID
     * @param name 用户姓名
     * @param phone 用户手机
     * @param houseAdd 业主地址
     * @param housePrice 期望租金
     * @param houseRoom 房屋单室类型id
     * @param houseRoomName 房屋单室类型 名称
     * @param houseSquare 面积
     * @param houseRenova 房屋装修类型id
     * @param houseRenovaName 房屋装修类型id 名称
     * @param houseMatching 匹配度id
     * @param houseMatchingName 匹配度 名称
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun addRecomendRentingHouse(userId: Int, name: String, phone: String, houseAdd: String, housePrice: String,
                        houseRoom: String, houseRoomName: String, houseSquare: String, houseRenova: String,
                        houseRenovaName: String, houseMatching: String, houseMatchingName: String,
                        onSuccessListener: () -> Unit,
                        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // the last argument repeats houseMatchingName
        val disposable:Disposable = fzzxApi.addRecomendRentingHouse(userId, name, phone, houseAdd, housePrice,
            houseRoom, houseRoomName, houseSquare, houseRenova, houseRenovaName, houseMatching, houseMatchingName,houseMatchingName)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindToHttpRequestSuccessConsumer(onSuccessListener),BindToHttpRequestFailConsumer(onFailListener))
        // Disposing early drops the result. If nothing disposes it, the stream ends at ON_DESTROY
        // of lifecycleOwner.
        return disposable
    }

    //房屋托管
    /**
     * 房屋托管 请求类型列表
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getRecomendHouseKeepingCleanType(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getRecomendHouseKeepingCleanType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 房屋托管 套餐列表
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getRecomendHouseKeepingProjectType(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getRecomendHouseKeepingProjectType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 房屋托管提交
     * @param userId 用户ID
     * @param name 用户姓名
     * @param phone 用户手机
     * @param houseAdd 业主地址
     * @param cleanType 保洁频率
     * @param cleanTypeName 保洁频率 名称
     * @param cleanProject 保洁项目
     * @param cleanProjectName 保洁项目 名称
     * @param cleanTime 托管开始时间
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun addRecomendHouseKeeping(userId: Int, name: String, phone: String, houseAdd: String, cleanType: String,
                        cleanTypeName: String, cleanProject: String, cleanProjectName: String, cleanTime: Long,
                        onSuccessListener: () -> Unit,
                        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // cleanTime goes through TimeUtils.getTime before it is sent, so callers pass the Long and
        // not an already formatted value. The chain below matches addRentOutHouse, with mapping
        // before the error handling.
        val disposable:Disposable = fzzxApi.addRecomendHouseKeeping(userId, name, phone, houseAdd, cleanType,
            cleanTypeName, cleanProject, cleanProjectName, TimeUtils.getTime(cleanTime))
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindToHttpRequestSuccessConsumer(onSuccessListener),BindToHttpRequestFailConsumer(onFailListener))
        // Disposing early drops the result. If nothing disposes it, the stream ends at ON_DESTROY
        // of lifecycleOwner.
        return disposable
    }

    //房屋装修
    /**
     * 房屋装修 装修风格列表
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getRecomendRenovaFashionType(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getRecomendRenovaFashionType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }

    /**
     * 房屋装修 单室类型列表
     * @param onSuccessListener 成功时的回调[]
     * @param onFailListener    失败时的回调(失败码，失败描述)
     * @param lifecycleOwner    lifecycleowner owner
     * @return  disposable
     */
    fun getRecomendRenovaRoomType(
        onSuccessListener: (TypesList: ArrayList<RecomendHouseLayoutResp>) -> Unit,
        onFailListener:(code:Int,errorMsg:String)->Unit,lifecycleOwner: LifecycleOwner): Disposable {
        // This uses the same chain as getHouseRoomTypeForRenting with only the endpoint changed. A
        // change to the threading or error handling there should be made here too.
        return fzzxApi.getRecomendRenovaRoomType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                SubscribeApiFailConsumer(onFailListener))
    }


}
