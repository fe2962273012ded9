/*
 * Wraps RxJava streams of API responses, list responses, operation results and database Flowables
 * in extension functions that subscribe at once and return the Disposable. Most HTTP variants run
 * one chain: map with a result function, onErrorResumeNext with HttpResultFunction, an optional
 * bindUntilEvent on a LifecycleOwner, subscribeOn and unsubscribeOn on the io scheduler, then
 * observeOn the Android main thread. Failures mostly reach the caller's code-and-message callback
 * through BaseApiManager.postApiError. One overload branches on ApiException itself, and the two
 * database variants report a fixed code whatever the cause.
 */
package com.taltatia.hot.pocket.life.api.retrofit2

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpListResponse
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpResponse
import com.taltatia.hot.pocket.life.api.retrofit2.bean.OperaterResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ExceptionEngine
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.ServerResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.listener.HttpRequestListener
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

//扩展方法的使用与关键词如下（都以RxJava2.0为基础）：
//1，bindToHttpRequestListener：绑定请求回调。onFailListener请求异常，onSuccessListener(T)请求成功，tValue泛型Response
//2, bindToHttpRequestListener：绑定请求回调。
//3，subscribeApiListener：订阅回调。onFailListener请求异常，onSuccessListener(T)请求成功 ，tValue泛型（自定义）
//4，bindToDBQueryListener：绑定请求回调。onFailListener数据库异常，onSuccessListener请求成功，tValue泛型Response

/**
 * 与 LifecycleOwner绑定，避免内存泄漏
 * @receiver Observable<HttpResponse<T>>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun <T> Observable<HttpResponse<T>>.bindToHttpRequestListener(httpRequestListener: HttpRequestListener<T>, owner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Disposable {
    // map comes before onErrorResumeNext, so an exception thrown while ServerResultFunction
    // unwraps the response reaches HttpResultFunction just as a transport error does.
    // bindUntilEvent completes the stream once owner emits event (ON_DESTROY by default), and
    // after that neither listener method runs. unsubscribeOn makes disposal of the upstream
    // request happen on an io thread. observeOn is placed last so both onSuccess and the error
    // path run on the main thread.
    return map(ServerResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<T>())
            .bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { httpRequestListener.onSuccess(it) },
                    { BaseApiManager.postApiError(httpRequestListener, it) }
            )
}

/**
 * 不与LifecycleOwner绑定，ApiException回调其错误码与信息，其他异常按未知错误回调
 */
