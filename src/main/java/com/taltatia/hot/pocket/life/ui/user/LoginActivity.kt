/*
 * Runs a phone-number login screen that signs the user in either with a password or with an SMS
 * code, depending on whether layoutPassword or layoutCode is visible. Every button shares
 * onClickListener, which lands in onViewClick and dispatches to askSmsCode, login, the mode toggle
 * or navigation. A successful server login goes to onLoginSuccessListener, which then logs into
 * the IM service through EMClient. Only when that second login succeeds is the user saved, a
 * UserInfoChangeEvent sent on RxBus and the screen closed. Each request shows a progress dialog
 * that both its success and its failure paths dismiss.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.milavio.android.support.reactivex.RxBus
import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.LogUtils
import com.milavio.android.support.utils.RegexUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.taltatia.hot.pocket.life.utils.RxUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {

    // Whether the password field shows plain text; it starts false so the field begins masked, and
    // only the eye button flips it.
    private var isPasswordVisible = false

    override fun initViews() {
        displayHomeAsUpEnabled()

        btnLoginByCode.post { }
        btnLoginByCode.setOnClickListener(onClickListener)
        btnPasswordVisible.setOnClickListener(onClickListener)
        btnForgetPassword.setOnClickListener(onClickListener)
        btnAskSms.setOnClickListener(onClickListener)
        btnLogin.setOnClickListener(onClickListener)
        btnUserProtocol.setOnClickListener(onClickListener)
    }

    // Checks the phone number in two steps, non-empty and then mobile format, and each failure
    // toasts and refocuses etPhone before any request is made.
    private fun askSmsCode() {
        val phone = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            etPhone.requestFocus()
            return
        }
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast(R.string.notice_phone_error)
            etPhone.requestFocus()
            return
        }

        // 到服务器去询问验证码
        showProgressDialog(R.string.progress_get_sms_code)
        ApiManager.getInstance().getSmsCode(phone, {
            dismissProgressDialog()
            toast(R.string.get_sms_code_success)

            // Disables the resend button for AppConstant.ASK_SMS_COUNT_DOWN ticks, showing the
            // remaining count on each tick and restoring the label and enabled state on
            // completion; the ON_DESTROY binding ends the countdown with the activity so no view
            // of a destroyed screen is updated.
            RxUtils.countdown(AppConstant.ASK_SMS_COUNT_DOWN)
                .bindUntilEvent(this@LoginActivity, Lifecycle.Event.ON_DESTROY)
                .doOnSubscribe {
                    btnAskSms.isEnabled = false
                }
                .subscribe({
                    btnAskSms.text = getString(R.string.recapture_left_second_format, it)
                }, {

                }, {
                    btnAskSms.setText(R.string.recapture)
                    btnAskSms.isEnabled = true
                })
        }, { _, msg ->
            dismissProgressDialog()
            toast(msg)
        }, activity)
    }

    // Second stage of either login mode: the mobile and password from the server response are
    // reused as the IM credentials, and the callbacks go through runOnUiThread before touching
    // dialogs, toasts or finish.
    val onLoginSuccessListener: (UserResp) -> Unit = { result ->

        LogUtils.d("登录", "登录成功")
        EMClient.getInstance().login(result.mobile, result.password, object : EMCallBack {
            override fun onSuccess() {
                runOnUiThread {
                    LogUtils.d("环信", "登录环信成功")
                    dismissProgressDialog()
                    toast(R.string.login_success)

                    // 存储用户数据
                    UserDataManager.getInstance().saveUserInfo(activity, result)

                    // 通知用户数据变更
                    RxBus.send(UserInfoChangeEvent())

                    // The screen closes only after the user is saved and the change event is sent.
                    finish()
                }
            }

            // An IM failure leaves the activity open and the user data unsaved, even though the
            // server login already succeeded, so the user can retry.
            override fun onError(code: Int, error: String?) {
                LogUtils.d("环信", "登录环信失败，code：$code，error：$error")
                runOnUiThread {
                    dismissProgressDialog()
                    if (error != null) {
                        toast("环信:$error")
                    } else {
                        toast("登录IM服务器失败")
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {

            }

        })
    }

    // Shared by the code and password logins; the numeric error code is ignored and the server's
    // message is toasted as given.
    val onLoginFailListener: (Int, String) -> Unit = { _, msg ->
        dismissProgressDialog()
        toast(msg)
    }

    // The mode is chosen only by layoutCode's visibility, which onViewClick toggles, so the two
    // layouts must stay mutually exclusive.
    private fun login() {
        val phone = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            etPhone.requestFocus()
            return
        }

        if (layoutCode.visibility == View.VISIBLE) {
            val code = etCode.text.toString()
            if (TextUtils.isEmpty(code)) {
                toast(R.string.notice_sms_code_empty)
                etCode.requestFocus()
                return
            }
            // Only lengths 4 and 6 pass, so a 5-character code is rejected; this check alone does
            // not require the characters to be digits.
            if (code.length != 4 && code.length != 6) {
                toast(R.string.notice_sms_code_error)
                etCode.requestFocus()
                return
            }
            KeyBoardUtils.closeKeybord(activity, etCode)
            // 使用验证码登录
            showProgressDialog(R.string.progress_login)
            ApiManager.getInstance().loginByCode(phone, code, onLoginSuccessListener, onLoginFailListener, activity)
        } else {
            val password = etPassword.text.toString()
            if (TextUtils.isEmpty(password)) {
                toast(R.string.notice_password_empty)
                etPassword.requestFocus()
                return
            }
            if (!RegexUtils.isPassword(password)) {
                toast(R.string.notice_password_error)
                etPassword.requestFocus()
                return
            }
            KeyBoardUtils.closeKeybord(activity, etPassword)
            // 使用密码登录
            showProgressDialog(R.string.progress_login)
            ApiManager.getInstance().login(phone, password, onLoginSuccessListener, onLoginFailListener, activity)
        }
    }

    // Each branch matches the clicked view by comparing it with the synthetic view references; a
    // view not listed here does nothing.
    override fun onViewClick(v: View) {
        when (v) {
            btnLoginByCode -> {
                // The button label always names the mode not currently shown, so it reads as the
                // action the next tap performs.
                if (layoutCode.visibility == View.VISIBLE) {
                    // 使用密码登录
                    layoutPassword.visibility = View.VISIBLE
                    layoutCode.visibility = View.GONE
                    btnLoginByCode.setText(R.string.login_by_code)
                } else {
                    // 使用验证码登录
                    layoutPassword.visibility = View.GONE
                    layoutCode.visibility = View.VISIBLE
                    btnLoginByCode.setText(R.string.login_by_password)
                }
            }
            btnPasswordVisible -> {
                if (isPasswordVisible) {
                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    isPasswordVisible = false
                    btnPasswordVisible.setImageResource(R.drawable.eye_close)
                } else {
                    btnPasswordVisible.setImageResource(R.drawable.eye_open)
                    etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isPasswordVisible = true
                }

                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text after either branch.
                etPassword.setSelection(etPassword.text.length)
            }
            btnAskSms -> {
                askSmsCode()
            }
            btnForgetPassword -> {
                ForgetPasswordActivity.startActivity(activity)
            }
            btnLogin -> {
                login()
            }
            btnUserProtocol -> {
                WebViewActivity.startActivity(activity, "用户协议", "https://app.example/privacy_statement")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_login, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Opens registration for the register item but still returns what the base class decides,
        // so other items keep the default handling.
        if (item != null && item.itemId == R.id.menu_register) {
            RegisterActivity.startActivity(this)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Builds an explicit intent for this screen and hands it to the two-argument startActivity
         * overload.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(activity, intent)
        }
    }
}
