/*
 * Shows a company's decoration cases as picture rows in a RecyclerView, with an empty-page icon
 * and message set up for an empty list. The item count follows the size of the list it was given.
 * On bind, the case at that position goes to a holder that loads the case image and sets the
 * description text. Tapping a bound row gives its adapter position to the caller's callback.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.RenovaCompCaseResp
import com.beltano.bdsh.R

class DecorationBusinessCaseAdapter(
        activity: Context,
        private val data: ArrayList<RenovaCompCaseResp>,
        private val onItemClickListener: (Int) -> Unit)
    : BaseRecyclerAdapter<DecorationBusinessCaseAdapter.BusinessViewHolder>(
        activity,
        R.drawable.empty_page_icon1, R.string.empty_decoration_learn) {
    /**
     * Handed to every holder that onCreateAdapterViewHolder creates.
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
            activity, parent, R.layout.item_decoration_main_business_case), View.OnClickListener {
        private var data: RenovaCompCaseResp? = null
        private val context: Context = activity

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Saves the record first so that onClick knows the row is bound, then fills the image and
         * the text from it.
         */
        fun setData(data: RenovaCompCaseResp) {
            this.data = data
            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.caseLogo)
            itemView.findViewById<TextView>(R.id.tvMotto).text = data.caseDesc
        }

        override fun onClick(v: View?) {
            if (data != null) {
                // The position comes from RecyclerView at the time of the tap, so it still matches
                // if rows moved after binding.
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
