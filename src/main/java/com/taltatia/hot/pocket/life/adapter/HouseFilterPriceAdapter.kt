/*
 * Presents price ranges as a single-choice list. The adapter holds the chosen index in
 * selectedPosition, and each bind compares it with the row's position to pick highlighted or plain
 * styling. Row taps go first to an inner callback, which moves the selection and refreshes the
 * affected rows. Only then do they reach the caller's listener.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_filter_price.view.*

class HouseFilterPriceAdapter(
        private val context: Context,
        private val data: ArrayList<String>,
        private val onItemClickListener: (position: Int) -> Unit) : BaseRecyclerAdapter<HouseFilterPriceAdapter.PriceViewHolder>(context, false) {

    // Starts at 0, so the first row is highlighted before any tap.
    private var selectedPosition: Int = 0

    override fun getAdapterItemCount() = data.size

    override fun onBindAdapterViewHolder(holder: PriceViewHolder, position: Int) {
        holder.setData(data[position], selectedPosition == position)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): PriceViewHolder {
        // Holders get the inner callback rather than the caller's, which keeps selectedPosition in
        // step with taps.
        return PriceViewHolder(context, parent, onInnerItemClickListener)
    }

    // Moves the selection highlight to the clicked item, then forwards the click
    private val onInnerItemClickListener: (position: Int) -> Unit = { position ->
        val lastPosition = selectedPosition
        this.selectedPosition = position
        notifyItemChanged(lastPosition)
        notifyItemChanged(selectedPosition)
        onItemClickListener(position)
    }

    class PriceViewHolder(
            private val context: Context,
            parent: ViewGroup?,
            private val onItemClickListener: (position: Int) -> Unit) : BaseViewHolder(context, parent, R.layout.item_house_filter_price), View.OnClickListener {

        private var data: String? = null

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Colours are resolved once per holder, not on every bind.
         */
        private val selectedTextColor = ContextCompat.getColor(context, R.color.colorAccent)
        private val normalTextColor = ContextCompat.getColor(context, R.color.text_primary)

        fun setData(data: String, isSelected: Boolean) {
            with(itemView) {
                this@PriceViewHolder.data = data
                tvPrice.text = data
                if (isSelected) {
                    tvPrice.setTextColor(selectedTextColor)
                    // The selected row gets a colour resource as its background while the others
                    // get plain white. Because holders are reused, both branches must set text
                    // colour and background every time.
                    tvPrice.setBackgroundResource(R.color.support_button_click_color)
                } else {
                    tvPrice.setTextColor(normalTextColor)
                    tvPrice.setBackgroundColor(Color.WHITE)
                }
            }
        }

        override fun onClick(v: View?) {
            // Taps that arrive before the first setData are ignored.
            this@PriceViewHolder.data?.let {
                onItemClickListener(adapterPosition)
            }
        }
    }
}
