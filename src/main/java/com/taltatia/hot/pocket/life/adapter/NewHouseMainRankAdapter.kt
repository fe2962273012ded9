/*
 * Lists ranked HouseRankResp entries in list order, with one row per entry. Each row shows a rank
 * counted from 1 and taken from its position, along with the name, the area with its average
 * price, the building type and the building state. A tap gives the caller the row's adapter
 * position, which it can use to index the same list.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_new_house_main_rank_list.view.*

class NewHouseMainRankAdapter(
        private val activity: Activity,
        private val data: ArrayList<HouseRankResp>,
        private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<NewHouseMainRankAdapter.HouseViewHolder>(activity) {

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
    ) : BaseViewHolder(activity, parent, R.layout.item_new_house_main_rank_list), View.OnClickListener {

        private var data: HouseRankResp? = null
        private val activity: Activity = activity

        init {
            itemView.setOnClickListener(this)
        }


        fun setData(data: HouseRankResp) {

            this.data = data

            with(itemView) {

                // The rank is the position plus one, so the first row shows 1 and the tenth shows
                // 10. The order of data is therefore the ranking.
                tvRank.text = (adapterPosition+1).toString()
                tvName.text = data.name
                // Area and average price are joined after toInt(), so area A with price 12000
                // reads "A | 均价12000元/平".
                tvDesc.text = data.area + " | 均价" + data.averagePrice.toInt() + "元/平"
                tvBuildingTypeName.text = data.buildingTypeName
                tvBuildingStateName.text = data.buildingStateName
            }
        }


        override fun onClick(v: View?) {
            // A tap before the first bind finds data null and does nothing.
            data?.let {
                onItemClickListener.invoke(adapterPosition)
            }
        }
    }
}
