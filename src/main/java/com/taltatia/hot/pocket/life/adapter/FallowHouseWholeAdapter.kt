/*
 * Renders ShedHouseResp entries as rows of item_fallow_house_main_whole, each with a cover image
 * and a bedroom-count label. The base adapter is built with the activity and false instead of an
 * empty-page icon and text, but init still calls updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW). Rows
 * are read directly from the caller's ArrayList, and each ViewHolder passes clicks to the shared
 * callback as a position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.beltano.bdsh.R

/**
 *闲置房屋 整租
 */
class FallowHouseWholeAdapter(private val activity: Activity,
                              private val data: ArrayList<ShedHouseResp>,
                              private val onItemClickListener: (Int) -> Unit) :
        BaseRecyclerAdapter<FallowHouseWholeAdapter.ViewHolder>(activity, false) {


    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(private val activity: Activity, parent: ViewGroup?,
                     private val onItemClickListener: (Int) -> Unit) :
            BaseViewHolder(activity, parent, R.layout.item_fallow_house_main_whole),
            View.OnClickListener {
        private var data: ShedHouseResp? = null
        init {
            itemView.setOnClickListener(this)
        }
        fun setData(data: ShedHouseResp) {
            this.data = data
            itemView.let {
                it.findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
                // Appends the character 室 to the number, so a bedRoomNumber of 3 is shown as "3室".
                it.findViewById<TextView>(R.id.tvBedNum).text = "${data.bedRoomNumber}室"
            }
        }

        override fun onClick(v: View?) {
            // Clicks before the holder is first bound are dropped, because data is still null.
            if (data != null)
                onItemClickListener.invoke(adapterPosition)
        }

    }
}
