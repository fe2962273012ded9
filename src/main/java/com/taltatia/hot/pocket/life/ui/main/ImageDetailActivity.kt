/*
 * Displays one or more images full screen in a swipeable pager, starting at a chosen index and
 * showing "current/total" in the title. The three companion entry points all end in the version
 * that puts the path list under "data" and the start index under "position". initViews reads these
 * back and builds a PagerAdapter whose pages are zoomable PhotoViews loaded through
 * ImageLoaderManager. A page-change listener keeps the title in step with the current page.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.github.chrisbanes.photoview.PhotoView
import com.milavio.android.support.imageLoader.ImageLoaderManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_image_detail.*

class ImageDetailActivity : BaseActivity()  {

    companion object {
        /**
         * Wraps a single path in a one-item list so a lone image goes through the same screen.
         */
        fun startActivity(activity: Activity,path: String){
            val data = ArrayList<String>()
            data.add(path)
            startActivity(activity,data)
        }
        fun startActivity(activity: Activity,data: ArrayList<String>){
            startActivity(activity,data,0)
        }

        fun startActivity(activity: Activity,data: ArrayList<String>,position: Int){
            val intent = Intent(activity,ImageDetailActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("position",position)
            activity.startActivity(intent)
        }
    }

    private var size = 0
    private val data = ArrayList<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_image_detail
    }

    override fun initViews() {
        try {
            // A missing extra casts null to a non-null list and throws, as does a value of the
            // wrong type, so in both cases the screen closes before any view is set up.
            data.addAll(intent.getSerializableExtra("data") as ArrayList<String>)
        }
        catch (e:Exception) {
            finish()
            return
        }
        size = data.size
        setTitle("1/$size")
        val adapter = object : PagerAdapter() {

            // Holds the PhotoViews created by instantiateItem so destroyItem can find the one to
            // remove.
            val mList: ArrayList<ImageView> = arrayListOf()

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the view itself as the page key, so the match is
                // identity with the view.
                return view == obj
            }

            override fun getCount(): Int {
                return data.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(getActivity())
                ImageLoaderManager.getInstance().showImage(photoView,data[position])
                container.addView(photoView)
                mList.add(photoView)
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                try{
                    container.removeView(mList[position])
                    mList.removeAt(position)
                }catch (e:Exception){
                }
            }

        }
        vpContent.adapter = adapter
        // Retaining up to size pages on each side keeps every image loaded once it is created, so
        // swiping back does not load it again.
        vpContent.offscreenPageLimit = size
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // For example, selecting index 2 of 5 images sets the title to "3/5".
                setTitle((position + 1).toString() + "/" + size)
            }
        })
        try {
            // The listener is already attached, so jumping to a non-zero start index also updates
            // the title; index 0 keeps the "1/N" set earlier. The false argument makes the jump
            // without animation.
            val position = intent.getIntExtra("position", 0)
            vpContent.setCurrentItem(position, false)
        }
        catch (e:Exception){
        }

    }

}
