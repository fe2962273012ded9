/*
 * Wraps one shared Retrofit client for the FzyxApi interface and turns each remote call into an
 * RxJava chain that ends in callbacks the caller supplies. The init block builds the OkHttp client
 * from the base class builder plus the signing interceptor, then Retrofit with Gson conversion and
 * the RxJava2 call adapter, then the FzyxApi proxy that every request method starts from. Most
 * methods follow one path: call the endpoint, map the reply through a result function for lists,
 * single objects or plain operations, route errors through HttpResultFunction, end the stream at
 * the owner's ON_DESTROY, run on the io scheduler and deliver on the main thread. From the
 * building detail call onward the methods return the Disposable so callers can cancel early; the
 * earlier ones return nothing and rely on the lifecycle binding alone.
 */
package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.milavio.android.support.utils.TimeUtils
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.CleanHomeProjectResp
import com.taltatia.hot.pocket.life.api.resp.CommisionResp
import com.taltatia.hot.pocket.life.api.resp.HouseBaikeResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.api.resp.IntegralLogResp
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsCategoryResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompCaseResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompTeamResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.api.resp.WalletResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.FailConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.SubscribeApiSuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.SuccessConsumer
import com.taltatia.hot.pocket.life.api.retrofit2.converter.gson.GsonConverterFactory
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.ServerResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.interceptor.ApiSignInterceptor
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import mlxy.utils.MD5
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The constructor is private, so the singleton below is the only way to get an instance. Every
 * instance builds its own OkHttp client and Retrofit proxy, so a second instance would mean a
 * second connection pool and interceptor chain.
 */
class ApiManager private constructor() : BaseApiManager() {

    /**
     * Holder is a Kotlin object, so INSTANCE is created the first time Holder is touched, under
     * the JVM's class initialisation lock. As a result the init block below runs once even if
     * several threads ask for the instance at the same moment.
     */
    internal object Holder {
        val INSTANCE = ApiManager()
    }

    /**
     * 单例
     */
    companion object {
        /**
         * lazy uses its default synchronized mode: the first read forwards to Holder.INSTANCE and
         * caches it, and later reads return the cached object. Both layers yield the same
         * ApiManager, so callers can use either instance or getInstance().
         */
        val instance : ApiManager by lazy{
            Holder.INSTANCE
        }

        /**
         * The property instance already compiles to a JVM getter named getInstance on the
         * companion, and this function would have the same JVM signature. The rename avoids that
         * clash: Kotlin callers write getInstance(), and Java callers see obtainInstance().
         */
        @JvmName("obtainInstance")
        fun getInstance(): ApiManager = instance
    }

    /**
     * Public, so the same client can be reached from outside this class. It is the exact client
     * Retrofit sends every request through, including the ApiSignInterceptor that init adds.
     */
    val okhttpClient: OkHttpClient
    /**
     * Built once in init and used only to create fzzxApi. Nothing after construction reads it
     * again.
     */
    private val retrofit: Retrofit
    /**
     * This is the Retrofit-generated proxy for FzyxApi. Every request method here calls one of its
     * endpoint methods and then adds its own mapping, threading and lifecycle steps.
     */
    private val fzzxApi: FzyxApi

    /**
     * All three vals lack initialisers, so they must be assigned here, and the order matters:
     * retrofit needs okhttpClient, and fzzxApi needs retrofit. Moving a line up would read an
     * unassigned val and fail to compile.
     */
    init {
        // The builder comes from BaseApiManager, so whatever the base class configures (timeouts,
        // other interceptors) is already in place before the signing interceptor is added.
        var builder = getOkHttpClientBuilder()
        // The interceptor is added before build(), so every call made through this client passes
        // through ApiSignInterceptor, and so does every method below. An interceptor added after
        // build() would not reach the client.
        builder.addInterceptor(ApiSignInterceptor())
        okhttpClient = builder.build()
        // The base URL comes from the JVM system property api.base.url, with a built-in default.
        // Retrofit rejects a base URL whose path does not end in a slash, so an override must end
        // with one, or building the singleton throws on first access.
        retrofit = Retrofit.Builder().client(okhttpClient).baseUrl(System.getProperty("api.base.url", "https://api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        // create only builds the proxy. The Observables it returns are cold under the RxJava2
        // adapter, so no request is sent until a method below subscribes.
        fzzxApi = retrofit.create(FzyxApi::class.java)
    }

    /**
     * Because this is a getter, the list is built again on every read; the base class never sees a
     * shared mutable list. The two entries are the full sign-up and sign-in URLs on the built-in
     * host, and they do not follow an api.base.url override.
     */
    override val filterUrls: ArrayList<String> get() = arrayListOf<String>(
            "https://api.example/api/user/signUp",
            "https://api.example/api/user/signIn"
    )

    /**
     * No Disposable is returned, so the only way this request stops early is the ON_DESTROY
     * binding. onFailListener receives null for the code and only the throwable's message, which
     * may itself be null.
     */
    fun getSmsCode(mobile: String, onSuccessListener: () -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        // OperaterRespResultFunction maps an operation reply that carries no payload the caller
        // needs. Errors raised in that mapping step also pass through HttpResultFunction, because
        // onErrorResumeNext sits after map.
        fzzxApi.getSmsCode(mobile).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The value emitted by OperaterRespResultFunction is dropped. A successful
                    // mapped reply is all the caller is told about.
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }

    /**
     * grade is forwarded unchanged. HttpListRespResultFunction turns the reply into the
     * ArrayList<AreaResp> the listener takes, so the listener's element type must match what the
     * endpoint declares.
     */
    fun getArea(grade: Int, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getArea(grade).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list from HttpListRespResultFunction is handed over as is. It can be
                    // empty, so callers should not assume a first element.
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })

    }

