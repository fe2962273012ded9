/*
 * Shows a list whose length follows the given string list, but every row displays the same fixed
 * picture, time, title, price and detail text. Each row is filled through ViewHolder.setData. A
 * row's click goes back to the caller as its adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_main_collect_list.view.*

class MainCollectAdapter(
        private val activity: Activity,
        private val data: ArrayList<String>,
        private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<MainCollectAdapter.ViewHolder>(activity, R.drawable.ic_empty_user_collect, R.string.empty_user_collect) {

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        // The string at this position is not read, and every row is bound with the same empty
        // string.
        holder.setData("")
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(activity, parent, onItemClickListener)
    }

    class ViewHolder(
            activity: Activity,
            parent: ViewGroup?,
            private val onItemClickListener: (Int) -> Unit
    ) : BaseViewHolder(activity, parent, R.layout.item_main_collect_list), View.OnClickListener {

        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }
        private val activity: Activity = activity


        fun setData(data: String) {

            this.data = data

            with(itemView) {

                // Every row gets exactly these values, and nothing here comes from the bound
                // string or the row position.
                ivPic.loadImage("http://pic.tugou.com/picture/1490274787_5196943.jpeg")
                tvTime.text = "今天"
                tvTitle.text = "万达旁，宝洲路沈州花园，电梯高层两房，看江风景好"
                tvPrice.text = "146.00万"
                tvDesc.text = "12374元/平 4室2厅 298平"

            }
        }


        override fun onClick(v: View?) {
            // data is non-null only after setData has run, so a tap on a row that was never bound
            // is ignored.
            data?.let {
                onItemClickListener.invoke(adapterPosition)
            }

        }
    }
}
