/*
 * Robolectric tests of the account screens (login, registration, password reset, profile editing
 * and settings), driven through the UserTests helpers. UserTests.reset() runs before each test so
 * every test starts with no user logged in. Form tests use checks(): it types one field, taps
 * submit and expects a toast. Because field values stay in place between steps, each step moves
 * validation on to its next failing rule. Flows that reach the server confirm the result with
 * serverUser or user(), and call settle() before asserting on work that finishes asynchronously.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.AbsListView
import android.view.View
import android.widget.Button
import com.beltano.bdsh.R
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.bumptech.glide.Glide
import com.taltatia.hot.pocket.life.ui.main.WebViewActivity
import com.taltatia.hot.pocket.life.ui.user.UserTests.app
import com.taltatia.hot.pocket.life.ui.user.UserTests.askCode
import com.taltatia.hot.pocket.life.ui.user.UserTests.click
import com.taltatia.hot.pocket.life.ui.user.UserTests.find
import com.taltatia.hot.pocket.life.ui.user.UserTests.login
import com.taltatia.hot.pocket.life.ui.user.UserTests.next
import com.taltatia.hot.pocket.life.ui.user.UserTests.serverUser
import com.taltatia.hot.pocket.life.ui.user.UserTests.settle
import com.taltatia.hot.pocket.life.ui.user.UserTests.start
import com.taltatia.hot.pocket.life.ui.user.UserTests.text
import com.taltatia.hot.pocket.life.ui.user.UserTests.toast
import com.taltatia.hot.pocket.life.ui.user.UserTests.type
import com.taltatia.hot.pocket.life.ui.user.UserTests.user
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Log in, register, reset the password, edit the profile, settings. */
@RunWith(RobolectricTestRunner::class)
class UserAccountTest {

    @Before
    fun setUp() = UserTests.reset()

    /**
     * Opens LoginActivity through its own startActivity entry point and returns the running
     * instance.
     */
    private fun loginScreen(): LoginActivity = start { LoginActivity.startActivity(it) }

    /** Each step types one field, taps [submit] and expects the message of the first check that fails. */
    private fun checks(a: Activity, submit: Int, vararg steps: Triple<Int, String, String>) = steps.forEach { (field, value, message) ->
        type(a, field, value)
        // Each tap must produce a new toast, since toast() reads the latest one; a step that shows
        // no message would be measured against the previous one.
        click(a, submit)
        assertEquals(message, toast())
    }

    /**
     * Shared by the register and reset forms, which validate in the same order: phone empty, phone
     * malformed, code missing, code malformed, password missing, password malformed. Each entry
     * fills one more field, so the next rule in this order is the one that fails. The caller adds
     * the final step, whose message comes from the server.
     */
    private val formChecks = arrayOf(
            Triple(R.id.etPhone, "", "请输入手机号"), Triple(R.id.etPhone, "1380000", "手机号格式不正确"),
            Triple(R.id.etPhone, "13800000009", "请输入验证码"), Triple(R.id.etCode, "12", "验证码格式不正确"),
            Triple(R.id.etCode, "1234", "请输入密码"), Triple(R.id.etPassword, "12", "密码须为6-16位字母或数字"))

    @Test
    fun inputChecksShowTheirMessages() {
        val login = loginScreen()
        // With a well-formed phone and password "000000", every local check passes, so the
        // wrong-password message must come from the server's reply.
        checks(login, R.id.btnLogin, Triple(R.id.etPhone, "", "请输入手机号"), Triple(R.id.etPhone, "13800000001", "请输入密码"),
                Triple(R.id.etPassword, "12", "密码须为6-16位字母或数字"), Triple(R.id.etPassword, "000000", "密码错误"))
        // Switches the same screen to SMS-code login, which brings in the code field and its own
        // format checks, and after which btnAskSms validates the phone number.
        click(login, R.id.btnLoginByCode)
        checks(login, R.id.btnLogin, Triple(R.id.etCode, "", "请输入验证码"), Triple(R.id.etCode, "12", "验证码格式不正确"))
        checks(login, R.id.btnAskSms, Triple(R.id.etPhone, "1380000", "手机号格式不正确"), Triple(R.id.etPhone, "", "请输入手机号"))
        // register: a code that was never asked for is refused by the server
        checks(start<RegisterActivity> { RegisterActivity.startActivity(it) }, R.id.btnRegister,
                *formChecks, Triple(R.id.etPassword, "abc123", "验证码错误"))
        // The reset form takes a well-formed code and password for a phone with no account, and
        // the server's refusal names that phone.
        checks(start<ForgetPasswordActivity> { ForgetPasswordActivity.startActivity(it) }, R.id.btnModify,
                *formChecks, Triple(R.id.etPassword, "abc123", "该手机号的用户不存在: 13800000009"))
    }

