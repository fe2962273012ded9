/*
 * Registers the user for a group buy on one building, whose id arrives as an intent extra.
 * initViews finishes the screen when the id is missing. The submit button then runs submit, which
 * checks login first and then the name and phone fields. Only after those checks does it call
 * addGroupBuyReg behind a progress dialog. Success shows a notice that closes the screen, and
 * failure shows the returned message.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_want_group_buy.*

class WantGroupBuyActivity : BaseActivity() {
    // Stays 0 until initViews reads the extra.
    private var buildingId: Long = 0

    public override fun getLayoutId(): Int {
        return R.layout.activity_want_group_buy
    }

    public override fun initViews() {
        // A missing extra gives -1, which fails the check below. An id of 0 passes.
        buildingId = intent.getLongExtra("buildingId", -1)
        if (buildingId < 0) {
            finish()
            return
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(onClickListener)
    }

    private fun submit() {
        // With no stored user, the app opens login and drops this submission. The form is not sent
        // again afterwards.
        if (UserDataManager.getInstance().getUserResp(activity) == null) {
            BaseActivity.jumpToLoginActivity(activity, false)
            return
        }
        val name = etName.getText().toString()
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.please_input) + " 姓名")
            etName.requestFocus()
            return
        }
        val phone = etPhone.getText().toString()
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.please_input) + " 联系电话")
            etPhone.requestFocus()
            return
        }
        showProgressDialog("提交数据中")
        // On success, the screen finishes only after the user dismisses the notice. On failure,
        // the form stays filled so the user can retry.
        ApiManager.getInstance().addGroupBuyReg(buildingId, name, phone, {
            dismissProgressDialog()
            showNoticeDialog("成功", "报名成功") { finish() }
        }, { _, msg ->
            dismissProgressDialog()
            showNoticeDialog("报名失败", msg)
        }, activity)
    }

    override fun onViewClick(v: View) {
        // The view is matched by identity against the synthetic btnSubmit. Any other view is
        // ignored.
        when (v) {
            btnSubmit -> submit()
        }
    }

    companion object {

        fun startActivity(activity: Activity, buildingId: Long) {
            val intent = Intent(activity, WantGroupBuyActivity::class.java)
            intent.putExtra("buildingId", buildingId)
            // Starts through BaseActivity.startActivity, not the plain activity.startActivity call
            // used for the video screen.
            BaseActivity.startActivity(activity, intent)
        }
    }
}
