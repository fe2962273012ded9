/*
 * Filters clicks for fragments: the final onClick drops null views and taps that FastClickUtils
 * flags as too quick, and forwards the rest to onViewClick, a no-op by default.
 */
package com.taltatia.hot.pocket.life.base

import android.view.View

import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.utils.FastClickUtils

abstract class BaseFragment : com.milavio.android.support.base.BaseFragment() {

    protected var pageSize = AppConstant.DEFAULT_PAGE_SIZE

    final override fun onClick(v: View?) {

        if (v != null && !FastClickUtils.isFastClick()) {
            onViewClick(v)
        }
    }

    open fun onViewClick(v: View) {


    }
}
