/*
 * Robolectric tests of the logged-in user screens: wallet and withdrawal, team and commissions,
 * points, red packets, feedback, services, invitations, reservations and chat. Each test starts
 * from UserTests.reset() and most log in the fixture user first. They then start a screen, tap it,
 * and read text, list rows and toasts through the shared UserTests helpers. Lists that page are
 * tested by creating a fresh user with 21 server records and then handing the list to
 * retriesAFailedPage. settle() runs after tab switches and server calls so that content has loaded
 * before it is read.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import com.beltano.bdsh.R
import com.hyphenate.easeui.ui.EaseChatFragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.ui.user.UserTests.click
import com.taltatia.hot.pocket.life.ui.user.UserTests.find
import com.taltatia.hot.pocket.life.ui.user.UserTests.host
import com.taltatia.hot.pocket.life.ui.user.UserTests.login
import com.taltatia.hot.pocket.life.ui.user.UserTests.newUser
import com.taltatia.hot.pocket.life.ui.user.UserTests.next
import com.taltatia.hot.pocket.life.ui.user.UserTests.nextName
import com.taltatia.hot.pocket.life.ui.user.UserTests.retriesAFailedPage
import com.taltatia.hot.pocket.life.ui.user.UserTests.rows
import com.taltatia.hot.pocket.life.ui.user.UserTests.settle
import com.taltatia.hot.pocket.life.ui.user.UserTests.start
import com.taltatia.hot.pocket.life.ui.user.UserTests.text
import com.taltatia.hot.pocket.life.ui.user.UserTests.toast
import com.taltatia.hot.pocket.life.ui.user.UserTests.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Wallet, team, points, red packets, feedback, services, invite, reservations, chat. */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {

    @Before
    fun setUp() = UserTests.reset()

    @Test
    fun gatedScreensOpenTheLoginScreenWhenNobodyIsLoggedIn() {
        // Every gated screen is started from the same host activity, and nextName reads the simple
        // name of whatever that host started last.
        val h = host()
        // Each entry point must redirect to the login screen while nobody is logged in; the
        // lambdas let one loop cover entry points with different arguments.
        listOf<() -> Unit>({ WalletActivity.startActivity(h) }, { WithdrawActivity.startActivity(h, 1.0) },
                { IntegralActivity.startActivity(h) }, { UserTeamActivity.startActivity(h) }, { RedPacketActivity.startActivity(h) },
                { InviteFriendsActivity.startActivity(h) }, { ReservationListActivity.startActivity(h) },
                { UserProfileSettingActivity.startActivity(h) }, { ChatActivity.startActivity(h, "13900000001", "王经理") }).forEach {
            it()
            assertEquals("LoginActivity", nextName(h))
        }
        // Feedback is not gated: it opens its own screen even with nobody logged in.
        FeedBackActivity.startActivity(h)
        assertEquals("FeedBackActivity", nextName(h))
    }

    @Test
    fun walletShowsTheBalanceWithdrawsAndOpensItsScreens() {
        login()
        val wallet = start<WalletActivity> { WalletActivity.startActivity(it) }
        // The fixture wallet balance is 2725.00, and the withdraw screen must show the same
        // figure.
        assertEquals("2725.00", text(wallet, R.id.tvMoney))
        click(wallet, R.id.btnWithdraw)
        val withdraw = next<WithdrawActivity>(wallet)!!
        assertEquals("2725.00", text(withdraw, R.id.tvWithdrawBalance))
        // The fields keep their values from one step to the next. Empty alipay asks for an
        // account. Adding a bank asks for its card number. Adding card 6222 lets validation reach
        // the amount, which is still empty. Clearing the bank brings back the bank message.
        listOf(Triple(R.id.etAlipay, "", "必须输入支付宝账号或者银行卡账号"), Triple(R.id.etBank, "招商银行", "请填写银行卡号"),
                Triple(R.id.etBankCard, "6222", "提现金额要大于0"), Triple(R.id.etBank, "", "请填写银行")).forEach { (field, value, message) ->
            type(withdraw, field, value)
            click(withdraw, R.id.btnWithdraw)
            assertEquals(message, toast())
        }
        type(withdraw, R.id.etBank, "招商银行")
        // Withdraw-all copies the whole balance into the amount field; 100 is typed over it
        // afterwards.
        click(withdraw, R.id.btnWithdrawAll)
        assertEquals("2725.00", text(withdraw, R.id.etMoney))
        type(withdraw, R.id.etMoney, "100")
        click(withdraw, R.id.btnWithdraw)
        assertEquals("申请提现成功", (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        // A freshly opened wallet must show 2725.00 − 100 = 2625.00, which proves that the
        // withdrawal was deducted on the server.
        assertEquals("2625.00", text(start<WalletActivity> { WalletActivity.startActivity(it) }, R.id.tvMoney))

        // The original wallet activity is still running, so its other buttons are tapped without
        // reopening it.
        click(wallet, R.id.btnBalanceDetails)
        val details = next<BalanceDetailActivity>(wallet)!!
        assertEquals(3, details.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // the income and expenditure tabs load lists of their own
        val pages = details.findViewById<ViewPager>(R.id.vpContent)
        // Selects pages 1 and 2 in turn, settling after each so the fragment loads, and reads its
        // rows; differing rows mean each tab made its own request.
        val shown = (1..2).map { pages.currentItem = it; settle(); rows((pages.adapter as BaseFragmentPagerAdapter).getItem(it).view!!) }
        assertNotEquals(shown[0], shown[1])
        click(wallet, R.id.btnRecharge)
        assertEquals("请输入充值金额", next<WalletRechargeActivity>(wallet)!!.findViewById<EditText>(R.id.etMoney).hint.toString())
        click(wallet, R.id.btnBankCard)
        val cards = next<BankCardListActivity>(wallet)!!
        // The fixture user has no bank cards, so the list must have no rows at all.
        assertEquals(listOf<String>(), rows(cards, R.id.rvBankCard))
        click(cards, R.id.btnAddBankCard)
        val add = next<BankCardAddActivity>(cards)!!
        click(add, R.id.btnBankDeposit)
        // Picks position 2 of the bank sheet, which must fill the deposit bank label.
        pickFromSheet(2)
        assertEquals("招商银行", text(add, R.id.tvBankDeposit))
    }

    @Test
    fun teamShowsMembersTakesRemarksAndOpensDetailsCommissionsAndRecords() {
        login()
        val team = start<UserTeamActivity> { UserTeamActivity.startActivity(it) }
        assertEquals("直接团队 (2)", text(team, R.id.tvTeamDirect))
        assertEquals("间接团队 (2)", text(team, R.id.tvTeamIndirect))
        // Rows read as "phone 备注：remark 修改备注"; a member without a remark shows its phone number in
        // the remark position.
        assertEquals(listOf("13800000002 备注：林明 修改备注", "13800000003 备注：13800000003 修改备注"), rows(team))
        click(team.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0).findViewById(R.id.btnModifyRemark))
        // The remark's EditText is looked up in the dialog's custom view when there is one, and
        // otherwise in the whole decor view.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<View>(android.R.id.custom) ?: dialog.window!!.decorView).let { find<EditText>(it).setText("老朋友") }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The remark is saved to the server and the list is reloaded, so settle() runs before the
        // first row is read again.
        settle()
        assertEquals("13800000002 备注：老朋友 修改备注", rows(team)[0])
        click(team, R.id.tvTeamIndirect)
        // 吴华 has no mobile: the row shows none, not the number its recycled row showed before
        assertEquals(listOf("13800000004 备注：黄海 修改备注", "备注：吴华 修改备注"), rows(team))
        click(team, R.id.tvTeamDirect)

        // Tapping the first direct member row opens that member's detail, which lists the member's
        // own customer records.
        click(team.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0))
        val member = next<UserTeamDetailActivity>(team)!!
        assertEquals("林明", text(member, R.id.tvName))
        assertEquals(listOf("客户4 阿明 成功"), rows(member))

        click(team, R.id.btnCommission)
        val commission = next<CommissionDetailActivity>(team)!!
        assertEquals(listOf("买房 直接 陈泉 3000.00"), rows(commission))
        // Selecting the second commission tab loads a separate list, which must replace the first
        // tab's single row.
        commission.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        assertEquals(listOf("买房 直接 林明 200.00"), rows(commission))

        click(team, R.id.btnRecord)
        assertEquals(listOf("客户2 小泉 待确认"), rows(next<UserTeamRecordActivity>(team)!!))

        // a failed load-more of the records asks for the same page again
        newUser("13700000022") { owner, user ->
            repeat(21) {
                // Adds 21 recommendations for the fresh user, enough that the record list has a
                // later page whose load can fail.
                ApiManager.getInstance().addRecomendBuyHouse(user.id, "客户$it", "13500000009", false, "", "", "丰泽区", "100-150万", "", "",
                        "90", "", "", {}, { _, msg -> throw AssertionError(msg) }, owner)
            }
        }
        // The record screen is started with true for this test.
        retriesAFailedPage(start<UserTeamRecordActivity> { UserTeamRecordActivity.startActivity(it, true) }.findViewById(R.id.rvContent),
                "recomend/list/getMyRecomendListPage.json")
    }

    @Test
    fun pointsShowTheServersTotalAndLog() {
        login()
        val points = start<IntegralActivity> { IntegralActivity.startActivity(it) }
        assertEquals("85", text(points, R.id.tvUserIntegral))
        // The points log holds three entries, and the first one is an exchange that ends in
        // -20.00.
        assertEquals(3, rows(points).size)
        assertTrue(rows(points)[0].startsWith("积分兑换") && rows(points)[0].endsWith("-20.00"))
    }

    @Test
    fun redPacketsFeedbackServicesAndInviteShowWhatTheyHold() {
        login()
        // Empty lists show a single placeholder row, so the red packet and service screens each
        // read as one text.
        assertEquals(listOf("暂无红包"), rows(start<RedPacketActivity> { RedPacketActivity.startActivity(it) }))
        assertEquals("意见反馈", start<FeedBackActivity> { FeedBackActivity.startActivity(it) }.title)
        assertEquals(listOf("暂无服务"), rows(start<ServiceListActivity> { ServiceListActivity.startActivity(it) }, R.id.rvReservation))
        val invite = start<InviteFriendsActivity> { InviteFriendsActivity.startActivity(it) }
        val qr = invite.findViewById<ImageView>(R.id.ivQrcode)
        // The invite QR code must be visible and already rendered into a bitmap wider than zero.
        assertTrue(qr.visibility == View.VISIBLE && (qr.drawable as BitmapDrawable).bitmap.width > 0)
        // This invite tap has no assertion, so it only requires that the tap does not throw.
        click(invite, R.id.btnInvite)
    }

    @Test
    fun reservationsListAndCancel() {
        login()
        val list = start<ReservationListActivity> { ReservationListActivity.startActivity(it) }
        assertTrue(rows(list, R.id.rvReservation)[0].startsWith("东湖花园"))
        // Deleting the first reservation must show the success toast; a freshly opened list then
        // shows only the empty placeholder.
        click(list.findViewById<RecyclerView>(R.id.rvReservation).getChildAt(0).findViewById(R.id.btnDel))
        assertEquals("删除成功", toast())
        assertEquals(listOf("暂无预约"), rows(start<ReservationListActivity> { ReservationListActivity.startActivity(it) }, R.id.rvReservation))

        // a failed load-more asks for the same page again
        newUser("13700000023") { owner, user ->
            for (building in 1L..21L) ApiManager.getInstance().addGroupBuyReg(building, "新客", user.mobile, {}, { _, msg -> throw AssertionError(msg) }, owner)
        }
        // Twenty-one group-buy registrations give the reservation list a later page to fail and
        // retry.
        retriesAFailedPage(start<ReservationListActivity> { ReservationListActivity.startActivity(it) }.findViewById(R.id.rvReservation),
                "fjzx/client/new-building-reserve-list.json")
    }

    @Test
    fun chatsWithAnAgent() {
        login()
        val chat = start<ChatActivity> { ChatActivity.startActivity(it, "13900000001", "王经理") }
        assertEquals("王经理", chat.title)
        // The chat screen shows its title and hosts an EaseChatFragment in its container.
        assertTrue(chat.supportFragmentManager.findFragmentById(R.id.container) is EaseChatFragment)
    }

    /**
     * Clicks the given position in the list view of the latest dialog, then settles so that the
     * picked value is shown before the caller reads it.
     */
    private fun pickFromSheet(position: Int) {
        find<AbsListView>(ShadowDialog.getLatestDialog().window!!.decorView).performItemClick(null, position, 0)
        settle()
    }
}
