/*
 * Shows HouseBuildingResp entries as recommendation rows with a cover image, name, sale address,
 * average price per square metre and a house-type description. Unlike the other list adapters
 * here, the base adapter gets only the activity, and no updateEmptyNoticeStatus call is made. Rows
 * come from the caller's ArrayList by index. Every HouseViewHolder sends its clicks to the one
 * shared callback as an adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.utils.LogUtils
import com.milavio.android.support.widget.AppImageView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.milavio.android.support.widget.SingleLineTextView
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.beltano.bdsh.R

class HouseBuildingAdapter(private val activity: Activity,
                           private val data: ArrayList<HouseBuildingResp>,
                           private val onItemClickListener: (Int) -> Unit) :
        BaseRecyclerAdapter<HouseBuildingAdapter.HouseViewHolder>
        (activity) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener)
    }

    class HouseViewHolder(private val activity: Activity, parent: ViewGroup?,
                          private val onItemClickListener: (Int) -> Unit) : BaseViewHolder
    (activity, parent, R.layout.item_new_house_main_recommend),
            View.OnClickListener {
        private var data: HouseBuildingResp? = null
        fun setData(data: HouseBuildingResp) {
            this.data = data
            itemView.let {
                it.findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
                it.findViewById<SingleLineTextView>(R.id.tvTitle).text = data.name
                it.findViewById<SingleLineTextView>(R.id.tvDesc).text = data.saleAddress
                // Writes the raw averagePrice to the debug log on every bind, before it is
                // formatted for display.
                LogUtils.d("均价---》" + data.averagePrice)
                // Formats the price per square metre, so an averagePrice of 18000 is shown as
                // "18000元/平".
                it.findViewById<SingleLineTextView>(R.id.tvPrice).text = "${data.averagePrice}元/平"
                // The house-type description is written into the view with id tvSquarePrice.
                it.findViewById<SingleLineTextView>(R.id.tvSquarePrice).text = data.houseTypeDesc
            }
        }

        // This block appears after setData in the source, but Kotlin runs it during construction,
        // so the click listener is attached before any bind happens.
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (data != null)
                onItemClickListener.invoke(adapterPosition)
        }

    }
}
