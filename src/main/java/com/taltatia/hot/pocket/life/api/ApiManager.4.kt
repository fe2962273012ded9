package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.CleanHomeProjectResp
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Each request maps the list response, binds to the owner's lifecycle until ON_DESTROY,
// runs on the io scheduler and delivers its result on the main thread.
class ApiManager : BaseApiManager() {
    /**
     * A single service instance, created in init, serves every request made through this manager.
     */
    private val fzzxApi: FzyxApi

    init {
        // getApiService runs once per ApiManager, so each new manager instance builds its own
        // FzyxApi service.
        fzzxApi = getApiService(FzyxApi::class.java)
    }

    /**
     * 搜房助手Banner
     */
    fun getFallowHouseBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // map runs before onErrorResumeNext, so a failure while unwrapping the list response goes
        // through HttpResultFunction just like a network error. Any error still left after that
        // reaches onFailListener with the fixed code -1, and with an empty string when the
        // throwable carries no message. bindUntilEvent is placed ahead of the scheduler operators,
        // so once the owner hits ON_DESTROY the request is disposed and neither listener runs.
        // Because of unsubscribeOn, disposing the upstream call happens on the io scheduler, not
        // on the main thread that triggered ON_DESTROY.
        fzzxApi.getFallowHouseBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 个体门店Banner
     */
    fun getHouseShopBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList; only the endpoint differs, so error codes and
        // lifecycle handling match.
        fzzxApi.getHouseShopBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 出租写字楼Banner
     */
    fun getHouseOfficeBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the office endpoint.
        fzzxApi.getHouseOfficeBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 商铺别墅Banner
     */
    fun getHouseVillaBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the villa endpoint.
        fzzxApi.getHouseVillaBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 厂房出售Banner
     */
    fun getHouseGroundBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the ground endpoint.
        fzzxApi.getHouseGroundBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 厂房出租Banner
     */
    fun getHouseFactoryBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the factory endpoint.
        fzzxApi.getHouseFactoryBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 新房Banner
     */
    fun getHouseNewBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                  lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the new-house endpoint.
        fzzxApi.getHouseNewBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 二手房Banner
     */
    fun getHouseSecondBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // Same chain as getFallowHouseBannerList with the second-hand endpoint.
        fzzxApi.getHouseSecondBannerList()
                .map(HttpListRespResultFunction<BannerResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<BannerResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 房产排行榜
     */
    fun getHouseRankList(type: Int, page: Int, pageSize: Int, onSuccessListener: (ArrayList<HouseRankResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                          lifecycleOwner: LifecycleOwner) {
        // type selects the ranking endpoint: 0 is see, 1 is sell and 2 is click. Any other value,
        // including negatives, falls through to the search ranking rather than failing. page and
        // pageSize go to whichever endpoint is chosen without any checks.
        when (type) {
            0 -> fzzxApi.getHouseRankSeeList(page, pageSize)
            1 -> fzzxApi.getHouseRankSellList(page, pageSize)
            2 -> fzzxApi.getHouseRankClickList(page, pageSize)
            else -> fzzxApi.getHouseRankSearchList(page, pageSize)
        }.map(HttpListRespResultFunction<HouseRankResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<HouseRankResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 清洁轮播列表
     */
    fun getCleanHomeProjectList(onSuccessListener: (ArrayList<CleanHomeProjectResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                lifecycleOwner: LifecycleOwner) {
        // Same chain as the banner requests, but the result is mapped to a CleanHomeProjectResp
        // list.
        fzzxApi.getCleanHomeProjectList()
                .map(HttpListRespResultFunction<CleanHomeProjectResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<CleanHomeProjectResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 整租货架
     */
    fun getShedWholeHouseList(searchKey: String, areaIdentId: Int, bedRoomNumber: Int, leasePrice: Int, square: Int, page: Int, rows: Int,
                          onSuccessListener: (ArrayList<ShedHouseResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                          lifecycleOwner: LifecycleOwner) {
        // All seven filter values and the paging values go to the endpoint exactly as given. An
        // empty searchKey or a zero filter is sent as is, and the server decides what it means.
        fzzxApi.getShedWholeHouseList(searchKey, areaIdentId, bedRoomNumber, leasePrice, square, page, rows)
                .map(HttpListRespResultFunction<ShedHouseResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<ShedHouseResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 日租货架
     */
    fun getShedDayHouseList(searchKey: String, areaIdentId: Int, bedRoomNumber: Int, leasePrice: Int, square: Int, page: Int, rows: Int,
                              onSuccessListener: (ArrayList<ShedHouseResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                              lifecycleOwner: LifecycleOwner) {
        // Takes the same parameters as getShedWholeHouseList and passes them to the day-rent
        // endpoint with no checks.
        fzzxApi.getShedDayHouseList(searchKey, areaIdentId, bedRoomNumber, leasePrice, square, page, rows)
                .map(HttpListRespResultFunction<ShedHouseResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<ShedHouseResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * 合租货架
     */
    fun getShedPartHouseList(searchKey: String, areaIdentId: Int, bedRoomNumber: Int, leasePrice: Int, square: Int, page: Int, rows: Int,
                            onSuccessListener: (ArrayList<ShedHouseResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                            lifecycleOwner: LifecycleOwner) {
        // Takes the same parameters as getShedWholeHouseList and passes them to the shared-rent
        // endpoint with no checks.
        fzzxApi.getShedPartHouseList(searchKey, areaIdentId, bedRoomNumber, leasePrice, square, page, rows)
                .map(HttpListRespResultFunction<ShedHouseResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<ShedHouseResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }
}