    /**
     * identId defaults to 0, so a call that names only the listeners and owner asks for the
     * children of 0. Each explicit identId is passed straight to the endpoint.
     */
    fun getChildrenArea(identId: Int = 0, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        fzzxApi.getChildrenArea(identId).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // It runs on the main thread because of observeOn above, so the listener can
                    // update views directly.
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }


    /**
     * This is the same request as the overload above but without bindUntilEvent, and Kotlin picks
     * it when no LifecycleOwner is passed. The callbacks then run whenever the reply arrives, even
     * after the calling screen is gone, and nothing returned here can stop it.
     */
    fun getChildrenArea(identId: Int = 0, onSuccessListener: (areaArray: ArrayList<AreaResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit) {
        fzzxApi.getChildrenArea(identId).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // There is no lifecycle guard, so this listener may run after the caller's
                    // views are destroyed. The listener itself has to cope with that.
                    onSuccessListener(it)
                }, { throwable ->
                    onFailListener(null, throwable.message)

                })
    }

    /**
     * register, modifyPasswordByCode and login all send the password through MD5.encode. mobile
     * and the verification code go out unchanged.
     */
    fun register(
            mobile: String,
            password: String,
            code: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        // The hash is computed on the calling thread before the Observable exists. Only the
        // network call moves to the io scheduler.
        fzzxApi.register(mobile, MD5.encode(password), code).map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success carries no user data. Callers that need the new account details must
                    // log in separately.
                    onSuccessListener()
                }, { throwable ->
                    onFailListener(null, throwable.message)
                })
    }

    /**
     * This has the same shape as register: the new password is hashed with MD5.encode, and the
     * mobile and code are passed raw. The fail listener again receives a null code and a possibly
     * null message.
     */
    fun modifyPasswordByCode(
            mobile: String,
            password: String,
            code: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        // Any failure here is reported only through the throwable's message. The null code gives
        // callers no way to tell a wrong code apart from a network error.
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

    /**
     * Unlike the methods above, the fail listener takes a non-null Int and String, and both
     * outcomes go through dedicated consumer classes instead of lambdas. LoginMapper's output type
     * has to be what LoginSuccessConsumer accepts, because only error routing sits between them.
     */
    fun login(mobile: String, password: String,
              onSuccessListener: (userResp: UserResp) -> Unit,
              onFailListener: (code: Int, msg: String) -> Unit,
              lifecycleOwner: LifecycleOwner) {
        // The password is hashed with MD5.encode, the same way register and modifyPasswordByCode
        // send theirs. A change to the hashing in one place has to be made in all three.
        fzzxApi.login(mobile, MD5.encode(password)).map(LoginMapper)
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSuccessConsumer(onSuccessListener), LoginFailConsumer(onFailListener))
    }

    /**
     * The code is sent as typed, with no hashing. The mapper and both consumers are separate
     * classes from login's, so a change to the login reply shape has to be made in both sets.
     */
    fun loginByCode(mobile: String, code: String,
                    onSuccessListener: (userResp: UserResp) -> Unit,
                    onFailListener: (code: Int, msg: String) -> Unit,
                    lifecycleOwner: LifecycleOwner) {
        // LoginByCodeMapper and its consumers decide which code and message reach onFailListener.
        // This method adds no defaults of its own.
        fzzxApi.loginByCode(mobile, code).map(LoginByCodeMapper)
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginByCodeSuccessConsumer(onSuccessListener), LoginByCodeFailConsumer(onFailListener))
    }

    /**
     * userId and nickname are the only fields sent. Success delivers nothing, so callers keep
     * their own copy of the new nickname.
     */
    fun updateUserInfo(
            userId: Int,
            nickname: String,
            onSuccessListener: () -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner
    ) {
        // OperaterRespResultFunction yields no data the caller needs. A failure reaches
        // onFailListener with a null code and the throwable's message.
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

    /**
     * This method and getNewBuildingList both name their paging size rows, while the renovation
     * methods below use pageSize. Either way the value is forwarded unchanged.
     */
    fun getDecorationBusinesList(
            searchKey: String,
            shopTypeEnumValue: Int,
            areaIdentId: Int,
            streetIdentId: Int,
            page: Int,
            rows: Int,
            onSuccessListener: (ArrayList<RenovaCompResp>) -> Unit,
            onFailListener: (code: Int?, msg: String?) -> Unit,
            lifecycleOwner: LifecycleOwner) {
        // The six filters are passed by position in the order the FzyxApi method declares them.
        // shopTypeEnumValue, areaIdentId and streetIdentId are all Int, so swapping two of them
        // would still compile and silently send the wrong filter.
        fzzxApi.getDecorationBusinesList(searchKey,
                shopTypeEnumValue,
                areaIdentId,
                streetIdentId,
                page,
                rows).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // it is the ArrayList<RenovaCompResp> produced by HttpListRespResultFunction.
                    onSuccessListener(it)
                }, {
                    // it here is the Throwable, not a list. Only its message travels on, with a
                    // null code.
                    onFailListener(null, it.message)
                })
    }

    /**
     * averagePrice, areaIdentId and streetIdentId default to null and are forwarded as null when
     * left out. Callers can skip those filters by using named arguments, while searchKey, page and
     * rows are always required.
     */
    fun getNewBuildingList(searchKey: String, averagePrice: String? = null, areaIdentId: Int? = null, streetIdentId: Int? = null, page: Int, rows: Int, onSuccessListener: (buildingArray: ArrayList<HouseBuildingResp>) -> Unit, onFailListener: (code: Int?, msg: String?) -> Unit, lifecycleOwner: LifecycleOwner) {
        // The nullable filters reach the endpoint method unchanged. Whether a null filter is sent
        // or omitted is decided by the FzyxApi declaration, not here.
        fzzxApi.getNewBuildingList(searchKey,averagePrice, areaIdentId, streetIdentId, page, rows).map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The building list is delivered on the main thread. An empty list is a normal
                    // result, not a failure.
                    onSuccessListener(it)
                }, {
                    // The failure is reduced to its message. The code is always null in this
                    // method.
                    onFailListener(null, it.message)
                })
    }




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
        // SubscribeApiSuccessConsumer and FailConsumer take the place of lambdas here.
        // FailConsumer builds the (Int, String) pair handed to onFailListener, unlike the lambda
        // methods further down that pass -1 every time.
        fzzxApi.getListPageRenovaComp(page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // There are no arguments, so the whole category list comes back in one reply with no
        // paging. The result is the ArrayList<RenovaCmsCategoryResp> the listener takes.
        fzzxApi.getListRenovaCmsCategory()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // categoryId, page and pageSize go to the endpoint unchanged. No paging arithmetic happens
        // here, so whether the first page is 0 or 1 is up to the caller.
        fzzxApi.getListRenovaCmsByCategory(categoryId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // compId selects the company. Paging works as in getListPageRenovaCase, and both use the
        // same consumer pair.
        fzzxApi.getRenovaCompTeam(compId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // The case list for one company, paged by page and pageSize. The element type
        // RenovaCompCaseResp has to match what the endpoint's list reply holds, or Gson conversion
        // fails and the error goes to FailConsumer.
        fzzxApi.getListPageRenovaCase(compId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // ServerResultFunction, and onSuccessListener gets one
        // RenovaCompResp instead of an ArrayList.
        fzzxApi.getRenovaCompInfo(compId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // Passes null as the building id, which the overload that takes buildId fills with a real
        // value. Otherwise both overloads call the same endpoint with the same chain.
        fzzxApi.getHouseRecommendList(null, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // hourseId is converted to a String for this endpoint, so 42 is sent as "42".
        // bedRoomNumber, livingRoomNumber and square pass through with their own types.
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
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
            )
    }


    /**
     * This overload differs from the one above only by the leading buildId. Because the argument
     * counts differ, Kotlin can always tell which one a call means.
     */
    fun getHouseRecommendList(
        buildId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // buildId is sent here where the other overload sends null. Otherwise the mapping,
        // threading and consumers are identical.
        fzzxApi.getHouseRecommendList(buildId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
            )
    }

    /**
     * This calls a different endpoint from getHouseRecommendList and keys the recommendation on a
     * house instead of a building. The paging parameters behave the same way.
     */
    fun getHouseRecommendListByHouseId(
        houseId: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        // HttpListRespResultFunction delivers the list, and FailConsumer shapes any failure.
        // Nothing else is transformed here.
        fzzxApi.getHouseRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // Same parameters as getHouseRecommendListByHouseId, but the nearby-community endpoint.
        // Only the fzzxApi call differs between these two methods.
        fzzxApi.getHouseNearRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // This is the third house-keyed recommendation endpoint. Its chain matches the two above
        // step for step.
        fzzxApi.getHouseNearGoodRecommendListByHouseId(houseId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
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
        // This one is keyed on buildId rather than houseId, so it pairs with the building overload
        // of getHouseRecommendList, not with the house-keyed methods above.
        fzzxApi.getHouseNearByRecommendList(buildId, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener)
            )
    }


    // Each request is bound to the owner's lifecycle (until ON_DESTROY) and delivers its result
    // to the given listeners on the main thread.


    fun getIndexArticleList(
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IndexArticleResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // The error lambda fixes the code at -1 and replaces a null message with an empty string.
        // onFailListener therefore never sees null here, but it cannot tell server codes apart.
        fzzxApi.getIndexArticleList(page, pageSize)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    /**
     * Same paging and error handling as getIndexArticleList, with a different endpoint. Both
     * deliver ArrayList<IndexArticleResp>, so one adapter type can show either list.
     */
    fun getIndexHotArticleList(
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IndexArticleResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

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

        // The success listener gets the integral first, then today's new integral.
        fzzxApi.getUserIntegralInfo(clientId)
                .map(UserIntegralInfoMapper)
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserIntegralInfoSuccessConsumer(onSuccessListener), UserIntegralInfoFailConsumer(onFailListener))
    }


    // 获取会员积分记录
    fun getUserIntegralLog(
            clientId: Int,
            page: Int,
            pageSize: Int,
            onSuccessListener: (ArrayList<IntegralLogResp>) -> Unit,
            onFailListener: (Int, String) -> Unit,
            lifecycleOwner: LifecycleOwner) {

        // clientId selects whose log is read. The reply is a paged ArrayList<IntegralLogResp>, and
        // failures arrive as -1 with a non-null message.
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

        // ServerResultFunction unwraps a single IndexArticleResp, the same type as each item in
        // the article lists above. The listener gets the one article directly.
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

        // Same chain and error shape as the other article list methods. Only the endpoint changes.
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
        // Takes no arguments, so the endpoint alone decides which banners come back. The method
        // returns Unit, so only the ON_DESTROY binding stops a request that is still running.
        fzzxApi.getCleanBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * This is the activity banner strip for the same clean section. It has the same list mapping
     * and the same -1 error code.
     */
    fun getCleanActivityBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getCleanActivityBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * Banner lists from here on differ only in which endpoint they call. The mapping, threading,
     * lifecycle binding and error lambda are shared verbatim.
     */
    fun getHouseMainBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        fzzxApi.getHouseMainBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * The activity-banner counterpart of getHouseMainBannerList.
     */
    fun getHouseMainActivityBannerList(
        onSuccessListener: (ArrayList<BannerResp>) -> Unit,
        onFailListener: (Int, String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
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
        // Each banner endpoint returns its own list. Nothing here merges or caches banners between
        // calls, so a second call makes a second request.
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
        // The rental section banners, with the same chain as the banners above.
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
        // The rental activity banners. Failures reach onFailListener as -1 with the message, or
        // with an empty string when the message is null.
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
        // The renovation banners. This is the last banner method that relies on type inference for
        // both result functions.
        fzzxApi.getHouseRenovaBannerList()
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    // Each request maps the list response, binds to the owner's lifecycle until ON_DESTROY,
    // runs on the io scheduler and delivers its result on the main thread.

    /**
     * 搜房助手Banner
     */
    fun getFallowHouseBannerList(onSuccessListener: (ArrayList<BannerResp>) -> Unit, onFailListener: (Int, String) -> Unit,
                                 lifecycleOwner: LifecycleOwner) {
        // Both functions get explicit type arguments here, spelling out what the banner methods
        // above leave to inference. HttpListRespResultFunction<BannerResp> yields
        // ArrayList<BannerResp>, and HttpResultFunction resumes with that same list type.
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
        // Same explicit typing as getFallowHouseBannerList. If BannerResp is replaced here, both
        // type arguments must change together.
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
        // This is the office-rental banner request. Apart from the endpoint, it is the same chain
        // as the methods around it.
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
        // The shop and villa banners, with the same explicit types and error shape.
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
        // The factory sale banners. The returned list may be empty.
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
        // The factory rental banners. Because the method returns Unit, callers cannot cancel it
        // except through the lifecycle.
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
        // The new-house banners, with the same chain as the other banner methods.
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
        // The second-hand house banners. This is the last of the banner group.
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
        // type picks the endpoint: 0 for the viewing ranking, 1 for selling, 2 for clicks, and any
        // other value, such as 3 or -1, for search. All four endpoints must return the same
        // Observable type for the shared chain below to compile.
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
        // Fetches the project list for the clean home page. It has no paging, and elements arrive
        // as CleanHomeProjectResp.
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
        // Every filter is a non-null Int, so each one is passed to the endpoint method on every
        // call. The order is searchKey, area, bedrooms, price, square, then page and rows.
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
        // Same parameters and order as getShedWholeHouseList; only the daily-rent endpoint
        // differs.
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
        // The shared-rent counterpart, with the same filters in the same order. All three shed
        // methods deliver ShedHouseResp lists.
        fzzxApi.getShedPartHouseList(searchKey, areaIdentId, bedRoomNumber, leasePrice, square, page, rows)
                .map(HttpListRespResultFunction<ShedHouseResp>())
                .onErrorResumeNext(HttpResultFunction<ArrayList<ShedHouseResp>>())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }



    /**
     * 获取房屋百科列表
     */
    fun getHouseBaikeList(type: String,
                          page: Int,
                          rows: Int,
                          onSuccessListener: (list: ArrayList<HouseBaikeResp>) -> Unit,
                          onFailListener: (status: Int, message: String) -> Unit,
                          lifecycleOwner: LifecycleOwner){
        // type is a String sent unchanged. Results go through SubscribeApiSuccessConsumer and
        // failures through FailConsumer, so the failure code comes from that class rather than a
        // fixed -1.
        fzzxApi.getHouseBaikeList(type, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener))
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
        // areaIdentId, streetIdentId, bedRoomNumber, longitude and latitude are nullable and are
        // forwarded as given, so a null reaches the endpoint method unchanged. usageType and
        // housePrice are required strings.
        fzzxApi.getSecondHandHouseList(usageType, searchKey, areaIdentId, streetIdentId, housePrice, bedRoomNumber, longitude, latitude, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener))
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
        // Every filter is a String here, including the area ids and coordinates. Callers must
        // format numbers themselves, for example passing "120.15" for a longitude.
        fzzxApi.getHouseRentingList(searchKey, areaIdentId, streetIdentId, housePrice, bedRoomNumber, longitude, latitude, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener)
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
        // This returns the Disposable so a caller can drop the detail request before ON_DESTROY.
        // HouseBuildingDetailMapper's output has to match what HouseBuildingDetailSuccessConsumer
        // accepts, because only error routing sits between them.
        return fzzxApi.getHouseBuildingDetail(buildingId, clientId)
                .map(HouseBuildingDetailMapper)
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
                       onSuccessListener: (array: ArrayList<PhotoResp>, saleManResp: SaleManResp?, houseResp: HouseResp?, houseLeasePublish: HouseDetailLeaseResp?, likeCount: Int) -> Unit,
                       onFailListener: (status: Int, message: String) -> Unit,
                       lifecycleOwner: LifecycleOwner): Disposable{
        // The listener receives five values at once: the photo list, the nullable salesman, house
        // and lease records, and a like count. The reply reaches it through HouseDetailMapper and
        // HouseDetailSuccessConsumer, so the callback must handle each nullable part being absent.
        return fzzxApi.getHouseDetail(houseId, clientId)
                .map(HouseDetailMapper)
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
        // Two map steps run in order. HouseVideoListMapper first reshapes the reply into what
        // HttpListRespResultFunction accepts, and that function then yields the video list.
        // Swapping the steps would not type-check.
        return fzzxApi.getHouseVideoList(houseId)
                .map(HouseVideoListMapper)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener)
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
        // A paged building search by keyword. It returns the Disposable so that a newer search can
        // cancel an older one still in flight.
        return fzzxApi.searchHouseBuilding(searchKey, page, rows)
                .map(HttpListRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                        FailConsumer(onFailListener)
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
        // The fields are collected into a HashMap and sent with one map-based endpoint call. The
        // keys are the field names the endpoint receives, so renaming one changes what is sent.
        val map = hashMapOf<String, Any>()
        map["clientId"] = clientId
        // kind encodes rent against sale: isRent true gives 3 and false gives 2.
        // getHouseCollectionList and getSalemanList use the same pair of numbers.
        if (isRent){
            map["kind"] = 3
        } else {
            map["kind"] = 2
        }

        // buildingId is added only when it is positive. 0 or a negative value leaves the key out
        // entirely, so buildingId = 0 sends no buildingId field at all.
        if (buildingId > 0){
            map["buildingId"] = buildingId
        }
        // The remaining fields are always put, even when a string is empty, so the endpoint
        // receives every one of these keys on every call.
        map["address"] = address
        map["buildNumber"] = buildNumber
        map["number"] = number
        map["bedRoomNumber"] = bedRoomNumber
        map["livingRoomNumber"] = livingRoomNumber
        map["toiletNumber"] = toiletNumber
        // square and sellPrice go in as Doubles, without rounding here.
        map["square"] = square
        map["sellPrice"] = sellPrice
        map["realname"] = realname
        map["mobile"] = mobile
        // OperaterRespResultFunction maps the operation reply, and SuccessConsumer calls the
        // listener with no data. FailConsumer decides the code and message the caller sees.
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
        // Builds a map the same way addHousePublish does. Only buildingId is optional, and it
        // follows the same positive-only rule.
        val map = hashMapOf<String, Any>()
        if (buildingId > 0) map["buildingId"] = buildingId
        map["square"] = square
        map["bedRoomNumber"] = bedRoomNumber
        map["livingRoomNumber"] = livingRoomNumber
        map["toiletNumber"] = toiletNumber
        // buildDate is reduced to its millisecond time and formatted with
        // TimeUtils.DATE_FORMAT_DATE, so a formatted string is sent, not a Date object.
        map["buildDate"] = TimeUtils.getTime(buildDate.time, TimeUtils.DATE_FORMAT_DATE)
        map["realname"] = realname
        map["mobile"] = mobile
        // orientationsName is stored as given before the when block, so a value outside the listed
        // directions is still sent unchanged.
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
        // Submitted through OperaterRespResultFunction. The caller is told only whether the
        // appraisal request was accepted.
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


    /**
     * House-related request methods that subscribe their results to the given
     * listeners, bound to a lifecycle owner.
     */



    fun getHouseCollectionList(clientId: Int, isRent: Boolean, page: Int, rows: Int,
                               onSuccessListener: (ArrayList<HouseResp>) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner): Disposable {

        // 3 for rent and 2 otherwise, matching kind in addHousePublish. For example, isRent =
        // false asks for collected sale houses.
        val houseTypeCode = if(isRent) 3 else 2

        // This is the same endpoint getHouseCollectionListPage calls further down. That method
        // takes the numeric kind directly, while this one derives it from the Boolean.
        return fzzxApi.getHouseCollectionListPage(clientId, houseTypeCode, page, rows)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * ServerResultFunction yields a nullable Int that is passed straight to onSuccessListener. A
     * null payload is therefore a success, and the listener must handle it.
     */
    fun addHouseCollectionList(clientId: Int, houseId: Int,
                               onSuccessListener: (Int?) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner): Disposable {
        return fzzxApi.addHouseCollectionList(clientId, houseId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    /**
     * There is no map step: the endpoint Observable already emits
     * ArrayList<RecomendHouseLayoutResp>, so no result function unwraps it, and only errors pass
     * through HttpResultFunction. bindUntilEvent sits after subscribeOn here, and the stream still
     * ends at ON_DESTROY.
     */
    fun getHouseRoomTypeForBuy(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForBuy()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    /**
     * Same chain as getHouseRoomTypeForBuy with the sale endpoint. The reply type must already be
     * the list, since nothing maps it.
     */
    fun getHouseRoomTypeForSale(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                onFailListener: (Int, String) -> Unit,
                                lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForSale()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    /**
     * Room types for renting out, again unmapped. Failures become -1 with a non-null message.
     */
    fun getHouseRoomTypeForRentOut(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                   onFailListener: (Int, String) -> Unit,
                                   lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForRentOut()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    /**
     * These are renovation types, not room types. The chain matches the room type methods above.
     */
    fun getHouseRenovaTypeForSale(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                  onFailListener: (Int, String) -> Unit,
                                  lifecycleOwner: LifecycleOwner) : Disposable{

        return fzzxApi.getHouseRenovaTypeForSale()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    /**
     * Renovation types for renting out. This ends the run of unmapped lookup lists that use
     * lambdas.
     */
    fun getHouseRenovaTypeForRentOut(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                     onFailListener: (Int, String) -> Unit,
                                     lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRenovaTypeForRentOut()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }
    /**
     * The room, square, price and renovation values arrive as Strings, usually the ids and names
     * picked from the lookup lists above, and are forwarded unchanged.
     */
    fun addRecomendBuyHouse(userId: Int, name: String, phone: String, isNewHouse: Boolean,
                            buildingId: String, buildingName: String, houseAdd: String,
                            housePrice: String, houseRoom: String, houseRoomName: String,
                            houseSquare: String, houseRenova: String, houseRenovaName: String,
                            onSuccessListener: () -> Unit,
                            onFailListener: (Int, String) -> Unit,
                            lifecycleOwner: LifecycleOwner) : Disposable{
        // 1 marks a new house and 2 anything else. For example, isNewHouse = false sends 2.
        val houseNewCode = if(isNewHouse) 1 else 2

        // thirteen arguments are passed by position. Most are Strings, so a swapped pair such as
        // houseRoom and houseRoomName would compile and send the wrong values.
        return fzzxApi.addRecomendBuyHouse(userId, name, phone, houseNewCode,
                buildingId, buildingName, houseAdd, housePrice, houseRoom, houseRoomName, houseSquare,
                houseRenova, houseRenovaName)
            .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() },
                    { onFailListener(-1, it.message ?: "") })
    }

    /**
     * salePrice and houseSquare are Doubles here, unlike the String price and square in
     * addRecomendBuyHouse. There is no new-or-second-hand flag.
     */
    fun addRecomendSaleHouse(userId: Int, name: String, phone: String,
                            buildName: String, houseNo: String, salePrice: Double, houseRoom: String,
                            houseRoomName: String, houseSquare: Double, houseRenova: String,
                            houseRenovaName: String,
                            onSuccessListener: () -> Unit,
                            onFailListener: (Int, String) -> Unit,
                            lifecycleOwner: LifecycleOwner) : Disposable{
        // Passed in declaration order, then mapped as an operation reply. Success delivers
        // nothing.
        return fzzxApi.addRecomendSaleHouse(userId, name, phone,
            buildName, houseNo, salePrice, houseRoom, houseRoomName, houseSquare,
            houseRenova, houseRenovaName)
            .map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() },
                { onFailListener(-1, it.message ?: "") })
    }
    

    // Request methods for renting out houses, renting recommendations, housekeeping
    // and renovation choices. Each one calls the API, applies the error mapping,
    // binds the request to the lifecycle owner and returns the subscription.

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
        // Callers may dispose this early to drop the result. Otherwise bindUntilEvent ends the
        // stream when lifecycleOwner reaches ON_DESTROY, and neither callback runs after that.
        // Because of unsubscribeOn(io), the upstream teardown on disposal runs on an io thread,
        // not on the caller's thread.
        return fzzxApi.addRentOutHouse(userId, name, phone, buildName, houseNo, rentPrice,
                houseRoom, houseRoomName, houseSquare, houseRenova, houseRenovaName)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccessListener),FailConsumer(onFailListener))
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
        // There is no map step, so SubscribeApiSuccessConsumer receives the raw list the endpoint
        // emits. FailConsumer, not a fixed -1, supplies the failure code.
        return fzzxApi.getHouseRoomTypeForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // Same unmapped chain as getHouseRoomTypeForRenting, for renovation types.
        return fzzxApi.getHouseRenovaTypeForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // The third rental lookup list, for matching level. Its ids and names feed houseMatching
        // and houseMatchingName in addRecomendRentingHouse.
        return fzzxApi.getHouseMatchingForRenting()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // Disposing early drops the result. If nothing disposes it, the stream ends at ON_DESTROY
        // of lifecycleOwner.
        // the last argument repeats houseMatchingName
        return fzzxApi.addRecomendRentingHouse(userId, name, phone, houseAdd, housePrice,
            houseRoom, houseRoomName, houseSquare, houseRenova, houseRenovaName, houseMatching, houseMatchingName,houseMatchingName)
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccessListener),FailConsumer(onFailListener))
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
        // The cleaning-frequency lookup list for housekeeping. Its entries supply cleanType and
        // cleanTypeName.
        return fzzxApi.getRecomendHouseKeepingCleanType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // The package lookup list whose entries supply cleanProject and cleanProjectName for
        // addRecomendHouseKeeping.
        return fzzxApi.getRecomendHouseKeepingProjectType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // Disposing early drops the result. If nothing disposes it, the stream ends at ON_DESTROY
        // of lifecycleOwner.
        return fzzxApi.addRecomendHouseKeeping(userId, name, phone, houseAdd, cleanType,
            cleanTypeName, cleanProject, cleanProjectName, TimeUtils.getTime(cleanTime))
                .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(onSuccessListener),FailConsumer(onFailListener))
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
        // Renovation styles. Their ids and names are what addRecomendHouseDecoration sends as
        // renovaFashion and renovaFashionName.
        return fzzxApi.getRecomendRenovaFashionType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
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
        // Room types for the renovation flow. The chain is the same unmapped one as the other
        // lookup lists.
        return fzzxApi.getRecomendRenovaRoomType()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeApiSuccessConsumer(onSuccessListener),
                FailConsumer(onFailListener))
    }



    // Request methods that call the remote API and deliver results or failures to the
    // given listeners, bound to the lifecycle owner until it is destroyed.



    /**
     * 添加推荐房屋装修
     */
    fun addRecomendHouseDecoration(
        userId: Int,
        name: String,
        phone: String,
        houseAdd: String,
        price: String,
        houseRoom: String,
        houseRoomName: String,
        houseSquare: String,
        renovaFashion: String,
        renovaFashionName: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // price and houseSquare are Strings here and are forwarded without conversion. Failures
        // are reduced to -1 and the message, with the server code dropped.
        return fzzxApi.addRecomendHouseDecoration(
            userId,
            name,
            phone,
            houseAdd,
            price,
            houseRoom,
            houseRoomName,
            houseSquare,
            renovaFashion,
            renovaFashionName
        ).map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 添加团购报名
     */
    fun addGroupBuyReg(
        buildingId: Long,
        name: String,
        phone: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // buildingId is a Long here, while most other building ids in this class are Int. It is
        // sent unchanged.
        return fzzxApi.addGroupBuyReg(
            buildingId,
            name,
            phone
        ).map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的钱包佣金
     */
    fun getMyWalletComisionData(
        userId: Int,
        teamtype: Int,
        page: Int,
        rows: Int,
        onSuccessListener: (ArrayList<CommisionResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // teamtype is passed along with the user and paging values. The result is a paged
        // ArrayList<CommisionResp>.
        return fzzxApi.getMyWalletComisionData(userId, teamtype, page, rows)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的团队信息
     */
    fun getMyTeamInfo(
        userId: Int,
        onSuccessListener: (ArrayList<UserTeamResp>, Int) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // The success listener gets the members and today's new member count.
        return fzzxApi.getMyTeamInfo(userId)
            .map(UserTeamInfoMapper)
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserTeamInfoSuccessConsumer(onSuccessListener), UserTeamInfoFailConsumer(onFailListener))
    }
    /**
     * This is the plain list version. Unlike getMyTeamInfo it has no extra count, so it uses
     * HttpListRespResultFunction and lambdas instead of a mapper and consumer classes.
     */
    fun getMySecondTeamInfo(
        userId: Int,
        onSuccessListener: (ArrayList<UserTeamResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        return fzzxApi.getMySecondTeamInfo(userId)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的团队详情
     */
    fun getMyTeamDetail(
        userId: String,
        type: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // userId is a String here, unlike the Int elsewhere. ServerResultFunction is used even
        // though the listener takes a list, so that list is the single payload being unwrapped.
        return fzzxApi.getMyTeamDetail(userId, type)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的钱包
     */
    fun getClientWalletInfo(
        userId: Int,
        onSuccessListener: (WalletResp) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // ServerResultFunction yields one WalletResp. Failures are always reported as -1.
        return fzzxApi.getClientWalletInfo(userId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 添加用户提现申请
     */
    fun addWalletWithdraw(
        userId: Int,
        withdrawMoney: Double,
        zfbNo: String,
        withBank: String,
        withBankNo: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // withdrawMoney is a Double sent unchanged, with no rounding or range check here, so
        // 10.005 reaches the endpoint as 10.005. zfbNo, withBank and withBankNo are forwarded as
        // given.
        return fzzxApi.addWalletWithdraw(
            userId,
            withdrawMoney,
            zfbNo,
            withBank,
            withBankNo
        )
            .map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }




    /**
     * 查询推荐列表
     */
    fun getRecomendListPage(
        userId: Int,
        type: Int,
        recomendstatus: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // recomendstatus and type are forwarded unchanged. Paging is the same as in the other list
        // methods.
        return fzzxApi.getRecomendListPage(
            userId,
            type,
            recomendstatus,
            page,
            pageSize
        ).map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的推荐列表
     */
    fun getMyRecomendListPage(
        userId: Int,
        type: Int,
        recomendstatus: Int,
        teamtype: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // This differs from getRecomendListPage only by the extra teamtype, which is passed
        // between recomendstatus and page.
        return fzzxApi.getMyRecomendListPage(
            userId,
            type, recomendstatus, teamtype,page, pageSize
        ).map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询浏览列表
     */
    fun getBrowseListPage(
        clientId: Int,
        kind: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // kind is the raw numeric code. Unlike getHouseCollectionList, nothing here converts it
        // from a Boolean.
        return fzzxApi.getBrowseListPage(clientId, kind, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }




    /**
     * 删除浏览记录
     */
    fun delBrowseRecord(id : Long,onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // The id is sent as a String. Whatever the listeners return, since both are typed to
        // return Unit?, is ignored. The failure message stays nullable here, so null can reach
        // onFailListener.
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
        // isRent becomes 3 or 2 inline, the same mapping as addHousePublish. Items arrive as raw
        // Gson JsonObject values, so callers read the fields themselves.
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
        // This is the new-house variant. It has no rent flag, and items are again raw JsonObject
        // values.
        return fzzxApi.getSalemanListForHouseNew(clientId,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除楼盘预约记录
     */
    fun delBuildingReserveRecord(id: Long, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // Here the Long id is passed directly, while delBrowseRecord and delHouseSubscription
        // convert theirs to String first.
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
        // A paged list of reserved buildings, delivered as HouseResp items.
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
        // This calls the same endpoint as getHouseCollectionList but takes kind directly. For
        // example, passing 3 matches isRent = true there.
        return fzzxApi.getHouseCollectionListPage(clientId,kind,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除收藏楼盘
     */
    fun delHouseCollection(id: Long, onSuccessListener: () -> Unit, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // Unlike the other delete methods, the success listener here returns plain Unit. The id is
        // sent as a Long.
        return fzzxApi.delHouseCollection(id).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 添加楼盘浏览记录，结果与失败均不处理
     */
    fun addHouseBrowseRecord(clientId: Int, houseId: Int, lifecycleOwner: LifecycleOwner): Disposable {
        // Both consumers are empty, so neither a result nor a failure reaches the caller.
        // Supplying an error consumer keeps RxJava from treating a failure as unhandled and
        // sending it to its global error handler.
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
        // A paged subscription list, with the same chain and nullable failure message as the
        // collection list.
        return fzzxApi.getHouseSubscriptionListPage(clientId,page,pageSize).map (HttpListRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message) })
    }

    /**
     * 删除楼盘订阅
     */
    fun delHouseSubscription(id: Long, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // The id is converted to a String, as in delBrowseRecord.
        return fzzxApi.delHouseSubscription(id.toString()).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }

    /**
     * 修改我的团队成员备注
     */
    fun remarkMyTeam(id: String,remark : String, onSuccessListener: () -> Unit?, onFailListener: (code: Int, msg: String?) -> Unit?, lifecycleOwner: LifecycleOwner): Disposable {
        // The id is already a String and the remark is sent as given. An empty remark is forwarded
        // without any check here.
        return fzzxApi.remarkMyTeam(id,remark).map (OperaterRespResultFunction()).onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY).
                        subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() }, { onFailListener(-1, it.message) })
    }
}
