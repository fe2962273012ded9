/*
 * Takes an error code and message and does nothing with them.
 */
package com.taltatia.hot.pocket.life.ui.house

object RecommendErrorCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
    }
}
