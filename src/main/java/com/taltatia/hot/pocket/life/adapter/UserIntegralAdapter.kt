/*
 * Lists IntegralLogResp entries as rows showing the operation text, a formatted creation time and
 * a signed amount. Each ViewHolder keeps the entry it was last bound to and reports a tap through
 * the single callback, passing only its adapter position, so the caller looks the entry up in its
 * own list.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.utils.TimeUtils
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.IntegralLogResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_integral_list.view.*

import java.util.ArrayList

class UserIntegralAdapter(private val activity: Activity, private val data: ArrayList<IntegralLogResp>, private val onItemClickListener: (Int) -> Unit) : BaseRecyclerAdapter<UserIntegralAdapter.ViewHolder>(activity) {

    override fun getAdapterItemCount(): Int = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(activity, parent, onItemClickListener)


    class ViewHolder(private val activity: Activity, parent: ViewGroup?, private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(activity, parent, R.layout.item_user_integral_list), View.OnClickListener {

        // Stays null until setData, so a tap on a row that was never bound does nothing.
        private var data: IntegralLogResp? = null
        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: IntegralLogResp) {
            this.data = data
            itemView.apply {
                tvTitle.text = data.operation
                tvTime.text = TimeUtils.getTime(data.createDate)
                // Only amounts above zero get an explicit plus; zero gets no sign, and negatives
                // keep whatever minus the formatter prints.
                if (data.integral > 0) {
                    tvIntegral.text = "+${AppNumValueUtils.twoDecimalFormat.format(data.integral)}"
                } else {
                    tvIntegral.text = "${AppNumValueUtils.twoDecimalFormat.format(data.integral)}"
                }
            }
        }

        override fun onClick(v: View?) {
            // Passes only the position; the bound entry itself is not handed to the callback.
            data?.apply { onItemClickListener.invoke(adapterPosition) }
        }

    }

}
