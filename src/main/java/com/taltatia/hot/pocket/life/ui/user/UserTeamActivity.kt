/*
 * Shows the logged-in user's team members in a list that switches between a direct and an indirect
 * group. getData loads the two groups into separate backing lists. changeTeam copies one of them
 * into the shared `data` list that the adapter draws from. Which group is shown is kept only in
 * the enabled state of the two tab views. The adapter's second callback edits a member's remark,
 * and a successful save reloads both groups through getData.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.UserTeamAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_team.*

/**
 * @desciption 我的团队
 */
class UserTeamActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, UserTeamActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun onBeforeSetContentLayout() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_team
    }

    // Backing lists filled by the two requests in getData; the screen never draws them directly,
    // only `data`, which the adapter holds and changeTeam refills.
    private val teamUserData = ArrayList<UserTeamResp>()
    val data = ArrayList<UserTeamResp>()
    private val secondTeamUserData = ArrayList<UserTeamResp>()
    // Built on first access, which happens when initViews assigns it to rvContent, so it exists
    // before any load result reaches changeTeam.
    private val adapter: UserTeamAdapter by lazy {
        UserTeamAdapter(activity, data, {
            try {
                // the direct team button is enabled only while the indirect team is shown
                val isIndirect = tvTeamDirect.isEnabled
                // The detail screen opens only while the direct group is displayed; taps on
                // indirect members do nothing.
                if (!isIndirect) {
                    UserTeamDetailActivity.startActivity(activity, it)
                }
            } catch (e: Exception) {
            }
        }, { it ->
            val etRemark = EditText(activity)
            etRemark.hint = "请输入备注"
            etRemark.maxLines = 1
            if (!TextUtils.isEmpty(it.remark)) {
                etRemark.setText(it.remark)
            }
            // With 8dp converted to pixels, the field gets 16dp of horizontal and 8dp of vertical
            // padding.
            val padding = DensityUtils.dp2px(activity, 8F)
            etRemark.setPadding(padding * 2, padding, padding * 2, padding)
            AlertDialog.Builder(activity).apply {
                setTitle("修改备注")
                setView(etRemark)
                setPositiveButton("确认") { _, _ ->
                    val remark = etRemark.text.toString()
                    // Blank input only shows a toast, and no request is sent.
                    if (TextUtils.isEmpty(remark)) {
                        toast("请输入备注")
                        return@setPositiveButton
                    }
                    modifyRemark(it.id, remark)
                }
                setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.dismiss() }
            }.show()
        })
    }

    override fun initViews() {
        displayHomeAsUpEnabled()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_tool_bar_back_white)
        window.statusBarColor = ContextCompat.getColor(activity, R.color.colorAccent)
        rvContent.layoutManager = LinearLayoutManager(activity)
        rvContent.addItemDecoration(RecycleViewLinearDivider(activity, RecyclerView.VERTICAL))
        rvContent.adapter = adapter
        getData()

        btnRecord.setOnClickListener(onClickListener)
        btnCommission.setOnClickListener(onClickListener)
        tvTeamDirect.setOnClickListener(onClickListener)
        tvTeamIndirect.setOnClickListener(onClickListener)
    }

    fun getData() {
        // Without a stored user, the login screen opens and neither request is made.
        val userResp = UserDataManager.getInstance().getUserResp(activity)
        if (userResp == null) {
            jumpToLoginActivity(activity, false)
            return
        }
        // The two requests run independently. Only this direct-group callback calls changeTeam, so
        // every load, including the one after a remark edit, switches the view back to the direct
        // group.
        ApiManager.getInstance().getMyTeamInfo(userResp.id, { result, _ ->
            teamUserData.clear()
            teamUserData.addAll(result)
            // The tab label carries the count, so three members give "直接团队 (3)".
            tvTeamDirect.text = "直接团队 (${result.size})"
            changeTeam(false)
        }, { _, msg -> toast(msg) }, activity)
        // This callback updates only the indirect backing list and its label. The list on screen
        // changes only when that tab is next selected.
        ApiManager.getInstance().getMySecondTeamInfo(userResp.id, {
            secondTeamUserData.clear()
            secondTeamUserData.addAll(it)
            tvTeamIndirect.text = "间接团队 (${it.size})"
        }, { _, msg -> toast(msg) }, activity)
    }

    // A progress dialog covers the request. On success a notice is shown and both groups are
    // reloaded. On failure the server message is shown.
    internal fun modifyRemark(id: String, remark: String) {
        showProgressDialog("修改中")
        ApiManager.getInstance().remarkMyTeam(id, remark, {
            dismissProgressDialog()
            showNoticeDialog("修改成功")
            getData()
        }, { _, msg ->
            dismissProgressDialog()
            showNoticeDialog("修改失败", msg)
        }, this)
    }

    private fun changeTeam(isIndirect: Boolean) {
        // Cleared first so that switching replaces the rows instead of appending to them.
        data.clear()
        if (isIndirect) {
            // The tab of the shown group is disabled, so it ignores clicks until the other tab is
            // chosen.
            tvTeamDirect.isEnabled = true
            tvTeamIndirect.isEnabled = false
            data.addAll(secondTeamUserData)
        } else {
            tvTeamDirect.isEnabled = false
            tvTeamIndirect.isEnabled = true
            data.addAll(teamUserData)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onViewClick(v: View) {
        // The clicked view is matched against the layout's views. Views not listed here are
        // ignored.
        when (v) {
            btnCommission -> CommissionDetailActivity.startActivity(activity)
            btnRecord -> UserTeamRecordActivity.startActivity(activity, false)
            tvTeamDirect -> changeTeam(false)
            tvTeamIndirect -> changeTeam(true)
        }
    }
}
