/*
 * Shows the signed-in user's wallet balance and opens five related screens: bank cards, recharge,
 * withdraw, balance details and team. onResume fetches the balance each time the screen comes back
 * to the front, writes it to tvMoney and caches it in supMoney. onViewClick hands that cached
 * value to WithdrawActivity. initViews attaches the base class's shared onClickListener to all
 * five rows. Until the first fetch succeeds supMoney is 0.0, so opening withdraw before then
 * passes 0.0.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R

/**
 * 钱包
 */
class WalletActivity : BaseActivity() {

    /**
     * Last balance returned by the wallet request, 0.0 before any success; the withdraw screen
     * receives it as its starting balance.
     */
    private var supMoney = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_user_wallet
    }

    override fun onBeforeSetContentLayout() {

    }

    override fun initViews() {
        displayHomeAsUpEnabled()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_tool_bar_back_white)
        window.statusBarColor = ContextCompat.getColor(activity, R.color.colorAccent)

        findViewById<LinearLayout>(R.id.btnRecharge).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnWithdraw).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnBankCard).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnBalanceDetails).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.btnCommission).setOnClickListener(onClickListener)
    }

    /**
     * Refetching here keeps the shown balance current after returning from screens opened below.
     * If there is no stored user, no request is made and the text and supMoney keep their old
     * values.
     */
    override fun onResume() {
        super.onResume()
        val userResp = UserDataManager.instance.getUserResp(activity)
        if (userResp != null) {
            ApiManager.instance.getClientWalletInfo(userResp.id, {
                supMoney = it.supMoney
                val view = findViewById<TextView>(R.id.tvMoney)
                // Formats in the default locale to two decimals, so 12.5 shows as "12.50", though
                // some locales use a comma as separator.
                view.text = String.format("%.2f", it.supMoney)
            }, { _, msg -> toast(msg) }, activity)
        }
    }

    /**
     * Finds the tapped row by comparing it with each row looked up again; a view that matches none
     * of the five is ignored.
     */
    override fun onViewClick(v: View) {
        if (v == findViewById<LinearLayout>(R.id.btnBankCard)) {
            BankCardListActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnRecharge)) {
            WalletRechargeActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnWithdraw)) {
            // Passes the cached balance, not a freshly fetched one.
            WithdrawActivity.startActivity(activity, supMoney)
        } else if (v == findViewById<LinearLayout>(R.id.btnBalanceDetails)) {
            BalanceDetailActivity.startActivity(activity)
        } else if (v == findViewById<LinearLayout>(R.id.btnCommission)) {
            UserTeamActivity.startActivity(activity)
        }
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, WalletActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
