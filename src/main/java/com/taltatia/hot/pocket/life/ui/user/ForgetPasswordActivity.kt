/*
 * Resets a forgotten password using an SMS verification code. initViews registers the visibility
 * toggle, the SMS request button and the submit button with the inherited onClickListener.
 * onViewClick matches the clicked view against those same three views and routes to the toggle,
 * askSmsCode or modify. askSmsCode asks the server for a code and then locks the request button
 * during a countdown. modify sends the phone, code and new password, and closes the screen on
 * success.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.RegexUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.utils.RxUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.beltano.bdsh.R

class ForgetPasswordActivity : BaseActivity() {

    /**
     * Starts false, so the first tap on btnPasswordVisible takes the reveal branch and shows
     * eye_open.
     */
    private var isPasswordVisible = false

    override fun getLayoutId(): Int = R.layout.activity_forget_password

    override fun initViews() {
        displayHomeAsUpEnabled()
        findViewById<ImageButton>(R.id.btnPasswordVisible).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnModify).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.btnAskSms).setOnClickListener(onClickListener)
    }

    /**
     * The phone number is checked first for emptiness and then against the mobile pattern. Either
     * failure shows a toast, refocuses etPhone and returns before any request is sent.
     */
    private fun askSmsCode() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            findViewById<EditText>(R.id.etPhone).requestFocus()
            return
        }
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast(R.string.notice_phone_error)
            findViewById<EditText>(R.id.etPhone).requestFocus()
            return
        }

        showProgressDialog(R.string.progress_get_sms_code)
        // Only a successful request starts the countdown. Binding to ON_DESTROY stops the ticks
        // once the activity is destroyed. doOnSubscribe disables the button before the first tick,
        // so further taps cannot send another request. Each tick shows the remaining seconds, and
        // completion restores the recapture text and re-enables the button. On failure, the server
        // message is shown as a toast.
        ApiManager.getInstance().getSmsCode(phone, onSuccessListener = {
            dismissProgressDialog()
            toast(R.string.get_sms_code_success)
            RxUtils.countdown(AppConstant.ASK_SMS_COUNT_DOWN).bindUntilEvent(this@ForgetPasswordActivity, Lifecycle.Event.ON_DESTROY)
                .doOnSubscribe {
                    findViewById<TextView>(R.id.btnAskSms).isEnabled = false
                }
                .subscribe({
                    findViewById<TextView>(R.id.btnAskSms).text = (
                            getString(R.string.recapture_left_second_format, it))
                }, {}, {
                    findViewById<TextView>(R.id.btnAskSms).setText(R.string.recapture)
                    findViewById<TextView>(R.id.btnAskSms).isEnabled = true
                })
        }, onFailListener = { code, msg ->
            dismissProgressDialog()
            toast(msg)
        }, lifecycleOwner = activity)
    }

    /**
     * The fields are validated in screen order: phone, code, then password. The first invalid
     * field gets focus, and the method returns without calling the server.
     */
    private fun modify() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            findViewById<EditText>(R.id.etPhone).requestFocus()
            return
        }
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast(R.string.notice_phone_error)
            findViewById<EditText>(R.id.etPhone).requestFocus()
            return
        }

        val code = findViewById<EditText>(R.id.etCode).text.toString()
        if (TextUtils.isEmpty(code)) {
            toast(R.string.notice_sms_code_empty)
            findViewById<EditText>(R.id.etCode).requestFocus()
            return
        }
        // Only the length is checked, so any 4- or 6-character input passes: "1234" and "123456"
        // pass, while "12345" is rejected.
        if (code.length != 4 && code.length != 6) {
            toast(R.string.notice_sms_code_error)
            findViewById<EditText>(R.id.etCode).requestFocus()
            return
        }

        val password = findViewById<EditText>(R.id.etPassword).text.toString()
        if (TextUtils.isEmpty(password)) {
            toast(R.string.notice_password_empty)
            findViewById<EditText>(R.id.etPassword).requestFocus()
            return
        }
        if (!RegexUtils.isPassword(password)) {
            toast(R.string.notice_password_error)
            findViewById<EditText>(R.id.etPassword).requestFocus()
            return
        }

        // The keyboard is hidden before the progress dialog appears over the form.
        KeyBoardUtils.closeKeybord(activity, findViewById<EditText>(R.id.etPassword))

        showProgressDialog(R.string.progress_reset)
        // On success, finish() returns the user to the screen that opened this one; on failure,
        // the form stays filled in so it can be retried.
        ApiManager.getInstance().modifyPasswordByCode(phone, password, code, onSuccessListener = {
            dismissProgressDialog()
            toast(R.string.success_reset)
            finish()
        }, onFailListener = { code, msg ->
            dismissProgressDialog()
            toast(msg)
        }, lifecycleOwner = activity)

    }

    /**
     * Views are looked up again on every click, so each branch compares against the same instances
     * that initViews registered.
     */
    override fun onViewClick(v: View) {
        when (v) {
            findViewById<ImageButton>(R.id.btnPasswordVisible) -> {
                if (isPasswordVisible) {
                    findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
                    isPasswordVisible = false
                    findViewById<ImageButton>(R.id.btnPasswordVisible).setImageResource(R.drawable.eye_close)
                } else {
                    findViewById<ImageButton>(R.id.btnPasswordVisible).setImageResource(R.drawable.eye_open)
                    findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isPasswordVisible = true
                }
                // After swapping the transformation, this puts the cursor back at the end of the
                // password text.
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
            }
            findViewById<TextView>(R.id.btnAskSms) -> {
                askSmsCode()
            }
            findViewById<Button>(R.id.btnModify) -> {
                modify()
            }
        }
    }

    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras, through the
         * BaseActivity helper.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ForgetPasswordActivity::class.java)
            BaseActivity.startActivity(activity, intent)
        }
    }

}
