/*
 * Shows a list of HouseResp items as rows with a cover image, title, room layout and price,
 * reading the caller's list by index. The adapter creates ViewHolder rows that keep the HouseResp
 * they were last bound to and report row taps and delete-button taps, with the row's
 * adapterPosition, to the two callbacks. One isRent flag, changed through setIsRent, is shared by
 * every row and chooses between a monthly rent price and a total price.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_browse_record.view.*

import java.util.ArrayList

class UserHouseCollectRecordAdapter(private val context: Context, private val data: ArrayList<HouseResp>,
                                    private val onItemClickListener: (Int, HouseResp) -> Unit,
                                    private val onDelItemClickListener: (Int, HouseResp) -> Unit) : BaseRecyclerAdapter<UserHouseCollectRecordAdapter.ViewHolder>(context, R.drawable.empty_page_icon1, R.string.empty_data) {

    /**
     * Read on every bind and false until setIsRent is called, so rows show totalPrice until then.
     */
    private var isRent: Boolean = false

    init {
        // Runs once at construction, before any bind; the empty-page drawable and string were
        // already handed to the base constructor.
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    fun setIsRent(isRent: Boolean) {
        this.isRent = isRent
        // Rebinds every row, because the flag changes the price text of all items and not just
        // one.
        notifyDataSetChanged()
    }

    override fun getAdapterItemCount(): Int = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position], isRent)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(context, parent, onItemClickListener, onDelItemClickListener)


    class ViewHolder(private val context: Context, parent: ViewGroup?,
                     private val onItemClickListener: (Int, HouseResp) -> Unit,
                     onDelItemClickListener: (Int, HouseResp) -> Unit) : BaseViewHolder(context, parent, R.layout.item_user_browse_record), View.OnClickListener {

        // Null until the first setData, and both click handlers do nothing while it is null.
        private var data: HouseResp? = null

        init {
            itemView.setOnClickListener(this)
            itemView.btnDel.setOnClickListener {
                // The position is read when the tap happens, not stored at bind time.
                data?.apply { onDelItemClickListener.invoke(adapterPosition, this) }
            }
        }

        fun setData(data: HouseResp, isRent: Boolean) {
            this.data = data
            itemView.apply {
                ivPic.loadImage(data.coverImage)
                // Without a title, one is built from the building name, the area as a whole number
                // and the room counts; for example, 3 bedrooms and 2 living rooms end in "3室2厅".
                if (TextUtils.isEmpty(data.title)) {
                    tvTitle.text = "${data.buildingName} ${data.square.toInt() }平 ${data.bedRoomNumber}室${data.livingRoomNumber}厅"
                } else {
                    tvTitle.text = data.title
                }
                // The description is written the same way whether or not a title exists.
                tvDesc.text = "${data.bedRoomNumber}室${data.livingRoomNumber}厅 ${data.square.toInt() }平"
                // Rent rows format leasePriceMonth and add a per-month yuan suffix, while sale
                // rows show the formatted totalPrice with no suffix.
                if (isRent) {
                    tvPrice.text = "${AppNumValueUtils.getHouseTotalPrice(data.leasePriceMonth)}元/月"
                } else {
                    tvPrice.text = AppNumValueUtils.getHouseTotalPrice(data.totalPrice)
                }
            }
        }

        override fun onClick(v: View?) {
            data?.apply { onItemClickListener.invoke(adapterPosition, this) }
        }

    }

}
