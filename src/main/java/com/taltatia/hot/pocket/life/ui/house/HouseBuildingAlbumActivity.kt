/*
 * Shows a photo album as a three-column grid split into titled sections. The album arrives as a
 * serialized list of sections in the "album" extra, which startActivity fills. initViews flattens
 * it into one list that the adapter and the span lookup both read. Items of view type 1 fill a
 * whole row, and everything else takes one cell.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import com.taltatia.hot.pocket.life.adapter.HouseBuildingAlbumAdapter
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailAbumList
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_building_album.*

class HouseBuildingAlbumActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_house_building_album
    }


    private val data: ArrayList<Any> = ArrayList()

    // Wraps the same data list, which is filled before the adapter is first used at the rvPhoto
    // assignment.
    private val adapter: HouseBuildingAlbumAdapter by lazy {
        HouseBuildingAlbumAdapter(activity, data)
    }

    override fun initViews() {

        // A missing extra or a wrong type throws here and is swallowed, which leaves the grid
        // empty.
        try {
            @Suppress("UNCHECKED_CAST")
            val houseBuildingAlbum = intent.getSerializableExtra("album") as ArrayList<HouseBuildingDetailAbumList>
            // Flattens each section's name followed by its photos: sections A (p1, p2) and B (p3)
            // become [A, p1, p2, B, p3].
            houseBuildingAlbum.forEach {
                data.add(it.name)
                data.addAll(it.photoList)
            }
        } catch (e: Exception) {

        }

        rvPhoto.adapter = adapter
        val layoutManager = GridLayoutManager(activity, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 1) {
                    // 标题类型 占3列
                    layoutManager.spanCount
                } else {
                    // 图片类型 占1列
                    1
                }
            }
        }
        rvPhoto.layoutManager = layoutManager

    }

    companion object {

        fun startActivity(activity: Activity, album: ArrayList<HouseBuildingDetailAbumList>) {
            val intent = Intent(activity, HouseBuildingAlbumActivity::class.java)
            intent.putExtra("album", album)
            activity.startActivity(intent)
        }

    }

}
