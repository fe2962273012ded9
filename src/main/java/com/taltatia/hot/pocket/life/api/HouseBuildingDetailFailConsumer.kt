/*
 * Passes each Throwable from a failed house-building detail stream, along with the code and
 * message listener, to BaseApiManager.postApiError.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager

import io.reactivex.functions.Consumer

internal class HouseBuildingDetailFailConsumer(private val onFailListener: (code: Int, message: String) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        BaseApiManager.postApiError(onFailListener, throwable)
    }
}
