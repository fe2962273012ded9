package com.taltatia.hot.pocket.life.api

/**
 * Matches the (code, message) failure listener shape, so failures pass silently.
 */
internal object AddHouseBrowseRecordErrorHandler : (Int, String) -> Unit {
    // errors while recording a browse are ignored
    override fun invoke(code: Int, message: String) {
    }

}
