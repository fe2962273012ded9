/*
 * Binds house listings to rows that show a cover image, an estate name, a title, a total price and
 * a price per square metre. The adapter only sizes the list from the backing list and creates
 * holders. Each holder fills its views in setData and, on a tap, reports its adapter position to
 * the caller's callback, so the caller must look the item up in the same list. The base adapter
 * also receives a drawable and a string resource along with the activity.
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
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R

import java.util.ArrayList

//推荐房子的适配器
class HouseMainRecommendAdapter(private val activity: Activity, private val data: ArrayList<HouseResp>, private val onItemClickListener: ((Int) -> Unit)) : BaseRecyclerAdapter<HouseMainRecommendAdapter.HouseViewHolder>(activity, R.drawable.empty_page_icon3, R.string.empty_recommend) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData(data[position]);
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener);
    }

    class HouseViewHolder(private val activity: Activity, parent: ViewGroup?, private val onItemClickListener: ((Int) -> Unit)) : BaseViewHolder(activity, parent, R.layout.item_house_main_recommend_list), View.OnClickListener {
        private var data: HouseResp? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: HouseResp) {
            this.data = data
            itemView.findViewById<AppImageView>(R.id.ivPic).loadImage(data.coverImage)
            itemView.findViewById<SingleLineTextView>(R.id.tvHousingEstate).text = data.buildingName
            // When the listing has no title of its own, the text produced by getLocalTitle on the
            // response is shown instead.
            if (TextUtils.isEmpty(data.title)) {
                itemView.findViewById<SingleLineTextView>(R.id.tvTitle).text = data.getLocalTitle()
            } else {
                itemView.findViewById<SingleLineTextView>(R.id.tvTitle).text = data.title
            }
            val totalPrice = data.totalPrice
            // The total-price text is built by the shared formatter rather than in this class.
            itemView.findViewById<SingleLineTextView>(R.id.tvPrice).text = AppNumValueUtils.getHouseTotalPrice(data.totalPrice)
            var unitPrice = data.squarePrice
            // fall back to total price / area when no unit price is given
            if (unitPrice <= 0 && data.square > 0) {
                // Example: a total price of 300 over a square of 100 gives a unit price of 3. The
                // fallback is skipped when the square is 0 or less, so no division by zero happens
                // and the non-positive stored unit price is printed as it is.
                unitPrice = totalPrice / data.square
            }
            // Both the stored and the derived unit price go through the same one-decimal formatter
            // before the per-square-metre label is appended.
            itemView.findViewById<SingleLineTextView>(R.id.tvSquarePrice).text = "${AppNumValueUtils.oneDecimalFormat.format(unitPrice)}元/m²"
        }

        override fun onClick(v: View?) {
            // A tap on a holder that has never been bound is ignored.
            data?.let {
                onItemClickListener(adapterPosition)
            }
        }
    }
}
