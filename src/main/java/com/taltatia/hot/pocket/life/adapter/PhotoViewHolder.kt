/*
 * Shows one album photo in a list row and opens it on tap. setData keeps the PhotoResp and loads
 * its image from getFullUrl(), and onClick passes that same URL to
 * ImageDetailActivity.startActivity.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.ui.main.ImageDetailActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_house_building_album_photo.view.*

class PhotoViewHolder(private val activity: Activity, parent: ViewGroup?) : BaseViewHolder(activity, parent, R.layout.item_house_building_album_photo), View.OnClickListener {

    private var item: PhotoResp? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun setData(photo: PhotoResp) {
        this.item = photo
        itemView.ivPic.loadImage(photo.getFullUrl())
    }

    override fun onClick(v: View?) {
        // item stays null until setData runs, so a tap before binding does nothing.
        if (item != null) {
            ImageDetailActivity.startActivity(activity, item!!.getFullUrl())
        }
    }
}
