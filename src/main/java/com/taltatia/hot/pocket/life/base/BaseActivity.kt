/*
 * Provides a base screen with a fixed startup order: the status bar tweak runs before the parent's
 * onCreate, then the subclass layout is set, an optional toolbar becomes the action bar, and
 * initViews runs last. Dark status bar icons are requested through the platform flag on API 23 and
 * up, and on API 19 to 22 through two reflective hooks tried in turn. It also offers alert dialog
 * helpers, and a click filter that drops repeated taps before calling onViewClick. Static launch
 * helpers send the user to LoginActivity instead when a login is required and no user record
 * exists.
 */
package com.taltatia.hot.pocket.life.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.user.LoginActivity
import com.taltatia.hot.pocket.life.utils.FastClickUtils
import cn.pedant.SweetAlert.SweetAlertDialog

abstract class BaseActivity : com.milavio.android.support.base.BaseActivity() {

    /**
     * The lookup is cached on first access, so reading it before setContentView would keep null
     * for the activity's whole life; it stays null when the layout has no view with this id.
     */
    protected val toolbar: Toolbar? by lazy { this.findViewById<Toolbar>(com.hyphenate.easeui.R.id.toolbar) }

    private val noticeDialog: SweetAlertDialog by lazy { SweetAlertDialog(this).setConfirmText("确认") }

    protected val pageSize = AppConstant.DEFAULT_PAGE_SIZE

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate so window flags are set before the parent does its setup;
        // subclasses that override onBeforeSetContentLayout lose the status bar change unless they
        // call super.
        onBeforeSetContentLayout()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        // Must follow setContentView, since toolbar is looked up in the inflated layout.
        this.setToolbar()

        this.initViews()
    }

    open fun setToolbar() {

        if (toolbar != null) {

            setSupportActionBar(toolbar)
        }
    }

    open fun onBeforeSetContentLayout() {

        this.setStatusBarLightMode()
    }

    fun setStatusBarLightMode() {

        // The current visibility flags are read and the light flag is ORed in, so flags that are
        // already set are kept; below API 19 nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            var window = getWindow()
            var decorView = window.getDecorView()
            var systemUiVisibility = decorView.getSystemUiVisibility()
            getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            var window = getActivity().getWindow()
            // The second hook is tried only when the first returns false, meaning it threw;
            // whatever the second returns is ignored.
            if (!MIUISetStatusBarLightMode(window, true)) {

                var window = getActivity().getWindow()
                FlymeSetStatusBarLightMode(window, true)
            }
        }
    }

    // Meizu Flyme: toggles the dark status bar icon flag through hidden LayoutParams fields
    fun FlymeSetStatusBarLightMode(window: Window, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                var lp: WindowManager.LayoutParams = window.getAttributes();
                var darkFlag = Class.forName("android.view.WindowManager\$LayoutParams").getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                var meizuFlags = Class.forName("android.view.WindowManager\$LayoutParams").getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so it is read with a null receiver, while meizuFlags
                // is read from this window's own params.
                var bit = darkFlag.getInt(null);
                var value = meizuFlags.getInt(lp);
                // With meizuFlags 0b0100 and bit 0b0001, dark gives 0b0101 and light gives 0b0100,
                // so other bits are never touched.
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value);
                // The edited params only take effect once they are written back to the window.
                window.setAttributes(lp);
                result = true
            } catch (e: Exception) {

            }
        }
        // True only when every reflective step succeeded; any exception leaves false.
        return result
    }

    // MIUI: sets the dark status bar mode through the hidden setExtraFlags method
    fun MIUISetStatusBarLightMode(window: Window, dark: Boolean): Boolean {
        var result = false
        try {
            var clazz = window.javaClass
            var layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            var field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // The field is static, so the object passed to getInt is ignored.
            var darkModeFlag = field.getInt(layoutParams)
            // setExtraFlags takes a value and a mask: dark passes the flag as both, light passes 0
            // with the flag as mask, which clears only that bit.
            var extraFlagField = clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag)
            }
            result = true
        } catch (e: Exception) {
            // An exception means the window lacks this hook, and the caller then falls back to the
            // other one.
            return result
        }
        return result
    }

    open override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {

        super.onCreate(savedInstanceState, persistentState)
    }

    fun showNoticeDialog(msg: String?) {
        showNoticeDialog("", msg)
    }

    /**
     * Builds a new dialog on every call; the title and text are applied after show().
     */
    fun showNoticeDialog(title: String, msg: String?) {
        var sweetAlertDialog = SweetAlertDialog(this)
        sweetAlertDialog.show()
        sweetAlertDialog.setTitleText(title)
        sweetAlertDialog.setContentText(msg)
    }


    fun showNoticeDialog(title: String, msg: String, listener: ((sweetAlertDialog: Dialog) -> Unit)) {
        val sweetAlertDialog = SweetAlertDialog(this).setConfirmText("确认")
        sweetAlertDialog.show()
        sweetAlertDialog.setTitleText(title)
        sweetAlertDialog.setContentText(msg)
        sweetAlertDialog.setConfirmClickListener(listener)
    }

    /**
     * Resolves the string resource and hands it to the String overload.
     */
    fun showProgressDialog(msgResId: Int) {

        val msg = getString(msgResId)
        showProgressDialog(msg)
    }

    /**
     * Final so subclasses cannot bypass the filter; null views and taps that FastClickUtils
     * reports as too fast are dropped.
     */
    final override fun onClick(v: View?) {
        if (v != null && !FastClickUtils.isFastClick()) {
            onViewClick(v)
        }
    }

    open fun onViewClick(v: View) {

    }

    companion object {

        /**
         * JvmOverloads gives Java callers a variant without isNeedLogin, which defaults to false.
         */
        @JvmOverloads
        fun startActivity(activity: Activity, intent: Intent, isNeedLogin: Boolean = false) {
            if (isNeedLogin) {
                // A non-null user record launches the intent; if it is null, the login screen
                // opens and the requested intent is dropped.
                UserDataManager.getInstance().getUserResp(activity) ?.run {
                    activity.startActivity(intent)
                } ?: run {
                    LoginActivity.startActivity(activity)
                }
            } else {
                activity.startActivity(intent)
            }

        }

        @JvmOverloads
        fun startActivityForResult(activity: Activity, intent: Intent, resultCode: Int, isNeedLogin: Boolean = false) {
            if (isNeedLogin) {
                UserDataManager.getInstance().getUserResp(activity) ?.run {
                    activity.startActivityForResult(intent, resultCode)
                } ?: run {
                    LoginActivity.startActivity(activity)
                }
            } else {
                activity.startActivityForResult(intent, resultCode)
            }

        }

        fun jumpToLoginActivity(activity: Activity, isNeedFinish: Boolean) {

            LoginActivity.startActivity(activity)
            // The calling screen is finished only after the login screen has been launched.
            if (isNeedFinish) {
                activity.finish()
            }
        }
    }
}