fun <T> Observable<HttpResponse<T>>.bindToHttpRequestListener(httpRequestListener: HttpRequestListener<T>): Disposable {
    // There is no lifecycle binding here, so the subscription holds httpRequestListener until the
    // request terminates or the caller disposes the returned Disposable. Errors are also sorted
    // inline instead of going through BaseApiManager.postApiError.
    return map(ServerResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<T>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { httpRequestListener.onSuccess(it) },
                    { throwable ->
                        if (throwable is ApiException) {
                            // Whatever arrives as an ApiException after HttpResultFunction keeps
                            // its own code and msg, which are handed straight to the listener.
                            httpRequestListener.onError(throwable.code, throwable.msg);
                        } else {
                            // Any other throwable collapses to ExceptionEngine.UN_KNOWN_ERROR with
                            // a fixed message, so the original cause is not passed on.
                            httpRequestListener.onError(ExceptionEngine.UN_KNOWN_ERROR, "未知错误");
                        }
                    }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏
 * @receiver Observable<HttpResponse<T>>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun <T> Observable<HttpResponse<T>>.bindToHttpRequestListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner): Disposable {
    // Lambda form of the lifecycle-bound overload with the event fixed at ON_DESTROY, so callers
    // pass two Kotlin lambdas instead of an HttpRequestListener object.
    return map(ServerResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<T>())
            .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏，在指定的生命周期事件时解除订阅
 * @receiver Observable<HttpResponse<T>>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun <T> Observable<HttpResponse<T>>.bindToHttpRequestListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner, event: Lifecycle.Event): Disposable {
    // Same chain, but the caller picks the event that ends the stream. For example, ON_PAUSE drops
    // the result when the screen pauses instead of waiting for destroy.
    return map(ServerResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<T>())
            .bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏，只针对返回List的请求
 * @receiver Observable<HttpListResponse<T>>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun <T> Observable<HttpListResponse<T>>.bindToHttpListRequestListener(onSuccessListener: (tValues: java.util.ArrayList<T>) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner): Disposable {
    // The mapping function turns the rows into an ArrayList<T>, so onSuccessListener receives an
    // ArrayList. HttpResultFunction uses the same type so the resumed stream matches.
    return map(HttpListRespResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<ArrayList<T>>())
            .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏，只针对返回List的请求，在指定的生命周期事件时解除订阅
 * @receiver Observable<HttpListResponse<T>>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun <T> Observable<HttpListResponse<T>>.bindToHttpListRequestListener(onSuccessListener: (tValues: java.util.ArrayList<T>) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner, event: Lifecycle.Event): Disposable {
    // List variant that ends on the caller's event instead of ON_DESTROY. Otherwise it matches the
    // ON_DESTROY list overload above.
    return map(HttpListRespResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<ArrayList<T>>())
            .bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 只针对返回List的请求，不与LifecycleOwner绑定
 * @receiver Observable<HttpListResponse<T>>
 * @return Disposable
 */
fun <T> Observable<HttpListResponse<T>>.bindToHttpListRequestListener(onSuccessListener: (tValues: java.util.ArrayList<T>) -> Unit, onFailListener: (code: Int, msg: String) -> Unit): Disposable {
    // List variant with no lifecycle binding. It keeps running until the request terminates or the
    // returned Disposable is disposed.
    return map(HttpListRespResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<ArrayList<T>>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏,针对返回OperaterResponse的情况
 * @receiver Observable<OperaterResponse>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun Observable<OperaterResponse>.bindToHttpRequestListener(onSuccessListener: () -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner): Disposable {
    // OperaterRespResultFunction's output is not handed to the caller: onSuccessListener takes no
    // arguments and the emitted value is ignored. The type argument of HttpResultFunction is
    // inferred from the map output so the resumed stream matches it.
    return map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { onSuccessListener.invoke() },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 与 LifecycleOwner绑定，避免内存泄漏
 * @receiver Observable<OperaterResponse>
 * @param owner LifecycleOwner
 * @return Disposable
 */
fun Observable<OperaterResponse>.bindToHttpRequestListener(onSuccessListener: () -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner, event: Lifecycle.Event): Disposable {
    // Operation-result variant whose stream ends on the caller's event. In every other respect it
    // matches the ON_DESTROY version above.
    return map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { onSuccessListener.invoke() },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 网络请求的订阅方法，不与LifecycleOwner绑定
 * @receiver Observable<HttpResponse<T>>
 * @param onSuccessListener Function1<[@kotlin.ParameterName] T, Unit>
 * @param onFailListener Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit>
 * @return Disposable
 */
fun <T> Observable<HttpResponse<T>>.bindToHttpRequestListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit): Disposable {
    // Lambda form with no lifecycle binding. The returned Disposable is the only way to stop
    // delivery before the request ends.
    return map(ServerResultFunction<T>())
            .onErrorResumeNext(HttpResultFunction<T>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

/**
 * 订阅扩展方法，不切换线程
 * @receiver Observable<T>
 * @param onSuccessListener Function1<[@kotlin.ParameterName] T, Unit>
 * @param onFailListener Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit>
 * @return Disposable
 */
fun <T> Observable<T>.subscribeApiListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit): Disposable {
    // Only attaches the callbacks. There is no scheduler change, no result mapping and no error
    // resume, so both lambdas run on whatever thread the source emits on, and the raw throwable
    // goes to postApiError. This suits sources the caller has already scheduled and unwrapped.
    return subscribe(
            { tValue -> onSuccessListener(tValue) },
            { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
    )
}

/**
 * Accepts any Observable<T> and skips the ServerResultFunction step, so emitted values reach
 * onSuccessListener unchanged. Only error resume, lifecycle binding and thread switching are
 * added.
 */
fun <T> Observable<T>.bindToSubscribeApiListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Disposable {
    return onErrorResumeNext(HttpResultFunction<T>())
            .bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}

// 数据库查询失败时统一回调错误码1
fun <T> Flowable<T>.bindToDBQueryListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Disposable {
    // Database variant with no error resume. The throwable is not forwarded, so every failure
    // looks the same to onFailListener whatever its cause. bindUntilEvent works on Flowable as
    // well, ending the stream at event.
    return bindUntilEvent(owner, event)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> onFailListener.invoke(1, "查询失败") }
            )
}

fun <T> Flowable<T>.bindToDBQueryListener(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit): Disposable {
    // Unbound database variant. A Flowable that never completes keeps calling onSuccessListener on
    // the main thread until the caller disposes the result.
    return subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener(tValue) },
                    { throwable -> onFailListener.invoke(1, "查询失败") }
            )
}

/**
 * Lifecycle-bound callback form with the event fixed at ON_DESTROY and no result mapping, so
 * values emitted by the source pass straight to onSuccessListener.
 */
fun <T> Observable<T>.bindToCallBack(onSuccessListener: (tValue: T) -> Unit, onFailListener: (code: Int, msg: String) -> Unit, owner: LifecycleOwner): Disposable {
    // Here bindUntilEvent sits after subscribeOn and unsubscribeOn, unlike the other chains.
    // subscribeOn still moves the source's subscription to io regardless of its position. When
    // ON_DESTROY completes the stream, the upstream disposal passes through unsubscribeOn and runs
    // on io.
    return onErrorResumeNext(HttpResultFunction<T>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { tValue -> onSuccessListener.invoke(tValue) },
                    { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
            )
}
