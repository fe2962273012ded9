/*
 * Collects a withdrawal request, made up of a payout account, a bank name and card number, and an
 * amount, then sends it with the signed-in user's id. The balance arrives as the "supMoney" extra,
 * is shown in tvWithdrawBalance, and fills the amount when withdraw-all is tapped. submit checks
 * the user, then the accounts, then the amount, stopping at the first failure with a toast or a
 * jump to login. It then shows a progress dialog, which both request callbacks dismiss before
 * showing a notice.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.milavio.android.support.widget.SingleLineEditText
import com.milavio.android.support.widget.SingleLineTextView
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import java.util.Locale

/**
 * 提现
 */
class WithdrawActivity : BaseActivity() {

    /**
     * Balance taken from the caller's extra, 0.0 when the extra is absent.
     */
    private var supMoney = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_user_wallet_withdraw
    }

    override fun initViews() {
        // Read first, because the balance label below is formatted from it.
        supMoney = intent.getDoubleExtra("supMoney", 0.0)
        displayHomeAsUpEnabled()
        val string = SpannableString("请输入提现金额")
        string.setSpan(AbsoluteSizeSpan(14, true), 0, string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<SingleLineEditText>(R.id.etMoney).hint = SpannedString(string)

        findViewById<Button>(R.id.btnWithdraw).setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.btnWithdrawAll).setOnClickListener(onClickListener)

        val view = findViewById<SingleLineTextView>(R.id.tvWithdrawBalance)
        view.text = String.format("%.2f", supMoney)
    }

    override fun onViewClick(v: View) {
        if (v == findViewById<Button>(R.id.btnWithdraw)) {
            submit()
        } else if (v == findViewById<TextView>(R.id.btnWithdrawAll)) {
            val editText = findViewById<SingleLineEditText>(R.id.etMoney)
            // Fills in the whole cached balance rounded to two decimals with a point, as submit
            // parses it whatever the locale, e.g. 3.456 becomes "3.46".
            editText.setText(String.format(Locale.US, "%.2f", supMoney))
        }
    }

    private fun submit() {
        val userResp = UserDataManager.instance.getUserResp(activity)
        if (userResp == null) {
            jumpToLoginActivity(activity, false)
            return
        }

        val alipayAccount = findViewById<EditText>(R.id.etAlipay).text.toString()
        val bankName = findViewById<EditText>(R.id.etBank).text.toString()
        val bankCardAccount = findViewById<EditText>(R.id.etBankCard).text.toString()
        // At least one of the three fields must be filled. An account alone passes, as does a bank
        // name with its card number.
        if (TextUtils.isEmpty(alipayAccount) &&
                TextUtils.isEmpty(bankName) &&
                TextUtils.isEmpty(bankCardAccount)) {
            toast("必须输入支付宝账号或者银行卡账号")
            return
        }

        // A bank name and a card number must come as a pair. A name without a number is rejected
        // even if an account is also filled.
        if (!TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankCardAccount)) {
            toast("请填写银行卡号")
            return
        }

        if (TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankCardAccount)) {
            toast("请填写银行")
            return
        }

        var amount = 0.0
        val value = findViewById<SingleLineEditText>(R.id.etMoney).text.toString()
        try {
            amount = value.toDouble()
        } catch (ignored: Exception) {
        }
        // Zero and negative amounts are rejected. The amount is not compared with supMoney here.
        if (amount <= 0) {
            toast("提现金额要大于0")
            return
        }

        showProgressDialog("申请提现中")
        ApiManager.instance.addWalletWithdraw(userResp.id, amount,
                alipayAccount, bankName, bankCardAccount,
                {
                    dismissProgressDialog()
                    // Only the success notice gets finish as its callback, so the screen closes
                    // from that dialog. On failure the form stays open with its input for another
                    // try.
                    showNoticeDialog("提现", "申请提现成功", {
                        finish()
                    })
                }, { _, msg ->
            dismissProgressDialog()
            showNoticeDialog("提现失败", msg)
        }, activity)
    }

    companion object {

        private const val REQUEST_CODE_PICK_BANK_CARD = 1

        /**
         * The extra key must match the one read in initViews, or the screen falls back to 0.0.
         */
        fun startActivity(activity: Activity, supMoney: Double) {
            val intent = Intent(activity, WithdrawActivity::class.java)
            intent.putExtra("supMoney", supMoney)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
