package com.taltatia.hot.pocket.life.widget

import android.content.Context

/** The support library's list divider, taking the nullable context of a Fragment's activity. */
class DividerItemDecoration(context: Context?, orientation: Int)
    : android.support.v7.widget.DividerItemDecoration(context!!, orientation) {

    companion object {
        const val HORIZONTAL = android.support.v7.widget.DividerItemDecoration.HORIZONTAL
        const val VERTICAL = android.support.v7.widget.DividerItemDecoration.VERTICAL
    }
}
