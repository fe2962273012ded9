/*
 * Opens the feedback screen, which here only sets its layout and turns on up navigation.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent

import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R

/**
 * 反馈提交
 */
class FeedBackActivity: BaseActivity() {


    override fun initViews() {
        displayHomeAsUpEnabled()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, FeedBackActivity::class.java)
            // Unlike CommissionDetailActivity, no third argument is passed to
            // BaseActivity.startActivity.
            BaseActivity.startActivity(activity, intent)
        }
    }
}