    @Test
    fun logsInWithPasswordOrSmsCodeAndKeepsTheUser() {
        val byPassword = loginScreen()
        type(byPassword, R.id.etPhone, "13800000001")
        type(byPassword, R.id.etPassword, "123456")
        click(byPassword, R.id.btnLogin)
        assertEquals("登录成功", toast())
        // A successful login finishes the login screen, and the stored user carries the fixture
        // clientId 101.
        assertTrue(byPassword.isFinishing)
        assertEquals(101, user()!!.clientId)

        // Clears the stored user so the code login below is checked on its own and not carried by
        // the earlier password login.
        UserTests.reset()
        val byCode = loginScreen()
        click(byCode, R.id.btnLoginByCode)
        type(byCode, R.id.etCode, askCode(byCode, "13800000002"))
        assertEquals("验证码已发送", toast())
        // After a code has been sent, the ask button stays disabled, so a second request cannot be
        // sent right away.
        assertFalse(byCode.findViewById<View>(R.id.btnAskSms).isEnabled)
        click(byCode, R.id.btnLogin)
        assertEquals("阿明", user()!!.nickname)
        assertTrue(byCode.isFinishing)
    }

    @Test
    fun registersWithAnSmsCodeAndReadsTheAgreement() {
        val login = loginScreen()
        // Registration is reached from the login screen's menu item, and next() picks up the
        // RegisterActivity that it starts.
        shadowOf(login).clickMenuItem(R.id.menu_register)
        val register = next<RegisterActivity>(login)!!
        type(register, R.id.etCode, askCode(register, "13700000009"))
        type(register, R.id.etPassword, "abc123")
        click(register, R.id.btnRegister)
        assertEquals("注册成功", toast())
        // Confirms that the account exists on the server by looking it up with the new phone and
        // password.
        assertEquals("13700000009", serverUser(register, "13700000009", "abc123")!!.mobile)

        click(login, R.id.btnUserProtocol)
        val agreement = shadowOf(login).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        assertEquals("用户协议", agreement.getStringExtra("title"))
    }

    @Test
    fun resetsThePasswordWithAnSmsCode() {
        val login = loginScreen()
        click(login, R.id.btnForgetPassword)
        val reset = next<ForgetPasswordActivity>(login)!!
        type(reset, R.id.etCode, askCode(reset, "13800000004"))
        type(reset, R.id.etPassword, "654321")
        click(reset, R.id.btnModify)
        assertEquals("密码重置成功", toast())
        assertTrue(reset.isFinishing)
        // Only the new password finds the account, so a non-null user whose nickname matches
        // proves the server stored the reset.
        assertEquals("老黄", serverUser(login, "13800000004", "654321")!!.nickname)
    }

    @Test
    fun editsTheProfileAndSavesItToTheServer() {
        login()
        val profile = start<UserProfileSettingActivity> { UserProfileSettingActivity.startActivity(it) }
        assertEquals("小泉", text(profile, R.id.tvNickName))
        // Camera and storage permissions are granted before the avatar tap, and the tap then
        // starts BoxingActivity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        click(profile, R.id.btnAvater)
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(BoxingActivity::class.java.name, pick.intent.component!!.className)
        // Returns a single picked media item with RESULT_OK, the shape the profile screen reads
        // the avatar path from.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putExtra(Boxing.EXTRA_RESULT, arrayListOf(BaseMedia("/cache/avatar.png"))))
        click(profile, R.id.btnSex)
        val sheet = find<AbsListView>(ShadowDialog.getLatestDialog().window!!.decorView)
        // Clicks list position 1 in the latest dialog's sheet, which must set the sex label to the
        // second option, "女".
        sheet.performItemClick(null, 1, 0)
        assertEquals("女", text(profile, R.id.tvSex))

        type(profile, R.id.tvNickName, "泉哥")
        shadowOf(profile).clickMenuItem(R.id.menu_save)
        // The save request completes asynchronously, so settle() runs before the toast and the
        // stored user are checked.
        settle()
        assertEquals("保存成功", toast())
        assertEquals("/cache/avatar.png", user()!!.headImgUrl)
        assertEquals("泉哥", serverUser(profile, "13800000001", "123456")!!.nickname)
    }

    @Test
    fun settingsClearTheImageCacheAndLogOut() {
        login()
        // Writes one 2048-byte file into Glide's photo cache, so the settings screen must report
        // 2048 / 1024 = "2.00KB".
        File(Glide.getPhotoCacheDir(app)!!.apply { mkdirs() }, "a").writeBytes(ByteArray(2048))
        val settings = start<SettingActivity> { SettingActivity.startActivity(it) }
        assertEquals("2.00KB", text(settings, R.id.tvCacheSize))
        click(settings, R.id.btnClearCache)
        val dialog = ShadowDialog.getLatestDialog()
        // Finds the dialog button by its confirm text and taps it; the dialog must close at once,
        // while the clearing itself may still be running.
        click(find<Button>(dialog.window!!.decorView) { it.text == "确认" })
        assertFalse(dialog.isShowing)
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5000 ms until the cache directory is empty, then settles, so
        // that the size label is read after the deletion.
        while (Glide.getPhotoCacheDir(app)!!.list()?.isNotEmpty() == true && System.currentTimeMillis() < end) Thread.sleep(10)
        settle()
        assertEquals("0.00B", text(settings, R.id.tvCacheSize))

        click(settings, R.id.btnLogout)
        // Logging out removes the stored user and finishes the settings screen.
        assertNull(user())
        assertTrue(settings.isFinishing)
    }
}
