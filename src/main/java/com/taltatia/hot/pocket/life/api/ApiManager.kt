package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpResponse
import com.taltatia.hot.pocket.life.api.retrofit2.converter.gson.GsonConverterFactory
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.interceptor.ApiSignInterceptor
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mlxy.utils.MD5
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiManager private constructor() : BaseApiManager() {

    /**
     * 单例
     */
    companion object {
        val instance : ApiManager by lazy{
            ApiManager()
        }
    }

    val okhttpClient: OkHttpClient
    private val retrofit: Retrofit
    private val fzzxApi: FzyxApi

    init {
        var builder = getOkHttpClientBuilder()
        builder.addInterceptor(ApiSignInterceptor())
        okhttpClient = builder.build()
        retrofit = Retrofit.Builder().client(okhttpClient).baseUrl("https://api.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        fzzxApi = retrofit.create(FzyxApi::class.java)
    }

    override fun getFilterUrls(): ArrayList<String> {
        var filters = arrayListOf<String>(
                "https://api.example/api/user/signUp",
                "https://api.example/api/user/signIn"
        )
        return filters
    }

    fun getSmsCode(mobile: String, onSuccessListener: () -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getSmsCode(mobile).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }

    fun getArea(grade: Int, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getArea(grade).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })

    }

    fun getChildrenArea(identId: Int = 0, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getChildrenArea(identId).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }


    fun getChildrenArea(identId: Int = 0, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit) {
        fzzxApi.getChildrenArea(identId).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }

    fun register(
            mobile: String,
            password: String,
            code: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.register(mobile, MD5.encode(password), code).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)
                })
    }

    fun modifyPasswordByCode(
            mobile: String,
            password: String,
            code: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.modifyPasswordByCode(mobile, MD5.encode(password), code).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)
                })
    }

    fun login(mobile: String, password: String,
              onSuccessListener: (userResp: UserResp) -> Unit,
              onFailListener: (code: Int?, msg: String?) -> Unit,
              lifecycleOwner: LifecycleOwner) {
        fzzxApi.login(mobile, MD5.encode(password)).map { it: HttpResponse<UserResp?> ->
            return@map it.model

        }.onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, {
                    onFailListener(null, it.message)
                })
    }

    fun loginByCode(mobile: String, code: String,
                    onSuccessListener: (userResp: UserResp) -> Unit,
                    onFailListener: (code: Int?, msg: String?) -> Unit,
                    lifecycleOwner: LifecycleOwner) {
        fzzxApi.loginByCode(mobile, code).map { it: HttpResponse<UserResp?> ->
            return@map it.model

        }.onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, {
                    onFailListener(null, it.message)
                })
    }

    fun updateUserInfo(
            userId: Int,
            nickname: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.updateUserInfo(userId, nickname).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)
                })
    }

    fun getDecorationBusinesList(
            searchKey: String,
            shopTypeEnumValue: Int,
            areaIdentId: Int,
            streetIdentId: Int,
            page: Int,
            rows: Int,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner) {
        fzzxApi.getDecorationBusinesList(searchKey,
                shopTypeEnumValue,
                areaIdentId,
                streetIdentId,
                page,
                rows).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener()
                }, {
                    onFailListener(null, it.message)
                })
    }

    fun getNewBuildingList(searchKey: String, averagePrice: String? = null, areaIdentId: Int? = null, streetIdentId: Int? = null, page: Int, rows: Int, onSuccessListener: (buildingArray: ArrayList<HouseBuildingResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getNewBuildingList(searchKey,averagePrice, areaIdentId, streetIdentId, page, rows).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSuccessListener(it)
                }, {
                    onFailListener(null, it.message)
                })
    }

}
