/*
 * Feeds a RecyclerView with the cover images of HouseResp items, repeating the list many times so
 * it can be scrolled on and on. The row count is a multiple of the list size, and each row
 * position is folded back onto a real item with modulo. Taps reach the caller as the HouseResp
 * itself rather than a row position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.beltano.bdsh.R

class IndexHotSubjectImageAdapter(
        private val context: Context,
        private val data: ArrayList<HouseResp>,
        private val onItemClickListener: (HouseResp) -> Unit
) : BaseRecyclerAdapter<IndexHotSubjectImageAdapter.ViewHolder>(context, false) {

    override fun getAdapterItemCount(): Int {
        // The items are repeated so the list can be scrolled as if it never ends
        return if (data.isNotEmpty()) {
            // With 3 items this reports 3000 rows, so binding is never asked for a row when the
            // list is empty.
            data.size * 1000
        } else {
            0
        }
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Row 1234 of a 3-item list binds data[1234 % 3], which is data[1].
            holder.setData(data[position % data.size])
        } catch (e: Exception) {

        }
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(context, parent, onItemClickListener)
    }

    class ViewHolder(
            activity: Context,
            parent: ViewGroup?,
            private val onItemClickListener: (HouseResp) -> Unit
    ) : BaseViewHolder(activity, parent, R.layout.item_index_hot_subject), View.OnClickListener {

        private var data: HouseResp? = null
        private val context: Context = activity

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: HouseResp) {
            this.data = data

            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
        }


        override fun onClick(v: View?) {
            data?.let {
                // Passing the item rather than adapterPosition spares the caller from undoing the
                // repeat.
                onItemClickListener.invoke(it)
            }
        }
    }
}
