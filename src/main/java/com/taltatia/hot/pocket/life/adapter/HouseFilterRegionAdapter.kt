/*
 * Shows a list of area names in which one row at a time is highlighted as selected. The adapter
 * stores the selected index and gives each row holder its own inner click handler instead of the
 * caller's. A tap in a holder passes its adapter position to that handler, which moves the
 * selection, redraws the old and new rows, and only then hands the position to the caller's
 * callback. On bind, each row's position is compared with the stored index to choose its colors.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.beltano.bdsh.R

import java.util.ArrayList

class HouseFilterRegionAdapter(private val context: Context, private val data: ArrayList<AreaResp>, private val onItemClickListener: ((Int) -> Unit)) : BaseRecyclerAdapter<HouseFilterRegionAdapter.RegionViewHolder>(context, false) {

    /**
     * Starting at 0 means the first area is shown as selected before any tap, and the caller's
     * callback is not invoked for that initial state.
     */
    private var selectedPosition = 0

    /**
     * Example: with row 0 selected, a tap on row 3 sets the index to 3 and redraws rows 0 and 3,
     * so row 0 rebinds with normal colors and row 3 with selected ones; tapping the already
     * selected row redraws that row twice and still calls the caller's callback.
     */
    private val onInnerItemClickListener: (Int) -> Unit = { position->
        val oldClickPosition = selectedPosition
        selectedPosition = position

        // refresh both the previously selected and the newly selected item
        notifyItemChanged(oldClickPosition)
        notifyItemChanged(selectedPosition)
        onItemClickListener(position)
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: RegionViewHolder, position: Int) {
        holder.setData(data[position], this.selectedPosition == position);
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): RegionViewHolder {
        // Each holder gets the inner handler, so the selection is updated before the caller hears
        // about the tap.
        return RegionViewHolder(context, parent, onInnerItemClickListener);
    }

    class RegionViewHolder(private val context: Context, parent: ViewGroup?, private val onItemClickListener: ((Int) -> Unit)) : BaseViewHolder(context, parent, R.layout.item_house_filter_region), View.OnClickListener {

        private var data: AreaResp? = null
        /**
         * Both colors are resolved once when the holder is created and reused on every bind.
         */
        private val selectedTextColor: Int = ContextCompat.getColor(context, R.color.colorAccent)
        private val normalTextColor: Int = ContextCompat.getColor(context, R.color.text_primary)

        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: AreaResp, isSelected: Boolean) {
            this.data = data;

            itemView.findViewById<TextView>(R.id.tvRegion).text = data.areaName

            // Each branch sets both the text color and the background because holders are
            // recycled; setting only one would leave a previous row's highlight behind.
            if (isSelected) {
                itemView.findViewById<TextView>(R.id.tvRegion).setTextColor(selectedTextColor)
                itemView.findViewById<TextView>(R.id.tvRegion).setBackgroundResource(R.color.support_button_click_color)
            } else {
                itemView.findViewById<TextView>(R.id.tvRegion).setTextColor(normalTextColor)
                itemView.findViewById<TextView>(R.id.tvRegion).setBackgroundColor(Color.WHITE)
            }
        }

        override fun onClick(v: View?) {
            // Taps before the first bind are ignored because data is still null.
            data?.let { onItemClickListener(adapterPosition) }
        }
    }
}
