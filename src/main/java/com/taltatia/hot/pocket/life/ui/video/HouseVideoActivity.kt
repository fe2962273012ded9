/*
 * Plays one video in a GSYVideoPlayer view, taking its url and title from intent extras that the
 * companion startActivity puts in. initViews sets up the player, its header buttons and the
 * fullscreen toggle, then starts playback. onPause and onResume pause and resume the player, and
 * onDestroy releases every video and the orientation listener. A back press first leaves
 * landscape, and only a second press closes the screen.
 */
package com.taltatia.hot.pocket.life.ui.video

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_hourse_video.*

class HouseVideoActivity : BaseActivity() {
    // Lazy, so the helper is built only on first use (fullscreen click, back press or onDestroy),
    // after the layout's videoPlayer view exists.
    private val orientationUtils: OrientationUtils by lazy { OrientationUtils(this, videoPlayer) }

    override fun getLayoutId(): Int {
        return R.layout.activity_hourse_video
    }

    override fun initViews() {
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        // A missing or empty url finishes the activity before any player setup. A missing title
        // does not.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        videoPlayer.setUp(url, true, title)
        videoPlayer.titleTextView.visibility = View.VISIBLE
        videoPlayer.titleTextView.visibility = View.VISIBLE
        videoPlayer.backButton.visibility = View.VISIBLE

        // 增加全屏
        videoPlayer.fullscreenButton.setOnClickListener { orientationUtils.resolveByClick() }

        videoPlayer.setIsTouchWiget(true)

        videoPlayer.backButton.setOnClickListener { onBackPressed() }

        videoPlayer.startPlayLogic()

    }


    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()
    }


    override fun onDestroy() {
        // This releases every video the shared manager holds, not just this screen's player.
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
        super.onDestroy()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.fullscreenButton.performClick()
            return
        }
        // The player's callbacks are cleared before the activity closes.
        videoPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    companion object {

        fun startActivity(activity: Activity, title: String, url: String) {
            val intent = Intent(activity, HouseVideoActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }


}
