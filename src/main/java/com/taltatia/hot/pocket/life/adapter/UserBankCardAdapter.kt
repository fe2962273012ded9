/*
 * Backs a list of bank-card rows: one item_user_red_packet_list row per string in data, with taps
 * forwarded to onItemClickListener as the row's adapter position. Binding only records an empty
 * string in the holder and changes no views, so rows show whatever the layout itself defines.
 * Unlike the neighbouring adapters, no init block here sets the empty-notice status, so it is left
 * as the base adapter sets it.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R

import java.util.ArrayList

class UserBankCardAdapter(
    private val activity: Activity,
    private val data: ArrayList<String>,
    private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<UserBankCardAdapter.ViewHolder>(activity, R.drawable.empty_page_icon1, R.string.empty_user_bank_card) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData("")
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(
        private val activity: Activity,
        parent: ViewGroup?,
        private val onItemClickListener: (Int) -> Unit
    ) : BaseViewHolder(activity, parent, R.layout.item_user_red_packet_list), View.OnClickListener {

        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }
        
        fun setData(data: String) {
            this.data = data
        }

        /**
         * Taps that arrive before the first bind are dropped, because data is still null at that
         * point.
         */
        override fun onClick(view: View?) {
            if (data != null) {
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
