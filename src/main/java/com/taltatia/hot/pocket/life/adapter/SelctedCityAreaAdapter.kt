/*
 * Shows each AreaResp in data as a one-line text row, using the same layout as the plain city
 * rows, and reports a tapped row's adapter position to onCitySelectedListener. There is no header
 * row, so position i is data[i] for every row and the caller can index data directly.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.beltano.bdsh.R

class SelctedCityAreaAdapter(private var context: Context, private var data: ArrayList<AreaResp>, private val onCitySelectedListener: (Int) -> Unit) : RecyclerView.Adapter<SelctedCityAreaAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(context, parent, onCitySelectedListener)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setData(data[position])
    }

    class ItemViewHolder(context: Context,
                         parent: ViewGroup?,
                         onItemClickListener: (Int) -> Unit)
        : BaseViewHolder(context, parent, R.layout.item_selected_city_normal) {

        init {
            // The listener is set once per holder, and adapterPosition is read at tap time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener { onItemClickListener(adapterPosition) }
        }

        fun setData(data: AreaResp) {
            val tvCity = (itemView.findViewById(R.id.tvCity) as TextView)
            // Only areaName is shown; the rest of the AreaResp is not kept by the holder.
            tvCity.text = data.areaName
        }
    }
}
