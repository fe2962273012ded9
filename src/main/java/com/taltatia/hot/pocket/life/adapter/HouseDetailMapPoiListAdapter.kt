/*
 * Lists map points of interest by name, each with its straight-line distance from houseLocation.
 * The adapter passes the current houseLocation into each bind, so a change to that property shows
 * only in rows bound afterwards. Taps on a bound row report its adapter position through the
 * shared callback.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.utils.DistanceUtil
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_detail_map_poi.view.*

class HouseDetailMapPoiListAdapter(
        private val activity: Activity,
        private val data: ArrayList<PoiInfo>,
        private val onItemClickListener: (position: Int) -> Unit)
    : BaseRecyclerAdapter<HouseDetailMapPoiListAdapter.ViewHolder>(activity) {

    // Null until set; while it is null, every row's distance text is blank.
    var houseLocation: LatLng? = null

    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount() = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position], houseLocation)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(
            private val activity: Activity,
            parent: ViewGroup?,
            private val onItemClickListener: (position: Int) -> Unit)
        : BaseViewHolder(activity, parent, R.layout.item_house_detail_map_poi), View.OnClickListener {

        private var data: PoiInfo? = null
        init {
            itemView.setOnClickListener(this)
        }

        fun setData(data: PoiInfo,houseLocation:LatLng?) {
            this.data = data
            with(itemView) {
                tvName.text = data.name
                if (houseLocation == null) {
                    tvDistance.text = ""
                } else {
                    // DistanceUtil.getDistance from the Baidu map SDK returns metres as a Double,
                    // and toInt truncates it: 152.8 becomes 152, which is then placed between a
                    // fixed prefix and suffix.
                    val distance = DistanceUtil.getDistance(data.location, houseLocation).toInt()
                    tvDistance.text = "约${distance}米"
                }
            }
        }

        override fun onClick(v: View?) {
            // Taps that arrive before the first setData are ignored.
            this@ViewHolder.data?.let {
                onItemClickListener(adapterPosition)
            }
        }
    }
}
