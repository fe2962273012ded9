/*
 * Shows a list of RecomendRecordResp records as rows, each with a name, a user name and a status
 * label, and reports row taps as a position. The adapter counts rows from the list it was given
 * and makes one holder per row, passing each holder the tap callback. When a row is bound, the
 * holder gets that position's record and keeps it for later taps. The base adapter gets the
 * empty-page icon and text used when there are no rows.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_team_recomend_list.view.*

class UserTremRecordAdapter(private val context: Context, private val data: ArrayList<RecomendRecordResp>, private val onItemClickListener: (position: Int) -> Unit,  private var isSelf: Boolean, private var isNeedCommissionLevel: Boolean = true) : BaseRecyclerAdapter<UserTremRecordAdapter.ViewHolder>(
    context,
    R.drawable.empty_page_icon1,
    R.string.empty_data
) {
    override fun getAdapterItemCount(): Int {
        return data.size
    }

    init {
        // Turns on the empty notice when the adapter is created, before any rows are bound.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(context, parent, onItemClickListener, isNeedCommissionLevel)
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // The position stays below data.size because the row count comes from that same list.
        holder.setData(data[position], isSelf)
    }

    class ViewHolder(private val context: Context, parent: ViewGroup?, private val onItemClickListener: (position: Int) -> Unit, private var isNeedCommissionLevel: Boolean) : BaseViewHolder(context, parent, R.layout.item_user_team_recomend_list), View.OnClickListener {
        private var data: RecomendRecordResp? = null
        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: RecomendRecordResp, isSelf: Boolean) {
            // Keeps the record so that onClick only reports taps on rows that have been bound.
            this.data = data
            itemView.tvName.text = data.name
            itemView.tvUserName.text = data.userName
            // Status code to label; unknown codes leave the label untouched
            when(data.recomendStatus){
                "0" -> {
                    itemView.tvCommissionType.text = "待确认"
                }
                "1" -> {
                    itemView.tvCommissionType.text = "已确认"
                }
                "2" -> {
                    itemView.tvCommissionType.text = "成功"
                }
                "-1" -> {
                    itemView.tvCommissionType.text = "失败"
                }
            }
        }

        override fun onClick(v: View?) {
            data?.let {
                // Passes the holder's position at the moment of the tap rather than the record
                // itself, so the listener must look the record up in the adapter's list.
                onItemClickListener(adapterPosition)
            }
        }

    }
}
