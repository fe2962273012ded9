/*
 * Returns ApiManager.Holder.INSTANCE on each call, as a no-argument function.
 */
package com.taltatia.hot.pocket.life.api

internal object ApiManagerInstanceProvider : () -> ApiManager {
    override fun invoke() = ApiManager.Holder.INSTANCE
}
