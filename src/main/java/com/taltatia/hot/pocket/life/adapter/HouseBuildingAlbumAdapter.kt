/*
 * Shows an album as one flat list that mixes section titles with photos, picking each row's type
 * from the element's runtime class. A PhotoResp element becomes a photo row, and any other element
 * becomes a title row that shows the element's toString(). getAdapterItemViewType and
 * onCreateAdapterViewHolder must agree on the TYPE_ constants so that each position is bound by a
 * holder of the matching class.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.beltano.bdsh.R

class HouseBuildingAlbumAdapter(private val activity: Activity,
                                private val data: ArrayList<Any>) : BaseRecyclerAdapter<BaseViewHolder>
(activity) {
    override fun getAdapterItemViewType(position: Int): Int {
        // For example, the list ["Exterior", photo1, photo2] gives TYPE_TITLE, TYPE_PHOTO,
        // TYPE_PHOTO.
        return when (data[position]) {
            is PhotoResp -> TYPE_PHOTO
            else -> TYPE_TITLE
        }
    }

    override fun getAdapterItemCount(): Int {
        return data.size
    }

    override fun onBindAdapterViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                holder.setTitle(data[position].toString())
            }
            is PhotoViewHolder -> {
                // Checks the element's class again so the smart cast lets it be passed as a
                // PhotoResp; an element that is not a PhotoResp is skipped without binding.
                when (val item = data[position]) {
                    is PhotoResp -> {
                        holder.setData(item)
                    }
                }
            }
        }
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_PHOTO -> {
                PhotoViewHolder(activity, parent)
            }
            else -> {
                TitleViewHolder(activity, parent)
            }

        }
    }

    /**
     * Holder for title rows; it only writes the given string into tvTitle of
     * item_house_building_album_title.
     */
    class TitleViewHolder(private val activity: Activity, parent: ViewGroup?) : BaseViewHolder
    (activity, parent, R.layout.item_house_building_album_title) {
        fun setTitle(title: String) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = title
        }
    }

    /**
     * Only the fact that the two values differ matters here; any view type other than TYPE_PHOTO
     * gets the title holder.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_PHOTO = 2
    }
}
