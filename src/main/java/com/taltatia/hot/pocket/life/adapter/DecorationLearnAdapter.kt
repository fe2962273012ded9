/*
 * Shows decoration learning articles as picture-and-title rows in a RecyclerView, with an
 * empty-page icon and message set up for when the list is empty. The item count is the list size.
 * Binding passes the article at that position to a holder that loads its image and sets its title.
 * Tapping a bound row passes its adapter position back to the caller's callback.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsResp
import com.beltano.bdsh.R

class DecorationLearnAdapter(
        activity: Context,
        private val data: ArrayList<RenovaCmsResp>,
        private val onItemClickListener: (Int) -> Unit)
    : BaseRecyclerAdapter<DecorationLearnAdapter.BusinessViewHolder>(
        activity,
        R.drawable.empty_page_icon1, R.string.empty_decoration_learn) {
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
            activity, parent,
            R.layout.item_decoration_main_learn), View.OnClickListener {
        private val context: Context = activity

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Assigned by setData, so it is null only while the holder has not been bound yet.
         */
        private var data: RenovaCmsResp? = null

        /**
         * Loads the article's image and sets the title text; the record is kept so that onClick
         * can tell the row has been bound.
         */
        fun setData(data: RenovaCmsResp) {
            this.data = data
            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.cmsLogo)
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
        }

        override fun onClick(v: View?) {
            if (data != null) {
                // The callback gets the current adapter position, which the caller uses to look up
                // the article in its list.
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
