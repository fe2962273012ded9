package com.taltatia.hot.pocket.life.api.retrofit2

import io.reactivex.functions.Consumer

// The success and fail lambdas of the AppRequest.kt extensions as named consumers, for the
// ApiManager chains that subscribe directly.

/**
 * { tValue -> onSuccessListener(tValue) }
 */
class SubscribeApiSuccessConsumer<T>(private val onSuccessListener: (tValue: T) -> Unit) : Consumer<T> {
    override fun accept(tValue: T) = onSuccessListener(tValue)
}

/**
 * { onSuccessListener.invoke() }: the OperaterResponse result is dropped
 */
class SuccessConsumer(private val onSuccessListener: () -> Unit) : Consumer<Any> {
    override fun accept(result: Any) = onSuccessListener.invoke()
}

/**
 * { throwable -> BaseApiManager.postApiError(onFailListener, throwable) }
 */
class FailConsumer(private val onFailListener: (code: Int, msg: String) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = BaseApiManager.postApiError(onFailListener, throwable)
}
