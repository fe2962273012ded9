package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.api.resp.IntegralLogResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.ServerResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

// Each request is bound to the owner's lifecycle (until ON_DESTROY) and delivers its result
// to the given listeners on the main thread.
class ApiManager : BaseApiManager() {

    /**
     * 资讯
     */
    private val fzzxApi: FzyxApi = HotPocketApplication.retrofit.create(FzyxApi::class.java)

    /**
     * Every failure reaches onFailListener with code -1, whatever its cause. The message is the
     * throwable's message, or an empty string when it has none. A new subscription is made on each
     * call, so repeated calls run repeated requests.
     */
    fun getIndexArticleList(
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IndexArticleResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // Order matters: subscribeOn and unsubscribeOn keep both the network call and its
        // cancellation on the IO scheduler. observeOn moves only the results to the main thread,
        // so the listeners can touch views. bindUntilEvent cuts the request off once the owner
        // reaches ON_DESTROY, so nothing produced after that point reaches either listener.
        fzzxApi.getIndexArticleList(page, pageSize)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    fun getIndexHotArticleList(
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IndexArticleResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // This uses the same pipeline and failure reporting as getIndexArticleList. Only the
        // endpoint differs.
        fzzxApi.getIndexHotArticleList(page, pageSize)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    // 获取会员积分
    fun getUserIntegralInfo(
            clientId: Int,
            onSuccessListener: (Int, Int) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // The payload is taken straight from data, without ServerResultFunction as
        // getArticleDetail uses. Under RxJava 2, a null data is not passed on: it becomes an error
        // and goes through HttpResultFunction like any other failure. The success listener gets
        // integral first, then totalIntegral.
        fzzxApi.getUserIntegralInfo(clientId)
                .map { response -> response.data }
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it.integral, it.totalIntegral) }, { onFailListener(-1, it.message ?: "") })
    }


    // 获取会员积分记录
    fun getUserIntegralLog(
            clientId: Int,
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IntegralLogResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // clientId comes before page and pageSize, in the order the FzyxApi call takes them. The
        // values are passed through unchecked.
        fzzxApi.getUserIntegralLog(clientId, page, pageSize)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })

    }


    // 获取资讯详情
    fun getArticleDetail(
            articleId: Int,
            onSuccessListener: (IndexArticleResp) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // This single-object call maps through ServerResultFunction, while the list calls use
        // HttpListRespResultFunction.
        fzzxApi.getArticleDetail(articleId)
                .map(ServerResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    // 获取资讯列表中的热点列表
    fun getHouseNewHotArticleList(
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IndexArticleResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // This uses the same pipeline as getIndexArticleList. page and pageSize are passed through
        // as given.
        fzzxApi.getHouseNewHotArticleList(page, pageSize)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

////////////////////////////////////////////////////////////////////
    /**
     * Banner列表
     */


    fun getCleanBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // The banner calls below take no paging arguments. Each one delivers the whole list from a
        // single request, through the same pipeline and -1 failure code as getIndexArticleList.
        fzzxApi.getCleanBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    fun getCleanActivityBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getCleanActivityBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseMainBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getHouseMainBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseMainActivityBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getHouseMainActivityBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    /**
     * 资讯
     */
    fun getIndexBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList. The result is delivered on the main
        // thread.
        fzzxApi.getIndexBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    /**
     * 房屋出租广告栏
     */
    fun getHouseRentingBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getHouseRentingBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRentingActivityBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getHouseRentingActivityBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRenovaBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This uses the same pipeline as getCleanBannerList, with only the endpoint changed.
        fzzxApi.getHouseRenovaBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }
}
