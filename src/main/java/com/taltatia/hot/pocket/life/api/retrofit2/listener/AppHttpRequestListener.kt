/*
 * A listener that ignores success and, on error, closes the activity's progress dialog and shows
 * the message as a toast.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.listener

import com.taltatia.hot.pocket.life.base.BaseActivity

class AppHttpRequestListener<T>(private val activity: BaseActivity) : HttpRequestListener<T> {

    override fun onSuccess(result: T) {}

    override fun onError(code: Int, msg: String) {
        activity.dismissProgressDialog()
        activity.toast(msg)
    }
}
