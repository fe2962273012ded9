/*
 * Backs a list whose size comes from a list of JsonObject, while every row is filled from fixed
 * values written in setData rather than from the list's elements. Rows report taps through the
 * single callback with their adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.gson.JsonObject
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_reservation.view.*

import java.util.ArrayList

class UserTradeScheduleAdapter(private val context: Context, private val data: ArrayList<JsonObject>, private val onItemClickListener: (Int) -> Unit) : BaseRecyclerAdapter<UserTradeScheduleAdapter.ViewHolder>(context, R.drawable.empty_page_icon1, R.string.empty_user_trade_schedule) {

    init {
        // Runs once at construction; the empty-page drawable and the trade-schedule empty string
        // were handed to the base constructor just before.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // The JsonObject at this position is not read, and every row receives the same value.
        holder.setData("")
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(context, parent, onItemClickListener)


    class ViewHolder(private val context: Context, parent: ViewGroup?, private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(context, parent, R.layout.item_user_reservation), View.OnClickListener {

        // Made non-null by each bind, so onClick forwards taps only for rows that have been bound.
        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: String) {
            this.data = data
            // Image, title, description and time are constants that ignore the argument, so every
            // row looks the same.
            itemView.apply {
                ivPic.loadImage("http://www.ghost64.com/qqtupian/zixunImg/local/2017/06/28/1498582138899.jpg")
                tvTitle.text = "艾干净"
                tvDesc.text = "预约项目：地板保洁"
                tvTime.text = "预约时间：2018-9-24日15:26"
            }
        }

        override fun onClick(v: View?) {
            data?.apply { onItemClickListener.invoke(adapterPosition) }
        }

    }

}
