/*
 * Shows an invite QR code for the signed-in user and lets them share an invite link. initViews
 * wires the invite button, then builds the QR bitmap for a link that contains the user's mobile
 * number. It renders the bitmap on an IO thread and shows it on the main thread. A click routed
 * through onViewClick calls share, which reads the stored user again and opens a share board with
 * four targets and the same link. In both paths a missing user sends the screen to login.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.milavio.android.support.utils.DensityUtils
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.utils.QrCodeUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_invite_friends.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteFriendsActivity : BaseActivity() {

    companion object {

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, InviteFriendsActivity::class.java)
            startActivity(activity, intent, true)
        }
    }

    override fun initViews() {
        displayHomeAsUpEnabled()

        // The listener is attached before the user check, so the button stays wired even when the
        // method returns early for login.
        btnInvite.setOnClickListener(onClickListener)

        // Without a stored user there is no mobile number for the link, so no QR code is built.
        val userResp = UserDataManager.getInstance().getUserResp(this@InviteFriendsActivity) ?: run {
            jumpToLoginActivity(this@InviteFriendsActivity, true)
            return
        }

        // Build the invite QR code off the main thread
        Observable.just("https://invite.example/share/invite_reg.html?mobile=${userResp.mobile}")
                .map {
                    // The code is drawn at 200dp per side, converted to pixels for the screen
                    // density.
                    val bitmap = QrCodeUtils.createQRcodeBitmap(it,
                            DensityUtils.dp2px(this@InviteFriendsActivity, 200f),
                            DensityUtils.dp2px(this@InviteFriendsActivity, 200f))
                    // Throwing here turns a null bitmap into an error, so it reaches the error
                    // branch instead of being emitted.
                    if (bitmap == null) {
                        throw ApiException(-1, "生成二维码图片失败")
                    }
                    bitmap
                }
                .bindUntilEvent(this@InviteFriendsActivity, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        ivQrcode.visibility = View.VISIBLE
                        ivQrcode.setImageBitmap(it)
                    } else {
                        ivQrcode.visibility = View.GONE
                        toast("生成二维码图片失败")
                    }
                }, {
                    // Every error, including the null-bitmap case thrown above, hides the QR image
                    // and shows a toast.
                    ivQrcode.visibility = View.GONE
                    toast("生成二维码图片失败")
                }, {
                    dismissProgressDialog()
                })
    }

    private fun share() {

        // The user is read again at share time instead of being cached from initViews.
        val userResp = UserDataManager.getInstance().getUserResp(this@InviteFriendsActivity) ?: run {
            jumpToLoginActivity(this@InviteFriendsActivity , false)
            return
        }

        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER)
        config.menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
        config.isCancelButtonVisibility = false
        config.setTitleText("分享")
        config.menuItemBackgroundShape = ShareBoardConfig.BG_SHAPE_CIRCULAR
        config.isIndicatorVisibility = false
        config.shareboardBackgroundColor = Color.WHITE

        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)

        // Uses the same link as the QR code, so both channels carry the user's mobile number.
        val ummweb = UMWeb("https://invite.example/share/invite_reg.html?mobile=${userResp.mobile}")
        ummweb.title = getString(R.string.app_name)
        ummweb.thumb = UMImage(this@InviteFriendsActivity, R.mipmap.ic_launcher)
        ummweb.description = "邀请您一起来赚钱！"

        ShareAction(this@InviteFriendsActivity).withMedia(ummweb)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
                .setCallback(object : UMShareListener {
                    override fun onStart(media: SHARE_MEDIA?) {
                    }

                    // Only success and cancel give feedback; the start and error callbacks do
                    // nothing.
                    override fun onResult(media: SHARE_MEDIA?) {
                        toast("分享成功")
                    }

                    override fun onCancel(media: SHARE_MEDIA?) {
                        toast("分享取消")
                    }

                    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
                    }
                }).open(config)
    }

    /**
     * Every click routed to this handler opens the share board; it does not check which view was
     * tapped.
     */
    override fun onViewClick(v: View) {
        super.onClick(v)
        share()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_friends
    }
}
