/*
 * Shows key/value pairs as list rows: the adapter reports the list size and hands each pair to
 * ItemViewHolder, which writes the key into one text view and the value into another. A null or
 * empty value is replaced by a fixed placeholder string, so every row shows some value text.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_building_detail_more_info.view.*

class HouseBuildingMoreInfoAdapter(
        private val activity: Activity,
        private val data: ArrayList<Pair<String, String?>>) : BaseRecyclerAdapter<HouseBuildingMoreInfoAdapter.ItemViewHolder>(activity) {

    override fun getAdapterItemCount() = data.size

    override fun onBindAdapterViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        return ItemViewHolder(activity, parent)
    }

    class ItemViewHolder(
            private val activity: Activity,
            parent: ViewGroup?) : BaseViewHolder(activity, parent, R.layout.item_house_building_detail_more_info) {

        private var data: Pair<String, String?>? = null

        fun setData(data: Pair<String, String?>) {
            with(itemView) {
                tvKey.text = data.first
                // TextUtils.isEmpty is true for both null and "", so either case takes the
                // placeholder branch.
                if (TextUtils.isEmpty(data.second)) {
                    tvValue.text = "未知"
                } else {
                    tvValue.text = data.second
                }
            }
        }

    }
}
