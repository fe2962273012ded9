/*
 * Renders one row per JsonObject in the given list using item_user_reservation, and passes the
 * tapped row's adapter position back through onItemClickListener. The row count comes from
 * data.size, but binding never reads the JSON objects. The holder receives an empty string and
 * fills its views with the same fixed picture and texts every time.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.JsonObject
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.CircleImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R

import java.util.ArrayList

class UserAgentAdapter(
    private val context: Context,
    private val data: ArrayList<JsonObject>,
    private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<UserAgentAdapter.ViewHolder>(context, R.drawable.empty_page_icon1, R.string.empty_user_agant) {

    /**
     * Applied at construction, so the empty-notice status is set whether or not the JSON list
     * starts out empty.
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
        return ViewHolder(context, parent, onItemClickListener)
    }

    class ViewHolder(
        private val context: Context,
        parent: ViewGroup?,
        private val onItemClickListener: (Int) -> Unit
    ) : BaseViewHolder(context, parent, R.layout.item_user_reservation), View.OnClickListener {

        /**
         * Stays null until the first setData call, and onClick uses it to ignore taps on a holder
         * that has never been bound. Any bound value, even an empty one, is non-null, so every
         * bound row is clickable.
         */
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
