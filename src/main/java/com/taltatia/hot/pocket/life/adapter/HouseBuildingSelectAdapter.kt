/*
 * Lists HouseBuildingResp items as clickable rows showing name and address. The adapter binds each
 * item by position into a ViewHolder, and every holder gets the same position callback. A holder
 * fires that callback on a row tap with its current adapter position, passing only the index and
 * not the item itself.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_building_search.view.*

class HouseBuildingSelectAdapter(
        private val activity: Activity,
        private val data: ArrayList<HouseBuildingResp>,
        private val onItemClickListener: (position: Int) -> Unit)
    : BaseRecyclerAdapter<HouseBuildingSelectAdapter.ViewHolder>(activity, R.drawable.empty_page_icon1, R.string.empty_house_building_search) {

    init {
        // Runs once at construction, before anything is bound, passing EMPTY_NOTICE_SHOW to the
        // base class.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount() = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(
            private val activity: Activity,
            parent: ViewGroup?,
            private val onItemClickListener: (position: Int) -> Unit)
        : BaseViewHolder(activity, parent, R.layout.item_house_building_search), View.OnClickListener {

        private var data: HouseBuildingResp? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: HouseBuildingResp) {
            // Stored so onClick can tell whether this holder has been bound yet.
            this.data = data
            with(itemView) {
                tvHouseBuilding.text = data.name
                tvHouseBuildingLocation.text = data.address
            }
        }

        override fun onClick(v: View?) {
            // A tap on a holder that was never bound is ignored. Otherwise adapterPosition is read
            // at tap time, so it reflects moves made since binding.
            this@ViewHolder.data?.let {
                onItemClickListener(adapterPosition)
            }
        }
    }
}
