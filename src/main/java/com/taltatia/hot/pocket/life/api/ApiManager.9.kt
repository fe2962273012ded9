package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

import com.google.gson.JsonObject
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Singleton that wraps FzyxApi. Every method subscribes at once and returns the Disposable, so the
 * request starts on call and the caller may dispose it early. Work runs on the io scheduler and
 * both listeners run on the main thread. The chain is cut when the owner reaches ON_DESTROY, after
 * which no listener is called. The fail listener always receives code -1 and the throwable's
 * message, which may be null.
 */
class ApiManager private constructor() : BaseApiManager() {

    private val fzzxApi: FzyxApi

    private object Holder {
        val INSTANCE = ApiManager()
    }

    companion object {
        /**
         * The instance is made on first access only; lazy synchronizes by default, so concurrent
         * first calls share one ApiManager.
         */
        val instance: ApiManager by lazy { Holder.INSTANCE }
    }

    init {
        // Every request in this class is built against PATH_HOST.
        fzzxApi = createApi(FzyxApi::class.java, PATH_HOST)
    }

    /**
     * 删除浏览记录
     */
    fun delBrowseRecord(id : Long,onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // The id goes to the api as a String here, while the other delete calls pass the Long
        // directly.
        return fzzxApi.delBrowseRecord(id.toString()).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 获取销售列表
     */
    fun getSalemanList(clientId: Int, isRent: Boolean, page: Int ,pageSize : Int,
                       onSuccessListener: (ArrayList<JsonObject>) -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // isRent is sent as 3 when true and 2 when false in the second argument; the server
        // receives only these two values from this method.
        return fzzxApi.getSalemanList(clientId,if(isRent) 3 else 2 ,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 获取新房销售列表
     */
    fun getSalemanListForHouseNew(clientId: Int, page: Int ,pageSize : Int,
                       onSuccessListener: (ArrayList<JsonObject>) -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        return fzzxApi.getSalemanListForHouseNew(clientId,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除楼盘预约记录
     */
    fun delBuildingReserveRecord(id: Long, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // Same pipeline as delBrowseRecord: OperaterRespResultFunction maps the response, and
        // errors pass through HttpResultFunction before reaching the fail listener.
        return fzzxApi.delBuildingReserveRecord(id).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 获取预约楼盘列表
     */
    fun getHouseBuildingReserveList(clientId: Int, page: Int ,pageSize : Int,
                       onSuccessListener: (ArrayList<HouseResp>) -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // HttpListRespResultFunction yields the list that the success listener receives.
        return fzzxApi.getHouseBuildingReserveList(clientId,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 获取我收藏的楼盘
     */
    fun getHouseCollectionListPage(clientId: Int,kind:Int, page: Int ,pageSize : Int,
                       onSuccessListener: (ArrayList<HouseResp>) -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // kind is passed through unchanged, between clientId and page.
        return fzzxApi.getHouseCollectionListPage(clientId,kind,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除收藏楼盘
     */
    fun delHouseCollection(id: Long, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        return fzzxApi.delHouseCollection(id).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 添加楼盘浏览记录，结果与失败均不处理
     */
    fun addHouseBrowseRecord(clientId: Int, houseId: Int, lifecycleOwner: LifecycleOwner): Disposable {
        // Both consumers are empty on purpose: the success value is dropped, and failures are
        // swallowed rather than left without an onError handler, which RxJava would report as an
        // unhandled error.
        return fzzxApi.addHouseBrowseRecord(clientId,houseId).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
    }

    /**
     * 获取订阅楼盘列表
     */
    fun getHouseSubscriptionListPage(clientId: Int, page: Int ,pageSize : Int,
                       onSuccessListener: (ArrayList<HouseResp>) -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        return fzzxApi.getHouseSubscriptionListPage(clientId,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除楼盘订阅
     */
    fun delHouseSubscription(id: Long, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // As in delBrowseRecord, the Long id is turned into its decimal String, e.g. 42 becomes
        // "42".
        return fzzxApi.delHouseSubscription(id.toString()).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 修改我的团队成员备注
     */
    fun remarkMyTeam(id: String,remark : String, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // id is already a String and goes to the api with remark as given.
        return fzzxApi.remarkMyTeam(id,remark).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }
}
