package com.milavio.android.support.widget.RecyclerView

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/** A holder whose item view is [layoutResId], inflated for [parent] without attaching it. */
open class BaseViewHolder(context: Context, parent: ViewGroup?, @LayoutRes layoutResId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false))
