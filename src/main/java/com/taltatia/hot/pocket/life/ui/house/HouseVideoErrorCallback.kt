/*
 * Receives house video list failures and takes no action on them.
 */
package com.taltatia.hot.pocket.life.ui.house

object HouseVideoErrorCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, error: String) {

    }
}
