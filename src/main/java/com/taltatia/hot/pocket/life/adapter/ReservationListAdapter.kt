/*
 * Lists HouseResp records in rows that each carry a delete button. A tap on the row goes to
 * onItemClickListener and a tap on btnDel goes to onDelItemClickListener, each with the row's
 * adapter position and its bound record. The adapter only reads data and nothing here removes an
 * entry, so the list changes only through whoever owns data.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_browse_record.view.*

class ReservationListAdapter(private val activity: Activity,
                             private val data: ArrayList<HouseResp>,
                             private val onItemClickListener: (position: Int, house: HouseResp) -> Unit,
                             private val onDelItemClickListener: (position: Int, house: HouseResp) -> Unit)
    : BaseRecyclerAdapter<ReservationListAdapter.ViewHolder>(activity, R.drawable.empty_page_icon1, R.string.empty_user_reservation) {

    // Turns the empty notice on, so an empty list shows the icon and message given above.
    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces the record held by the holder, so both click callbacks later report
        // whatever record this holder showed last.
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener, onDelItemClickListener)
    }

    class ViewHolder(private val context: Context,
                     parent: ViewGroup?,
                     private val onItemClickListener: (position: Int, house: HouseResp) -> Unit,
                     private val onDelItemClickListener: (position: Int, house: HouseResp) -> Unit)
        : BaseViewHolder(context, parent, R.layout.item_user_browse_record), View.OnClickListener {

        private var data: HouseResp? = null

        init {
            itemView.setOnClickListener(this)
            // The lambda reads data when tapped, not when it is set, so a recycled holder reports
            // its current record and a tap before the first setData is ignored.
            itemView.btnDel.setOnClickListener({

                if (data != null) {
                    onDelItemClickListener(adapterPosition, data!!)
                }
            })
        }

        fun setData(data: HouseResp) {
            this.data = data
            itemView.ivPic.loadImage(data.coverImage)
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
            // buildingName.
            if (TextUtils.isEmpty(data.title)) {
                itemView.tvTitle.text = data.buildingName.toString()
            } else {
                itemView.tvTitle.text = data.title
            }
            // square is cut down to a whole number, not rounded: with bedRoomNumber 3,
            // livingRoomNumber 2 and square 89.6 the text is "3室2厅 89平".
            itemView.tvDesc.text = data.bedRoomNumber.toString() + "室" + data.livingRoomNumber + "厅 " + data.square.toInt() + "平"
            itemView.tvPrice.text = AppNumValueUtils.getHouseTotalPrice(data.totalPrice)
        }

        override fun onClick(v: View?) {
            // Same guard as the delete button, and let hands on the value read once.
            data?.let { onItemClickListener(adapterPosition, it) }
        }
    }
}
