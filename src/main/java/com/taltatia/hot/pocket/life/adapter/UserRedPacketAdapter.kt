/*
 * Backs a list whose row count comes from a list of strings, while each row is inflated from a
 * fixed layout and never shows anything from that list. Rows report taps through the single
 * callback with their adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R

import java.util.ArrayList

class UserRedPacketAdapter(private val activity: Activity, private val data: ArrayList<String>, private val onItemClickListener: (Int) -> Unit) : BaseRecyclerAdapter<UserRedPacketAdapter.ViewHolder>(activity, R.drawable.ic_empty_user_red_packet, R.string.empty_user_red_packet) {

    init {
        // Runs once at construction; the empty-page drawable and string were handed to the base
        // constructor just before.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // The list's elements are never read, and every row gets the same value, so rows differ
        // only in their position.
        holder.setData("")
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(activity, parent, onItemClickListener)


    class ViewHolder(private val activity: Activity, parent: ViewGroup?, private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(activity, parent, R.layout.item_user_red_packet_list), View.OnClickListener {

        // Made non-null by every bind, so a tap on a bound row always reaches the callback.
        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: String) {
            this.data = data
        }

        override fun onClick(v: View?) {
            data?.apply { onItemClickListener.invoke(adapterPosition) }
        }

    }

}
