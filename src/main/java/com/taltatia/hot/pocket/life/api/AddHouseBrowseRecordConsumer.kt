package com.taltatia.hot.pocket.life.api

import io.reactivex.functions.Consumer

/**
 * Lets a browse-record call be subscribed without any success handling.
 */
class AddHouseBrowseRecordConsumer<T> : Consumer<Boolean> {

    // the result of recording a browse is ignored
    override fun accept(success: Boolean) {
    }

}
