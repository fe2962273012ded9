/*
 * Binds rental listings to rows that show a cover image, a composed title, a room and area
 * summary, and a monthly rent. The adapter passes each item to its holder by position. The holder
 * stores the item so that a tap can report its adapter position to the caller's callback, and it
 * ignores taps before the first bind. The layout's per-square-metre price view is hidden on every
 * bind, which leaves the monthly rent as the only price shown.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.milavio.android.support.widget.SingleLineTextView
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.beltano.bdsh.R

import java.util.ArrayList

class HouseRentingAdapter(private val activity: Activity, private val data: ArrayList<HouseResp>, private val onItemClickListener: ((Int) -> Unit)) : BaseRecyclerAdapter<HouseRentingAdapter.HouseViewHolder>(activity) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener)
    }

    class HouseViewHolder(private val activity: Activity, parent: ViewGroup?, private val onItemClickListener: ((Int) -> Unit)) : BaseViewHolder(activity, parent, R.layout.item_new_house_main_recommend), View.OnClickListener {
        private var data: HouseResp? = null
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            data?.let {
                onItemClickListener(adapterPosition)
            }
        }

        fun setData(data: HouseResp) {
            this.data = data
            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
            // The title always starts with the lease type name; a listing title, when present,
            // follows it directly with no separator.
            var title = StringBuilder()
            title.append(data.leaseTypeName)
            if (TextUtils.isEmpty(data.title)) {
                // Without a title, one is composed from the building name, the whole-number area
                // and the room counts. Example: lease type L, building B, square 89.6, 2 bedrooms
                // and 1 living room give "LB 89平方 2室 1厅", because toInt drops the fraction instead
                // of rounding.
                title.append(data.buildingName)
                title.append(" ")
                title.append(data.square.toInt())
                title.append("平方")
                title.append(" ")
                title.append(data.bedRoomNumber)
                title.append("室")
                title.append(" ")
                title.append(data.livingRoomNumber)
                title.append("厅")
            } else {
                title.append(data.title)
            }
            itemView.findViewById<SingleLineTextView>(R.id.tvTitle).text = title.toString()
            // Unlike the title, this line prints the square without truncation, so 89.6 appears
            // here as 89.6.
            itemView.findViewById<SingleLineTextView>(R.id.tvDesc).text = "${data.bedRoomNumber}室${data.livingRoomNumber}厅 ${data.square}平"
            // toInt truncates the rent, so a monthly price of 1999.9 is shown as 1999 元/月.
            itemView.findViewById<SingleLineTextView>(R.id.tvPrice).text = "${data.leasePriceMonth.toInt()} 元/月"
            itemView.findViewById<SingleLineTextView>(R.id.tvSquarePrice).visibility=View.GONE
        }
    }
}
