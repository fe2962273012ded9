/*
 * Sets up the recharge form: a fixed-size hint on the amount field, and the shared click listener
 * on the recharge type row and the recharge button. Other screens open it through startActivity in
 * the companion object, passing only the calling activity.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.milavio.android.support.widget.SingleLineEditText
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R

/**
 * 钱包充值
 */
class WalletRechargeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_wallet_recharge
    }

    override fun initViews() {
        displayHomeAsUpEnabled()
        // The hint text gets its own span so it can be sized independently of the field's text
        // size.
        val string = SpannableString("请输入充值金额")
        // With dip set to true the size is 14dp. SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length covers
        // every character.
        string.setSpan(AbsoluteSizeSpan(14, true), 0, string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<SingleLineEditText>(R.id.etMoney).hint = SpannedString(string)

        findViewById<LinearLayout>(R.id.btnRechargeType).setOnClickListener(onClickListener)
        findViewById<Button>(R.id.btnRecharge).setOnClickListener(onClickListener)
    }

    override fun onViewClick(v: View) {

    }

    companion object {

        private const val REQUEST_CODE_PICK_BANK_CARD = 1

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WalletRechargeActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
