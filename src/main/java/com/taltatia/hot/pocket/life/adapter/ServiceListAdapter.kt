/*
 * Shows a list whose row count follows the size of the given string list, inflating
 * item_user_reservation for each row and reporting a tapped row's position to the caller's
 * callback. The adapter creates one holder per visible row and binds it by calling setData. The
 * holder listens for clicks on its whole item view. Each bind passes an empty string rather than
 * the list element, so every row shows the same fixed image and texts that setData writes.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.CircleImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R

import java.util.ArrayList

class ServiceListAdapter(
    private val activity: Activity,
    private val data: ArrayList<String>,
    private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<ServiceListAdapter.ViewHolder>(activity, R.drawable.empty_page_icon1, R.string.empty_user_service) {

    /**
     * Sets the base adapter's empty-notice status to EMPTY_NOTICE_SHOW when the adapter is built,
     * before any row is bound and whatever the list holds.
     */
    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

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
    ) : BaseViewHolder(activity, parent, R.layout.item_user_reservation), View.OnClickListener {

        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }
        
        fun setData(data: String) {
            this.data = data
            itemView.apply {
                findViewById<CircleImageView>(R.id.ivPic).loadImage("http://www.ghost64.com/qqtupian/zixunImg/local/2017/06/28/1498582138899.jpg")
                findViewById<TextView>(R.id.tvTitle).text = "艾干净"
                findViewById<TextView>(R.id.tvDesc).text = "预约项目：地板保洁"
                findViewById<TextView>(R.id.tvTime).text = "预约时间：2018-9-24日15:26"
            }
            
        }

        override fun onClick(view: View?) {
            if (data != null) {
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
