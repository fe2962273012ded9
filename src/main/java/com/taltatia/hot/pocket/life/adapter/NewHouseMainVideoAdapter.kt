/*
 * Feeds a RecyclerView with one row per entry of data and reports a tapped row's adapter position
 * to onItemClickListener. The strings in data only set the row count: onBindAdapterViewHolder
 * passes an empty string, and setData fills every row with the same fixed image, title and
 * description.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_new_house_main_video_house.view.*

class NewHouseMainVideoAdapter(private val activity: Activity, private val data: ArrayList<String>, private val onItemClickListener: (Int) -> Unit) : BaseRecyclerAdapter<NewHouseMainVideoAdapter.HouseViewHolder>(activity) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: HouseViewHolder, position: Int) {
        holder.setData("")
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): HouseViewHolder {
        return HouseViewHolder(activity, parent, onItemClickListener)
    }

    class HouseViewHolder(private val activity: Activity, parent: ViewGroup?, private val onItemClickListener: (Int) -> Unit) : BaseViewHolder(activity, parent, R.layout.item_new_house_main_video_house), View.OnClickListener {

        private var data: String? = null

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Stores its argument only so that onClick can see that the holder has been bound; the
         * argument's content never reaches the views.
         */
        fun setData(data: String) {
            this.data = data
            itemView.ivPic.loadImage("http://pic.tugou.com/picture/1490274787_5196943.jpeg")

            itemView.tvTitle.text = "丰盛假日城堡"
            itemView.tvDesc.text = "4室2厅 298平"
        }

        override fun onClick(v: View?) {
            if (data != null) {
                // data starts as null, so a tap is forwarded only once setData has run; the
                // position is read at tap time, so it follows the row's current place.
                onItemClickListener(getAdapterPosition())
            }
        }
    }
}
