/*
 * Shows recommended HouseResp listings as rows with a cover image, a title, a room and area
 * summary, a total price and a price per square metre. Each row is bound from data[position]. The
 * holder builds a title when none is given and works out the per-square-metre price from the total
 * price and area when none is given. A tap hands the caller the row's adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_new_house_main_recommend.view.*

class NewHouseMainRecommendAdapter(
        private val activity: Activity,
        private val data: ArrayList<HouseResp>,
        private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<NewHouseMainRecommendAdapter.HouseViewHolder>(activity) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener)
    }

    class HouseViewHolder(
            activity: Activity,
            parent: ViewGroup?,
            private val onItemClickListener: (Int) -> Unit
    ) : BaseViewHolder(activity, parent, R.layout.item_new_house_main_recommend), View.OnClickListener {

        private var data: HouseResp? = null
        private val activity: Activity = activity

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: HouseResp) {

            this.data = data

            with(itemView) {

                ivPic.loadImage(data.coverImage)

                // TextUtils.isEmpty is true for both null and "", and such listings get a built
                // title. For example, buildingName A, square 89, 3 bedrooms and 2 living rooms
                // give "A 89平 3室2厅".
                if (TextUtils.isEmpty(data.title)) {
                    tvTitle.text = data.buildingName +
                            " " + data.square.toInt() + "平 " + data.bedRoomNumber + "室" + data.livingRoomNumber + "厅"
                } else {
                    tvTitle.text = data.title
                }

                tvDesc.text = "${data.bedRoomNumber}室" +
                        data.livingRoomNumber + "厅 " + data.square.toInt() + "平"



                // The total price is shown as AppNumValueUtils.getHouseTotalPrice returns it, with
                // no unit added here.
                tvPrice.text = AppNumValueUtils.getHouseTotalPrice(data.totalPrice).toString()




                // Work out the price per square metre when it is not given
                var squarePrice = data.squarePrice
                // The price is worked out only when the given one is zero or below and square is
                // positive, which keeps the division away from zero. For example, totalPrice
                // 1200000 over square 100 gives 12000. Otherwise the given value is shown
                // unchanged, even if it is zero or below.
                if (squarePrice <= 0 && data.square > 0) {
                    squarePrice = data.totalPrice/data.square
                }

                // For usageType 2 the per-square-metre text is left blank, whatever was worked out
                // above.
                if(data.usageType == 2 ){
                    tvSquarePrice.text = ""
                }else{
                    tvSquarePrice.text =  AppNumValueUtils.oneDecimalFormat.format(squarePrice) + "元/平"
                }


            }
        }

        override fun onClick(v: View?) {
            // A tap before the first bind finds data null and is ignored.
            data?.let {
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
