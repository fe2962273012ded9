/*
 * Shows decoration companies as rows in a RecyclerView, with an empty-page icon and message set up
 * for when the list is empty. The item count is the list size. Each bind passes the company at
 * that position to a holder that fills in a round logo, a picture, the name and a summary line. A
 * tap on a row that has been bound sends its adapter position to the caller's callback, and the
 * caller looks the record up in its own list.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.CircleImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.beltano.bdsh.R

class DecorationBusinessAdapter(
        activity: Context,
        private val data: ArrayList<RenovaCompResp>,
        private val onItemClickListener: (Int) -> Unit)
    : BaseRecyclerAdapter<DecorationBusinessAdapter.BusinessViewHolder>(
        activity,
        R.drawable.empty_page_icon1, R.string.empty_decoration_business) {
    /**
     * Keeps the constructor's context so that onCreateAdapterViewHolder can give it to each new
     * holder.
     */
    private val context: Context = activity

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: BusinessViewHolder, position: Int) {
        holder.setData(data.get(position))
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): BusinessViewHolder {
        return BusinessViewHolder(context, parent, onItemClickListener)
    }

    class BusinessViewHolder(activity: Context, parent: ViewGroup?,
                             private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(
            activity, parent, R.layout.item_decoration_main_business), View.OnClickListener {
        /**
         * Null only before the first bind; onClick checks it so that a holder with no data does
         * not report a tap.
         */
        private var data: RenovaCompResp? = null
        private val context: Context = activity

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: RenovaCompResp) {
            this.data = data
            itemView.findViewById<CircleImageView>(R.id.ivBusinessLogo).loadImage(data.complogo)
            itemView.findViewById<AppImageView>(R.id.ivPic1).loadImage("http://pic.tugou.com/picture/1490274787_5196943.jpeg")
            itemView.findViewById<TextView>(R.id.tvName).text = data.compname
            // Builds the summary from two counts; for example, scheduleNum 12 and designNum 3 give
            // "12套方案 | 3设计师".
            itemView.findViewById<TextView>(
                    R.id.tvDesc).text = "${data.scheduleNum}套方案 | ${data.designNum}设计师"
        }

        override fun onClick(v: View?) {
            if (data != null) {
                // Sends the holder's current adapter position, not the record, so the caller
                // indexes into the same list that was passed to the constructor.
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
