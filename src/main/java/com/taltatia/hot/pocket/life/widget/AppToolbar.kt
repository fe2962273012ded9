package com.taltatia.hot.pocket.life.widget

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet

/** 页面自己布局里的标题栏（如消息页），与 BaseActivity 的 toolbar 同为 R.id.toolbar */
class AppToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = android.support.v7.appcompat.R.attr.toolbarStyle)
    : Toolbar(context, attrs, defStyleAttr)
