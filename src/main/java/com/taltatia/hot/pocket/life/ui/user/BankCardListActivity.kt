/*
 * Shows a list of bank cards in rvBankCard and opens the add-card screen from btnAddBankCard. The
 * adapter is built lazily around the data list on first use in initViews. The companion offers a
 * plain start and a start that waits for a result.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.taltatia.hot.pocket.life.adapter.UserBankCardAdapter
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_bank_card_list.*

/**
 * 银行卡列表
 */

class BankCardListActivity : BaseActivity() {


    /**
     * 数据
     */
    private val data: ArrayList<String> = ArrayList()
    /**
     * 适配器
     */
    private val adapter by lazy {
        UserBankCardAdapter(activity, data) {
        }
    }

    // Routes the add button to the shared click listener, which calls onViewClick.
    override fun initViews() {
        btnAddBankCard.setOnClickListener(onClickListener)
        // Attaches the layout manager and adapter only once, even if initViews runs again.
        if (rvBankCard.adapter == null) {
            rvBankCard.layoutManager = LinearLayoutManager(activity)
            rvBankCard.adapter = adapter
        }
    }

    override fun onViewClick(v: View) {
        if (v == btnAddBankCard) {
            BankCardAddActivity.startActivity(activity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_bank_card_list
    }


    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, BankCardListActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }

        /**
         * The caller gets the outcome in its onActivityResult under requestCode.
         */
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, BankCardListActivity::class.java)
            BaseActivity.startActivityForResult(activity, intent, requestCode, true)
        }
    }
}
