package com.milavio.android.support.adapter

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.milavio.android.support.R
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder

/**
 * A RecyclerView adapter whose rows come from the abstract getAdapter… members. With the empty
 * notice on (status [EMPTY_NOTICE_SHOW]) and no rows, one row with the empty icon and text stands
 * in for them; with rows, row positions equal data positions.
 */
abstract class BaseRecyclerAdapter<VH : BaseViewHolder> private constructor(
    private val mContext: Context,
    @DrawableRes private val emptyIconResId: Int,
    @StringRes private val emptyTextResId: Int,
    private var emptyNoticeStatus: Int
) : RecyclerView.Adapter<VH>() {

    constructor(context: Context) : this(context, false)

    /** [isShowEmptyNotice]: the empty notice (the library's icon and text) is on from the start. */
    constructor(context: Context, isShowEmptyNotice: Boolean) : this(
        context, R.drawable.support_ic_empty_notice, R.string.support_empty_notice,
        if (isShowEmptyNotice) EMPTY_NOTICE_SHOW else EMPTY_NOTICE_HIDE
    )

    /** The empty notice shows this icon and text once [updateEmptyNoticeStatus] turns it on. */
    constructor(context: Context, @DrawableRes emptyIconResId: Int, @StringRes emptyTextResId: Int) :
            this(context, emptyIconResId, emptyTextResId, EMPTY_NOTICE_HIDE)

    abstract fun getAdapterItemCount(): Int

    abstract fun onBindAdapterViewHolder(holder: VH, position: Int)

    abstract fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): VH

    open fun getAdapterItemViewType(position: Int): Int = 0

    /** [EMPTY_NOTICE_SHOW] shows the empty notice while there are no rows, [EMPTY_NOTICE_HIDE] never. */
    fun updateEmptyNoticeStatus(status: Int) {
        emptyNoticeStatus = status
        notifyDataSetChanged()
    }

    private fun isEmptyNoticeShown() = emptyNoticeStatus == EMPTY_NOTICE_SHOW && getAdapterItemCount() == 0

    override fun getItemCount(): Int = if (isEmptyNoticeShown()) 1 else getAdapterItemCount()

    override fun getItemViewType(position: Int): Int =
        if (isEmptyNoticeShown()) TYPE_EMPTY_NOTICE else getAdapterItemViewType(position)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == TYPE_EMPTY_NOTICE) {
            BaseViewHolder(mContext, parent, R.layout.support_item_empty_notice) as VH
        } else {
            onCreateAdapterViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == TYPE_EMPTY_NOTICE) {
            holder.itemView.findViewById<ImageView>(R.id.support_empty_notice_icon).setImageResource(emptyIconResId)
            holder.itemView.findViewById<TextView>(R.id.support_empty_notice_text).setText(emptyTextResId)
        } else {
            onBindAdapterViewHolder(holder, position)
        }
    }

    companion object {
        const val EMPTY_NOTICE_HIDE = 0
        const val EMPTY_NOTICE_SHOW = 2
        private const val TYPE_EMPTY_NOTICE = Int.MIN_VALUE
    }
}
