/*
 * Backs a city picker list in which position 0 is a header row and every other position is a plain
 * city row. The header shows the selected city from UserDataManager and, once setLocationCity has
 * given a non-null name, the located city, which then becomes tappable. Plain rows show
 * data[position].areaName. Every tap, on the header or on a row, sends only the adapter position
 * to onCitySelectedListener, so the caller maps it back to data itself.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R

class SelctedCityAdapter(
        private var context: Context,
        private var data: ArrayList<AreaResp>,
        private val onCitySelectedListener: (Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stays null until setLocationCity supplies a name; while it is null the header ignores taps.
     */
    private var locationCity: String? = null

    /**
     * Only the fact that these two codes differ matters, for getItemViewType and
     * onCreateViewHolder.
     */
    private val VIEW_TYPE_CURRENT = 11
    private val VIEW_TYPE_NORMAL = 12

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        if (viewType == VIEW_TYPE_CURRENT) {
            return HeaderViewHolder(context, parent, onCitySelectedListener)
        }

        return NormalViewHolder(context, parent, onCitySelectedListener)
    }

    fun setLocationCity(locationCity: String?) {
        this.locationCity = locationCity
        // Rebinds all rows, so the header picks up the new location on its next bind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The header's selected city comes from UserDataManager on every bind, not from data.
            holder.setData(UserDataManager.getInstance().selectedCity.areaName, locationCity)
        } else if (holder is NormalViewHolder) {
            try {
                holder.setData(data[position])
            } catch (e: Exception) {
            }
        }
    }

    private var mLayoutManager: LinearLayoutManager? = null

    fun setLayoutManager(manager: LinearLayoutManager) {
        this.mLayoutManager = manager
    }

    /**
     * Matching is on the first character only; the list scrolls to the first item whose section
     * starts with that character. Nothing happens unless setLayoutManager was called first.
     */
    fun scrollToSection(index: String?) {
        if (index == null) {
            return
        }
        if (data.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(index)) {
            return
        }
        val size = data.size
        val layoutManager = mLayoutManager ?: return
        for (i in 0 until size) {
            // Example: with sections starting A, A, B, B and index "Bx", the loop stops at i = 2
            // and scrollToPositionWithOffset(2, 0) puts that row at the top edge.
            if (TextUtils.equals(index.substring(0, 1), data[i].section.substring(0, 1))) {
                layoutManager.scrollToPositionWithOffset(i, 0)
                return
            }
        }
    }

    /**
     * The header sits at position 0 inside this count, so the list has data.size rows in total,
     * not one more.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Because position 0 is always the header, data[0] is never shown as a city row.
        if (position == 0) {
            return VIEW_TYPE_CURRENT
        }
        return VIEW_TYPE_NORMAL
    }

    class NormalViewHolder(context: Context,
                           parent: ViewGroup?,
                           onItemClickListener: (Int) -> Unit)
        : BaseViewHolder(context, parent, R.layout.item_selected_city_normal) {

        init {
            // adapterPosition is read at tap time, so a recycled holder reports the row it
            // currently shows.
            itemView.setOnClickListener { onItemClickListener(adapterPosition) }
        }

        fun setData(data: AreaResp) {
            val tvCity = (itemView.findViewById(R.id.tvCity) as TextView)
            tvCity.text = data.areaName
        }
    }

    class HeaderViewHolder(context: Context, parent: ViewGroup?, val onItemClickListener: (position: Int) -> Unit) : BaseViewHolder(context, parent, R.layout.item_selected_city_header), View.OnClickListener {

        override fun onClick(v: View?) {
            onItemClickListener(adapterPosition)
        }

        fun setData(currentCity: String, locationCity: String?) {
            val tvCityLocation = (itemView.findViewById(R.id.tvCityLocation) as TextView)
            val tvCityCurrent = (itemView.findViewById(R.id.tvCityCurrent) as TextView)

            // Holders are recycled, so the listener is set or cleared on every bind; without the
            // null branch, a header rebound with no location would keep an earlier listener.
            if (locationCity != null) {
                tvCityLocation.text = locationCity
                itemView.setOnClickListener(this)
            } else {
                itemView.setOnClickListener(null)
            }
            tvCityCurrent.text = currentCity
        }
    }
}
