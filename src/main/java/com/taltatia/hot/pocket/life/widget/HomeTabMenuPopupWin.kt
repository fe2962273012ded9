/*
 * Shows a full-width menu at the bottom of the activity, dims the activity window and rotates a
 * corner icon open. The overridden dismiss() only starts the reverse rotation; the real close
 * happens in superDismiss when that animation ends, which also restores full window alpha. Menu
 * entries skip the animation and close at once through superDismiss before starting their screen.
 * Callers should open the popup through show() so that dimming and rotation happen, and
 * superDismiss is the only path that undoes the dimming.
 */
package com.taltatia.hot.pocket.life.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import com.taltatia.hot.pocket.life.ui.want.WantBuyHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantDecorationHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantRentOutHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantRentingHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantSellHouseActivity
import com.beltano.bdsh.R

/**
 *Desc 首页-选项卡菜单
 * */
class HomeTabMenuPopupWin(private val activity: Activity) :
    PopupWindow(LayoutInflater.from(activity).inflate(R.layout.pop_home_tab_menu, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {
    private val leftBtnShowAnim: Animation
    private val rightBtnShowAnim: Animation
    private val leftBtnHideAnim: Animation
    private val rightBtnHideAnim: Animation
    /**
     * Icon whose closing rotation controls when the popup actually closes.
     */
    private val ivConner: ImageView
    /**
     * Turns the icon to -45 degrees about its centre in 100 ms; fillAfter keeps it turned while
     * the menu is open.
     */
    private val ivCornerShowAnim: RotateAnimation by lazy {
        RotateAnimation(0f, -45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
            it.interpolator = LinearInterpolator()
            it.duration = 100
            it.fillAfter = true
        }
    }
    /**
     * Turns the icon back to 0. It is first accessed in init, where its end listener is attached,
     * so it is created there rather than at the first dismiss.
     */
    private val ivCornerHideAnim: RotateAnimation by lazy {
        RotateAnimation(-45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
            it.interpolator = LinearInterpolator()
            it.duration = 100
            it.fillAfter = true
        }
    }

    init {

        //获取布局
        ivConner = contentView.findViewById(R.id.ivCircle)
        contentView.findViewById<View>(R.id.btnCancel).setOnClickListener(this)
        contentView.findViewById<View>(R.id.layoutContent).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnHouseBuy).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnHouseSell).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnHouseGhost).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnHouseZulin).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnHouseRentOut).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btnDecoration).setOnClickListener(this)
        //设置背景颜色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置可触摸弹出框
        isFocusable = true
        //------------动画相关-----------------
        leftBtnShowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_home_main_tab_order_popup_btn_left_show)
        rightBtnShowAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_home_main_tab_order_popup_btn_right_show)
        leftBtnHideAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_home_main_tab_order_popup_btn_left_hide)
        rightBtnHideAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_home_main_tab_order_popup_btn_right_hide)

        // 收起动画结束后才真正关闭弹窗
        ivCornerHideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                superDismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Restores the activity window to full opacity before closing; without this the activity would
     * stay at 0.5 alpha after the popup is gone.
     */
    fun superDismiss() {
        setBackgroundAlpha(1f)
        super.dismiss()
    }

    fun show(view: View) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Dimming is applied after the popup is placed; 0.5 keeps the activity window half
        // transparent until superDismiss sets it back to 1.
        setBackgroundAlpha(0.5f)
        ivConner.startAnimation(ivCornerShowAnim)
    }

    override fun dismiss() {
        // Does not close the popup itself; closing waits for ivCornerHideAnim to end. Back presses
        // and outside touches handled by PopupWindow also arrive here.
        ivConner.startAnimation(ivCornerHideAnim)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Cancel and the background area close with the rotation animation. Each menu entry
            // below calls superDismiss first, so the window alpha is restored and the popup is
            // gone before the next screen starts.
            R.id.btnCancel -> {
                dismiss()
            }
            R.id.layoutContent -> {
                dismiss()
            }
            R.id.btnHouseBuy -> {
                superDismiss()
                //个人求购房
                WantBuyHouseActivity.startActivity(activity, false)
            }
            R.id.btnHouseSell -> {
                superDismiss()
                //个人求卖房
                WantSellHouseActivity.startActivity(activity)
            }
            R.id.btnHouseGhost -> {
                superDismiss()
                //单位求购房
                WantBuyHouseActivity.startActivity(activity, true)
            }
            R.id.btnHouseZulin -> {
                superDismiss()
                //个人租房
                WantRentingHouseActivity.startActivity(activity)
            }
            R.id.btnHouseRentOut -> {
                superDismiss()
                //出租房
                WantRentOutHouseActivity.startActivity(activity)
            }
            R.id.btnDecoration -> {
                superDismiss()
                //要装修
                WantDecorationHouseActivity.startActivity(activity)
            }
        }
    }

    fun setBackgroundAlpha(bgAlpha: Float) {
        // The attributes object is changed and then assigned back, because changing the field
        // alone does not update the window.
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = bgAlpha
        activity.window.attributes = lp
    }
}
