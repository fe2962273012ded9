/*
 * Lists browsed house records, binding each HouseResp in data to an item_user_browse_record row
 * with its cover image, a title, a room-and-area line and a formatted price. Each holder wires two
 * click paths in its init block. The whole row calls onItemClickListener, and the btnDel view
 * calls onDelItemClickListener. Both receive the row's adapter position and the HouseResp last
 * given to setData. The adapter itself never modifies data.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.milavio.android.support.widget.SingleLineTextView
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R

import java.util.ArrayList

class UserBrowseRecordAdapter(
    private val context: Context,
    private val data: ArrayList<HouseResp>,
    private val onItemClickListener: (Int, HouseResp) -> Unit,
    private val onDelItemClickListener: (Int, HouseResp) -> Unit
) : BaseRecyclerAdapter<UserBrowseRecordAdapter.ViewHolder>(context, R.drawable.empty_page_icon1, R.string.empty_data) {

    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(context, parent, onItemClickListener, onDelItemClickListener)
    }

    class ViewHolder(
        private val context: Context,
        parent: ViewGroup?,
        private val onItemClickListener: (Int, HouseResp) -> Unit,
        onDelItemClickListener: (Int, HouseResp) -> Unit
    ) : BaseViewHolder(context, parent, R.layout.item_user_browse_record), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
            // The delete listener reads data when clicked, not when attached, so it sees the
            // HouseResp stored by the latest setData even though the property is declared below
            // this block.
            itemView.findViewById<SingleLineTextView>(R.id.btnDel).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    data?.let {
                        onDelItemClickListener.invoke(adapterPosition, it)
                    }
                }
            })
        }

        private var data: HouseResp? = null
        
        fun setData(data: HouseResp) {
            this.data = data
            itemView.apply {
                findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
                // TextUtils.isEmpty treats both a null and an empty title as missing. The fallback
                // joins building name, whole square metres and bedroom and living-room counts; for
                // example, square 89.6 gives 89, because toInt truncates.
                if (TextUtils.isEmpty(data.title)) {
                    findViewById<SingleLineTextView>(R.id.tvTitle).text = data.buildingName + " " + data.square.toInt() + "平 " + data.bedRoomNumber + "室" + data.livingRoomNumber + "厅"
                } else {
                    findViewById<SingleLineTextView>(R.id.tvTitle).text = data.title
                }
                findViewById<SingleLineTextView>(R.id.tvDesc).text = "${data.bedRoomNumber}室${data.livingRoomNumber}厅 ${data.square.toInt()}平"
                findViewById<SingleLineTextView>(R.id.tvPrice).text = AppNumValueUtils.getHouseTotalPrice(data.totalPrice)
            }
            
        }

        override fun onClick(view: View?) {
            data?.let {
                onItemClickListener.invoke(adapterPosition, it)
            }
        }
    }
}
