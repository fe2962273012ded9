/*
 * Lists the members of a decoration team as RecyclerView rows, with an empty-page icon and a
 * generic empty message set up for an empty list. The item count is the list size. Each bind
 * passes the member at that position to a holder that loads the avatar, name, a summary of cases
 * and years, and a case picture. Taps on bound rows report the adapter position to the caller's
 * callback.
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
import com.taltatia.hot.pocket.life.api.resp.RenovaCompTeamResp
import com.beltano.bdsh.R

class DecorationBusinessTeamAdapter(
        activity: Context,
        private val data: ArrayList<RenovaCompTeamResp>,
        private val onItemClickListener: (Int) -> Unit)
    : BaseRecyclerAdapter<DecorationBusinessTeamAdapter.BusinessViewHolder>(
        activity,
        R.drawable.empty_page_icon1, R.string.empty_data) {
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
            R.layout.item_decoration_main_business_team), View.OnClickListener {
        private val context: Context = activity

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Declared after the init block, but it only starts to matter once setData assigns it,
         * which always happens after construction.
         */
        private var data: RenovaCompTeamResp? = null

        fun setData(data: RenovaCompTeamResp) {
            this.data = data
            // Gives the default avatar drawable as both extra arguments to loadImage, alongside
            // the member's logo.
            itemView.findViewById<CircleImageView>(R.id.ivAvater).loadImage(data.manLogo, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
            itemView.findViewById<TextView>(R.id.tvName).text = data.manName
            // Joins two values into one line; for example, caseNum 8 and manScale 5 give
            // "8个装修案例|从业5年".
            itemView.findViewById<TextView>(R.id.tvDesc).text = "${data.caseNum}个装修案例|从业${data.manScale}年"
            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.caseLogo)
        }

        /**
         * Unlike the other holders, this one takes a non-null View; the null check on data keeps
         * taps on an unbound row from reaching the callback.
         */
        override fun onClick(v: View) {
            if (data != null) {
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
