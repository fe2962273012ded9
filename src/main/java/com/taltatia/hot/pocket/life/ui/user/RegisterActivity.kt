/*
 * Registers an account from a phone number, an SMS code and a password. The visibility toggle, the
 * SMS button and the register button all share one click listener, and onViewClick tells them
 * apart by view. The SMS path checks the phone, requests a code, then keeps the button disabled
 * through a countdown. The register path checks all three fields before calling the API. Both
 * requests show a progress dialog that either result listener dismisses, and both pass the
 * activity as lifecycle owner.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.milavio.android.support.utils.KeyBoardUtils
import com.milavio.android.support.utils.RegexUtils
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.taltatia.hot.pocket.life.utils.RxUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {
    // True while the password is shown as plain text. It starts hidden and only the visibility
    // button flips it.
    private var isPasswordVisible: Boolean = false

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, RegisterActivity::class.java)
            startActivity(activity, intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun initViews() {
        displayHomeAsUpEnabled()

        btnPasswordVisible.setOnClickListener(onClickListener)
        btnRegister.setOnClickListener(onClickListener)
        btnAskSms.setOnClickListener(onClickListener)
    }

    override fun onViewClick(v: View) {
        when (v) {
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
                // Puts the cursor back at the end of the text after the transformation method
                // changes.
                etPassword.setSelection(etPassword.text.length)
            }
            btnAskSms -> askSmsCode()
            btnRegister -> register()
        }
    }

    // Only checks the phone field, the same way register does, so a code can be requested before
    // the code and password fields are filled in.
    private fun askSmsCode() {
        val phone = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            etPhone.requestFocus()
            return
        } else if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast(R.string.notice_phone_error)
            etPhone.requestFocus()
            return
        }

        showProgressDialog(R.string.progress_get_sms_code)
        // On success, counts down from ASK_SMS_COUNT_DOWN and writes each emitted value t into the
        // button text. The button is disabled from subscription until completion. The subscription
        // is disposed on ON_DESTROY, so the views are not touched after the screen is destroyed.
        ApiManager.instance.getSmsCode(phone, onSuccessListener = {
            dismissProgressDialog()
            toast(R.string.get_sms_code_success)

            RxUtils.countdown(AppConstant.ASK_SMS_COUNT_DOWN)
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .doOnSubscribe { btnAskSms.isEnabled = false }
                    .subscribe({ t ->
                        btnAskSms.text = getString(R.string.recapture_left_second_format, t)
                    }, {

                    }, {
                        btnAskSms.setText(R.string.recapture)
                        btnAskSms.isEnabled = true
                    })
        }, onFailListener = { _, msg ->
            dismissProgressDialog()
            toast(msg)
        }, lifecycleOwner = activity)
    }

    // Checks phone, then code, then password, stopping at the first failure with a toast and focus
    // on that field. Only one error is reported per tap.
    private fun register() {
        val phone = etPhone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.notice_phone_empty)
            etPhone.requestFocus()
            return
        } else if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast(R.string.notice_phone_error)
            etPhone.requestFocus()
            return
        }

        val code = etCode.text.toString()
        if (TextUtils.isEmpty(code)) {
            toast(R.string.notice_sms_code_empty)
            etCode.requestFocus()
            return
        } else if (code.length != 4 && code.length != 6) {
            toast(R.string.notice_sms_code_error)
            etCode.requestFocus()
            return
        }

        val password = etPassword.text.toString()
        if (TextUtils.isEmpty(password)) {
            toast(R.string.notice_password_empty)
            etPassword.requestFocus()
            return
        } else if (!RegexUtils.isPassword(password)) {
            toast(R.string.notice_password_error)
            etPassword.requestFocus()
            return
        }

        // Closes the keyboard opened for the password field before the progress dialog is shown.
        KeyBoardUtils.closeKeybord(activity, etPassword)
        showProgressDialog(R.string.progress_register)
        // Arguments are passed as phone, password, code. On success only a toast is shown, and the
        // screen stays open.
        ApiManager.instance.register(phone, password, code,
                onSuccessListener = {
                    dismissProgressDialog()
                    toast(R.string.register_success)
                }, onFailListener = { _, msg ->
            dismissProgressDialog()
            toast(msg)
        }, lifecycleOwner = activity)
    }
}
