/*
 * Lets the user pick a deposit bank from a bottom-sheet menu and shows the chosen bank name in
 * tvBankDeposit. initViews sends clicks from both buttons to the shared click listener, which
 * calls onViewClick. A tap on btnBankDeposit shows the sheet, and the sheet's listener maps the
 * chosen menu item id to a bank string.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cocosw.bottomsheet.BottomSheet
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_bank_card_add.*

/**
 * 添加银行卡
 */
class BankCardAddActivity : BaseActivity() {

    // Lazy, so the sheet is built from menu_bank_deposit on the first tap and reused after that;
    // the !! throws if activity is null at that moment.
    private val bankDepositBottomSheet by lazy {
        BottomSheet.Builder(activity!!).title(R.string.bank_of_deposit).listener { _, which ->
            when (which) {
                R.id.menu_bank_abc -> {
                    tvBankDeposit.setText(R.string.bank_abc)
                }
                R.id.menu_bank_ccb -> {
                    tvBankDeposit.setText(R.string.bank_ccb)
                }
                R.id.menu_bank_cmb -> {
                    tvBankDeposit.setText(R.string.bank_cmb)
                }
                R.id.menu_bank_bcm -> {
                    tvBankDeposit.setText(R.string.bank_bcm)
                }
                R.id.menu_bank_boc -> {
                    tvBankDeposit.setText(R.string.bank_boc)
                }
                R.id.menu_bank_cmbc -> {
                    tvBankDeposit.setText(R.string.bank_cmbc)
                }
                R.id.menu_bank_icbc -> {
                    tvBankDeposit.setText(R.string.bank_icbc)
                }
            }
        }.sheet(R.menu.menu_bank_deposit).build()
    }

    override fun initViews() {
        btnBankDeposit.setOnClickListener(onClickListener)
        btnAddBankCard.setOnClickListener(onClickListener)
    }

    override fun onViewClick(v: View) {
        // Compares the clicked view by reference with the bound button.
        if (v == btnBankDeposit) {
            bankDepositBottomSheet.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_bank_card_add
    }

    companion object {
        /**
         * Starts this screen from the given activity through the BaseActivity helper.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, BankCardAddActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }
}
