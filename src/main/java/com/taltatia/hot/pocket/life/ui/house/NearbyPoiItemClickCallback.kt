/*
 * Accepts a position argument and performs no action with it.
 */
package com.taltatia.hot.pocket.life.ui.house

object NearbyPoiItemClickCallback : (Int) -> Unit {
    override fun invoke(position: Int) {

    }
}
