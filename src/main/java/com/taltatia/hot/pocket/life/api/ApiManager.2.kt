package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsCategoryResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompCaseResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompTeamResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpListRequestListener1
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpListRequestListener2
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpRequestListener5
import com.taltatia.hot.pocket.life.api.retrofit2.BindToHttpRequestListener6
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.ServerResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Every request method builds the same chain: unwrap the response, turn errors into listener
 * calls, tie the call to the caller's lifecycle, and move work between threads. Change one chain
 * and the others need the same change.
 */
class ApiManager : BaseApiManager() {

    /**
     * Each ApiManager creates its own ApiRetrofit and service proxy, so every new instance repeats
     * that setup.
     */
    private val fzzxApi: com.taltatia.hot.pocket.life.api.FzyxApi = ApiRetrofit().retrofit.create(FzyxApi::class.java)

    /**
     * 分页获取装修公司
     */
    fun getListPageRenovaComp(
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RenovaCompResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // map comes before onErrorResumeNext, so an exception thrown while unwrapping the list
        // goes through HttpResultFunction just like a network error. bindUntilEvent ends the
        // stream at ON_DESTROY, so neither listener runs after the owner is destroyed.
        // subscribeOn(io) runs the request off the main thread. Cancelling on destroy also happens
        // on io. observeOn(main) means both listeners run on the main thread and may touch views.
        fzzxApi.getListPageRenovaComp(page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }


    /**
     * 获取装修咨询类目
     */
    fun getListRenovaCmsCategory(
        onSuccessListener: (ArrayList<RenovaCmsCategoryResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // Takes no page or pageSize, so the whole category list arrives in one response.
        fzzxApi.getListRenovaCmsCategory()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }


    /**
     * 根据类目获取装修资讯
     */
    fun getListRenovaCmsByCategory(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RenovaCmsResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getListRenovaCmsByCategory(categoryId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    /**
     * 通过装修公司ID获取团队成员
     */
    fun getRenovaCompTeam(
        compId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RenovaCompTeamResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // Paged by compId. The success listener gets RenovaCompTeamResp items through the same
        // list unwrapping as the other paged calls.
        fzzxApi.getRenovaCompTeam(compId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )

    }

    /**
     * 通过装修公司ID获取案例
     */
    fun getListPageRenovaCase(
        compId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RenovaCompCaseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // Same compId paging as getRenovaCompTeam, but the success listener gets
        // RenovaCompCaseResp items.
        fzzxApi.getListPageRenovaCase(compId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    /**
     * 通过装修公司ID获取装修公司详情
     */
    fun getRenovaCompInfo(
        compId: Int,
        onSuccessListener: (RenovaCompResp) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This is the only call here that returns a single object, not a list. So it uses
        // ServerResultFunction and listeners 5 and 6, and onSuccessListener gets one
        // RenovaCompResp instead of an ArrayList.
        fzzxApi.getRenovaCompInfo(compId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpRequestListener5(onSuccessListener),
                BindToHttpRequestListener6(onFailListener)
            )
    }

    /**
     * 房屋推荐
     */
    fun getHouseRecommendList(
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // This passes null as the first argument to the endpoint that the overload below calls
        // with buildId. The two overloads differ only in that argument.
        fzzxApi.getHouseRecommendList(null, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    /**
     * 更多房屋推荐
     */
    fun getMoreHouseRecommendList(
        hourseId: Int,
        bedRoomNumber: Int,
        livingRoomNumber: Int,
        square: Double,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // hourseId is sent as its decimal text, for example 42 becomes "42". The other ids in this
        // class are passed as Int. square is passed as a Double unchanged.
        fzzxApi.getMoreHouseRecommendList(
            hourseId.toString(),
            bedRoomNumber,
            livingRoomNumber,
            square,
            page,
            pageSize
        )
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }


    /**
     * Overload of the method above, told apart only by the extra leading Int. A call like (1, 20,
     * onSuccess, onFail, owner) picks the version without buildId. Dropping the first argument by
     * mistake still compiles, but it hits the null variant.
     */
    fun getHouseRecommendList(
        buildId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getHouseRecommendList(buildId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    fun getHouseRecommendListByHouseId(
        houseId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getHouseRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }


    /**
     * 获取附近小区推荐
     */
    fun getHouseNearRecommendListByHouseId(
        houseId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,

        lifecycleOwner: LifecycleOwner
    ) {
        // Same chain and parameters as getHouseRecommendListByHouseId and
        // getHouseNearGoodRecommendListByHouseId. Only the FzyxApi endpoint differs, so swapping
        // the method name changes which list the caller gets.
        fzzxApi.getHouseNearRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    /**
     * 获取附近优选推荐
     */
    fun getHouseNearGoodRecommendListByHouseId(
        houseId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getHouseNearGoodRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

    /**
     * 获取附近推荐
     */
    fun getHouseNearByRecommendList(
        buildId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // Keyed by buildId like the getHouseRecommendList overload, not by houseId like the nearby
        // calls above it.
        fzzxApi.getHouseNearByRecommendList(buildId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BindToHttpListRequestListener1(onSuccessListener),
                BindToHttpListRequestListener2(onFailListener)
            )
    }

}
