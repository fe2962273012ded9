/*
 * Settings screen whose buttons all share the inherited onClickListener, with onViewClick choosing
 * the action by comparing the clicked view against each button. The logout button shows only while
 * UserDataManager reports a login, and this is rechecked on every resume. Clearing the cache goes
 * through a confirmation dialog, then wipes the Glide disk cache and refreshes the size label.
 * Logout clears local user data, signs out of the chat client, broadcasts a UserInfoChangeEvent
 * and closes the screen.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View

import com.hyphenate.chat.EMClient
import com.milavio.android.support.reactivex.RxBus
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.taltatia.hot.pocket.life.utils.GlideCacheUtil
import cn.pedant.SweetAlert.SweetAlertDialog
import com.beltano.bdsh.R

import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置Activity
 */
class SettingActivity : BaseActivity() {
    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SettingActivity::class.java)
            startActivity(activity, intent)
        }
    }


    // Built once on first tap and reused afterwards; the confirm handler dismisses the dialog
    // before it starts clearing.
    private val clearCacheDialog: SweetAlertDialog by lazy {
        SweetAlertDialog(this).setTitleText("清理缓存").setContentText("确定要清理应用缓存吗？")
                .setCancelText("取消").setConfirmText("确认").setConfirmClickListener {
                    it.dismiss()
                    clearCache()
                }
    }

    override fun initViews() {
        btnAccountAndSecurity.setOnClickListener(onClickListener)
        btnLogout.setOnClickListener(onClickListener)
        btnRecommendToFriends.setOnClickListener(onClickListener)
        btnClearCache.setOnClickListener(onClickListener)
        btnUserProtocol.setOnClickListener(onClickListener)
        // Shows the cache size measured when the screen is set up; it changes again only after a
        // clear.
        tvCacheSize.text = GlideCacheUtil.getCacheSize(activity)
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than initViews, so a login state change made on another screen
        // shows up when the user returns.
        if (UserDataManager.getInstance().checkIsLogin(activity)) {
            btnLogout.visibility = View.VISIBLE

        } else {
            btnLogout.visibility = View.GONE
        }
    }

    private fun logout() {
        // Local session data goes first, then the chat client logout, then the event so that
        // listeners see the logged-out state.
        UserDataManager.getInstance().logout(activity)
        EMClient.getInstance().logout(true)
        RxBus.send(UserInfoChangeEvent())
        finish()
    }

    fun clearCache() {
        GlideCacheUtil.clearImageDiskCache(activity)
        // The size is read 500 ms later instead of straight away; any exception there is swallowed
        // and leaves the old text in place.
        tvCacheSize.postDelayed({
            try {
                tvCacheSize.text = GlideCacheUtil.getCacheSize(activity)
            } catch (e: Exception) {

            }
        }, 500)
    }

    override fun onViewClick(v: View) {
        when (v) {
            btnAccountAndSecurity -> {
                UserProfileSettingActivity.startActivity(activity)
            }
            btnRecommendToFriends -> {
                InviteFriendsActivity.startActivity(activity)
            }
            btnClearCache -> {
                clearCacheDialog.show()
            }
            btnUserProtocol -> {
                WebViewActivity.startActivity(activity, "用户协议", "https://app.example/privacy_statement")
            }
            btnLogout -> {
                logout()
            }
        }
    }

}
