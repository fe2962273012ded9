/*
 * Shows a message list whose length follows the given string list, but every row displays the same
 * fixed avatar, time, name and message text. Rows are filled through ViewHolder.setData. A tap
 * hands the caller the row's adapter position.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_main_msg_list.view.*

class MainMsgAdapter(
        private val activity: Activity,
        private val data: ArrayList<String>,
        private val onItemClickListener: (Int) -> Unit
) : BaseRecyclerAdapter<MainMsgAdapter.ViewHolder>(activity, R.drawable.ic_empty_msg, R.string.empty_msg) {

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
    ) : BaseViewHolder(activity, parent, R.layout.item_main_msg_list), View.OnClickListener {

        private var data: String? = null
        init {
            itemView.setOnClickListener(this)
        }
        private val activity: Activity = activity


        fun setData(data: String) {

            this.data = data

            with(itemView) {

                // These values are identical for every row and do not depend on the bound string
                // or the position.
                ivAvater.loadImage("http://www.ghost64.com/qqtupian/zixunImg/local/2017/06/28/1498582138899.jpg")
                tvTime.text = "09:15"
                tvName.text = "Alex"
                tvMsg.text = "万达旁，宝洲路沈州花园，电梯高层两房，看江风景好"
            }
        }


        override fun onClick(v: View?) {
            // A tap before the first setData finds data null and does nothing.
            data?.let {
                onItemClickListener.invoke(adapterPosition)
            }

        }
    }
}
