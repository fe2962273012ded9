/*
 * Lists HouseBaikeResp articles, each row showing the article logo and title from
 * item_house_baike. The base adapter is given empty_page_icon1 and empty_data for the empty page.
 * The adapter takes a plain Context rather than an Activity and keeps the caller's ArrayList by
 * reference for both the count and binding. Row clicks reach the shared callback as positions, so
 * the caller maps them back to articles in its own list.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseBaikeResp
import com.beltano.bdsh.R

/**
 * 看房百科--文章列表
 */
class HouseBaikeListAadapter(private val context: Context,
                             private val data: ArrayList<HouseBaikeResp>,
                             private val onItemClickListener: (Int) -> Unit) :
        BaseRecyclerAdapter<HouseBaikeListAadapter.ViewHolder>(context,
                R.drawable.empty_page_icon1, R.string.empty_data) {

    init {
        // Runs once while the adapter is being constructed, when the list may still be empty.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(context, parent, onItemClickListener)
    }

    class ViewHolder(private val context: Context, parent: ViewGroup?,
                     private val onItemClickListener: (Int) -> Unit) :
            BaseViewHolder(context, parent, R.layout.item_house_baike),
            View.OnClickListener {
        private var data: HouseBaikeResp? = null
        init {
            itemView.setOnClickListener(this)
        }
        fun setData(data: HouseBaikeResp) {
            this.data = data
            itemView.let {
                it.findViewById<AppImageView>(R.id.ivPic).loadImage(data.articleLogo)
                it.findViewById<TextView>(R.id.tvTitle).text = data.title
            }
        }

        override fun onClick(v: View?) {
            if (data != null)
                // Ignores clicks on a holder that was never bound; data is set only by setData.
                onItemClickListener.invoke(adapterPosition)
        }

    }
}
