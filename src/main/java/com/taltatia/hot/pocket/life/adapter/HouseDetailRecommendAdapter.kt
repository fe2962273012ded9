/*
 * Shows recommended houses as clickable cards with a cover image, building name, title, total
 * price and price per area. Each bind scales the total price by 10000 before formatting it, and
 * derives a unit price when the response lacks one. Taps report the adapter position through a
 * callback that every holder shares.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_main_recommend_list.view.*

class HouseDetailRecommendAdapter(
        private val activity: Activity,
        private val data: ArrayList<HouseResp>,
        private val onItemClickListener: (position: Int) -> Unit) : BaseRecyclerAdapter<HouseDetailRecommendAdapter.HouseViewHolder>(activity, R.drawable.empty_page_icon3, R.string.empty_recommend) {

    override fun getAdapterItemCount() = data.size

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener)
    }

    class HouseViewHolder(
            private val activity: Activity,
            parent: ViewGroup?,
            private val onItemClickListener: (position: Int) -> Unit)
        : BaseViewHolder(activity, parent, R.layout.item_house_main_recommend_list), View.OnClickListener {

        private var data: HouseResp? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: HouseResp) {
            this.data = data
            with(itemView) {
                ivPic.loadImage(data.coverImage)
                tvHousingEstate.text = data.buildingName
                tvTitle.text = data.title
                val price = data.totalPrice
                // Dividing by 10000.0 puts the shown figure in units of ten thousand: a totalPrice
                // of 1250000 gives 125.0 before oneDecimalFormat is applied.
                tvPrice.text = AppNumValueUtils.oneDecimalFormat.format(price / 10000.0)
                var squarePrice = data.squarePrice
                // Fall back to total price divided by area when no unit price is given
                if (squarePrice <= 0 && data.square > 0) {
                    // For example, squarePrice 0, totalPrice 1200000 and square 100 give 12000.
                    // The square > 0 check keeps a zero area out of the division; with no area,
                    // the non-positive squarePrice is shown as it is.
                    squarePrice = data.totalPrice / data.square
                }
                tvSquarePrice.text = "${AppNumValueUtils.oneDecimalFormat.format(squarePrice)}元/平"
            }
        }

        override fun onClick(v: View?) {
            // Taps that arrive before the first setData are ignored.
            data?.let {
                onItemClickListener(adapterPosition)
            }
        }
    }
}
