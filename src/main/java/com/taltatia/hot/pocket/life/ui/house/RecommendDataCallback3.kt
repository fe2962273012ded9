package com.taltatia.hot.pocket.life.ui.house

/**
 * Takes a code and a message and discards both, so it has no effect.
 */
object RecommendDataCallback3 : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
    }
}
