/*
 * Turns a list of commission records into rows for a RecyclerView, with an empty-page icon and
 * message set up for when there are none. The adapter reports the list size as its item count and
 * builds one ViewHolder per row from a fixed layout. On bind it hands the record at that position
 * to the holder, which fills in the type, level, user name and amount. A tap on a bound row calls
 * the caller's callback with that row's adapter position. The list is kept by reference, so
 * changes the caller makes to it are what later binds read.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.CommisionResp
import com.beltano.bdsh.R

class CommissionDetailAdapter(
        private val activity: Activity,
        private val data: ArrayList<CommisionResp>,
        private val onItemClickListener: (Int) -> Unit)
    : BaseRecyclerAdapter<CommissionDetailAdapter.ViewHolder>(
        activity,
        R.drawable.empty_page_icon1, R.string.empty_user_commission) {
    /**
     * Runs once at construction and sets the empty notice to its show state before any row has
     * been bound.
     */
    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)

    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // Reads the shared list at bind time, so the position must still be inside the list's
        // current size.
        holder.setData(data.get(position))
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(private val activity: Activity, parent: ViewGroup?,
                     private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(
            activity, parent, R.layout.item_user_commission_detail_list), View.OnClickListener {
        /**
         * Stays null until setData runs the first time; onClick uses this to ignore taps on a row
         * that was never bound.
         */
        private var data: CommisionResp? = null
        init {
            itemView.setOnClickListener(this)
        }
        fun setData(data: CommisionResp) {
            this.data = data
            // Codes 1 to 5 each get their own fixed label; any other code, such as 0 or 6, falls
            // through to the else label.
            when (data.commisionType) {
                1 -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "买房"
                2 -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "卖房"
                3 -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "租房"
                4 -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "家政"
                5 -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "装修"
                else -> itemView.findViewById<TextView>(R.id.tvCommissionType).text = "其他"
            }
            // TextUtils.equals accepts nulls, so only the exact string "1" picks the first label,
            // and null or any other value picks the second.
            if (TextUtils.equals(data.commisionLevel, "1")) {
                itemView.findViewById<TextView>(R.id.tvCommissionLevel).text = "直接"
            } else {
                itemView.findViewById<TextView>(R.id.tvCommissionLevel).text = "间接"
            }
            itemView.findViewById<TextView>(R.id.tvUserName).text = data.userName
            // Formats the amount with two decimals in the default locale, so 3.5 is shown as
            // "3.50".
            itemView.findViewById<TextView>(R.id.tvCommisionMoney).text = String.format("%.2f", data.commisionMoney)
        }

        override fun onClick(v: View?) {
            if (data != null) {
                // adapterPosition is the row's current place in the adapter; RecyclerView gives
                // NO_POSITION (-1) while the item is being removed.
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }

}
