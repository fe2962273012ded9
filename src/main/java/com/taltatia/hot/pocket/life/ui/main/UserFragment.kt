/*
 * Shows the signed-in user's avatar and name on a profile tab and sends taps on its entries to
 * other screens. initViews makes the fragment the click listener for each clickable view, and
 * onViewClick maps each view to one of three actions: an activity launch, the login-or-profile
 * choice in jumpToLogin, or the phone call in callCustomerService. lazyLoadData fills the header
 * once from UserDataManager and then fills it again whenever a UserInfoChangeEvent arrives on
 * RxBus. shareApp builds a Umeng share board for a web link.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.facebook.stetho.common.LogUtil
import com.milavio.android.support.reactivex.RxBus
import com.milavio.android.support.reactivex.registerInBus
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.user.FeedBackActivity
import com.taltatia.hot.pocket.life.ui.user.IntegralActivity
import com.taltatia.hot.pocket.life.ui.user.InviteFriendsActivity
import com.taltatia.hot.pocket.life.ui.user.LoginActivity
import com.taltatia.hot.pocket.life.ui.user.RedPacketActivity
import com.taltatia.hot.pocket.life.ui.user.ReservationListActivity
import com.taltatia.hot.pocket.life.ui.user.SettingActivity
import com.taltatia.hot.pocket.life.ui.user.UserProfileSettingActivity
import com.taltatia.hot.pocket.life.ui.user.UserTeamActivity
import com.taltatia.hot.pocket.life.ui.user.UserTeamRecordActivity
import com.taltatia.hot.pocket.life.ui.user.VancouverRealtyCenterActivity
import com.taltatia.hot.pocket.life.ui.user.WalletActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.frag_user.*
import pub.devrel.easypermissions.EasyPermissions

class UserFragment : BaseFragment() {
    /**
     * Each view passed here needs a matching branch in onViewClick. That when has no else branch,
     * so a view with no branch does nothing when tapped.
     */
    override fun initViews() {
        btnWallet.setOnClickListener(this)
        btnMyTeam.setOnClickListener(this)
        btnIntegral.setOnClickListener(this)
        btnRedPacket.setOnClickListener(this)
        btnFeedback.setOnClickListener(this)
        btnContactCustomerService.setOnClickListener(this)
        btnInviteFriends.setOnClickListener(this)
        btnHousingCenter.setOnClickListener(this)
        btnMyReservation.setOnClickListener(this)
        btnMyService.setOnClickListener(this)
        btnSetting.setOnClickListener(this)
        ivUserAvater.setOnClickListener(this)
        tvUserName.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.frag_user

    /**
     * Draws the header once right away, then subscribes for later changes. Any screen that edits
     * the user only has to post a UserInfoChangeEvent to keep this tab current.
     */
    override fun lazyLoadData() {
        displayUserInfo()
        // Events are delivered on the main thread, so the handler can touch views directly. The
        // event payload is ignored, and the data is read again from UserDataManager.
        RxBus.rxBus.ofType(UserInfoChangeEvent::class.java)
                .registerInBus({
                    displayUserInfo()
                }, AndroidSchedulers.mainThread(), this, this)
    }


    /**
     * A null response from UserDataManager counts as logged out. In that case the header shows the
     * default avatar and the login-or-register prompt.
     */
    private fun displayUserInfo() {
        val userResp = UserDataManager.getInstance().getUserResp(mContext)
        if (userResp == null) {
            ivUserAvater.setImageResource(R.drawable.ic_default_avatar)
            tvUserName.setText(R.string.login_or_reg)
        } else {
            // The default avatar is passed for both fallback images, so a missing or failed
            // headImgUrl still shows the default.
            ivUserAvater.loadImage(userResp.headImgUrl,
                    R.drawable.ic_default_avatar,
                    R.drawable.ic_default_avatar)
            // TextUtils.isEmpty is true for both null and "". For example, a user with nickname ""
            // is shown by mobile number, and a user with nickname "Ann" is shown as "Ann".
            if (TextUtils.isEmpty(userResp.nickname)) {
                tvUserName.text = userResp.mobile
            } else {
                tvUserName.text = userResp.nickname
            }
        }
    }

    /**
     * Uses the same null check as displayUserInfo, so the header text and the tap target stay
     * consistent. The !! throws if the fragment is no longer attached to an activity.
     */
    private fun jumpToLogin() {
        if (UserDataManager.getInstance().getUserResp(mContext) == null) {
            LoginActivity.startActivity(activity!!)
        } else {
            UserProfileSettingActivity.startActivity(activity!!)
        }
    }


    private fun callCustomerService() {
        val uri = Uri.parse("tel:4000000000")
        // ACTION_CALL places the call at once, but only when CALL_PHONE is already granted. This
        // method never asks for the permission itself.
        if (EasyPermissions.hasPermissions(activity, android.Manifest.permission.CALL_PHONE)) {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            intent.data = uri
            startActivity(intent)
        } else {
            // Without the permission, ACTION_DIAL opens the dialer with the number filled in, and
            // the user must press call.
            startActivity(Intent(Intent.ACTION_DIAL, uri))
        }
    }

    /**
     * Sets up the share board's look, then shares a web link with a title, the launcher icon as
     * thumbnail and a description.
     */
    private fun shareApp() {
        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER)
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
        config.setCancelButtonVisibility(false)
        config.setTitleText("分享")
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
        config.setIndicatorVisibility(false)
        config.setShareboardBackgroundColor(Color.WHITE)
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
        val umWeb = UMWeb("https://app.example/share/share_app.html?isDownloadApp=1")
        umWeb.title = "布袋生活"
        umWeb.setThumb(UMImage(mContext, R.mipmap.ic_launcher))
        umWeb.description = "布袋生活APP是集二手房、租房、新房功能于一体的手机找房软件"
        // Only QQ, WeChat, WeChat Moments and SMS are offered on the board. The callback reports
        // the outcome through a toast.
        ShareAction(activity)
                .withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
                .setCallback(object : UMShareListener {
                    override fun onResult(media: SHARE_MEDIA?) {
                        toast("分享成功")
                    }

                    override fun onCancel(media: SHARE_MEDIA?) {
                        toast("分享取消")
                    }

                    // Failures are only logged, so the user sees no message.
                    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
                        LogUtil.d("分享失败", throwable?.localizedMessage)
                    }

                    override fun onStart(media: SHARE_MEDIA?) {

                    }


                })
                .open(config)

    }


    /**
     * Compares the tapped view against each synthetic view reference. Every launch uses
     * activity!!, so a click after the fragment is detached would throw.
     */
    override fun onViewClick(v: View) {
        when (v) {
            btnWallet -> {
                WalletActivity.startActivity(activity!!)
            }
            btnMyTeam -> {
                UserTeamActivity.startActivity(activity!!)
            }
            btnIntegral -> {
                IntegralActivity.startActivity(activity!!)
            }
            btnRedPacket -> {
                RedPacketActivity.startActivity(activity!!)
            }
            btnFeedback -> {
                FeedBackActivity.startActivity(activity!!)
            }
            btnInviteFriends -> {
                InviteFriendsActivity.startActivity(activity!!)
            }
            btnHousingCenter -> {
                VancouverRealtyCenterActivity.startActivity(activity!!)
            }
            btnMyReservation -> {
                ReservationListActivity.startActivity(activity!!)
            }
            btnMyService -> {
                UserTeamRecordActivity.startActivity(activity!!, true)
            }
            btnSetting -> {
                SettingActivity.startActivity(activity!!)
            }
            // The name and the avatar both lead to jumpToLogin, so either one opens login or
            // profile settings depending on login state.
            tvUserName -> {
                jumpToLogin()
            }
            ivUserAvater -> {
                jumpToLogin()
            }
            btnContactCustomerService -> {
                callCustomerService()
            }
        }
    }
}
