package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import backend.BackendServer
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.resp.UserResp
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {

    private val owner = object : LifecycleOwner {
        // The owner is put in RESUMED once and never moved, so it stays active for the whole test.
        val registry = LifecycleRegistry(this).apply { markState(Lifecycle.State.RESUMED) }
        override fun getLifecycle(): Lifecycle = registry
    }
    private val failures = ArrayList<String?>()
    /**
     * Records only the message and ignores the code, so the assertions compare texts.
     */
    private val fail = { _: Int?, msg: String? -> failures.add(msg); Unit }

    @Before
    fun setUp() {
        TestBackend.start()
    }

    /**
     * Returns null when login fails, since the success callback then never sets user.
     */
    private fun login(phone: String, password: String): UserResp? {
        var user: UserResp? = null
        ApiManager.getInstance().login(phone, password, { user = it }, fail, owner)
        TestBackend.idle()
        return user
    }

    @Test
    fun signedRequestsRegisterAndLogInAndLoginFillsTheClientId() {
        // the app here is not debuggable, as a release build: no request or reply reaches the log
        val logged = ArrayList<String>()
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(handler)
        val phone = "13900000517"
        ApiManager.instance.getSmsCode(phone, {}, fail, owner)
        TestBackend.idle()
        ApiManager.instance.register(phone, "abc12345", BackendServer.lastCode(phone), {}, fail, owner)
        TestBackend.idle()
        val user = login(phone, "abc12345")!!
        // A positive clientId shows that login filled it from the reply.
        assertTrue(user.clientId > 0)

        // a form value outside ASCII is signed over its decoded text, as the stand-in checks it
        ApiManager.instance.updateUserInfo(user.id, "新名字", {}, fail, owner)
        TestBackend.idle()
        assertEquals("新名字", login(phone, "abc12345")!!.nickname)
        // No call in this test may have reached the fail listener.
        assertEquals(listOf<String?>(), failures)
        log.removeHandler(handler)
        // No logged record may mention the password, although the register and login requests both
        // carry one.
        assertEquals(listOf<String>(), logged.filter { "password" in it })
    }

    @Test
    fun serverFailuresReachTheFailListenerWithTheServersMessage() {
        // "123" is not a valid number, so the success callback must not run; if it did, its marker
        // would show up in failures.
        ApiManager.getInstance().getSmsCode("123", { failures.add("success") }, fail, owner)
        TestBackend.idle()
        assertEquals(null, login("13900000518", "abc12345"))
        // Both messages come from the server, in call order: the bad phone number first, then the
        // unregistered one.
        assertEquals(listOf("手机号码格式不正确", "该手机号尚未注册"), failures)
    }

    @Test
    fun listsComePageByPageAndAnEmptyPageIsAnEmptyList() {
        val pages = ArrayList<List<Int>>()
        for (page in 1..3) {
            ApiManager.getInstance().getIndexArticleList(page, 20, { list -> pages.add(list.map { it.id }) }, fail, owner)
            TestBackend.idle()
        }
        assertEquals(20, pages[0].size)
        // The second page is partial and shares no id with the first, and the third is empty, so
        // running past the data gives an empty list and not a failure.
        assertTrue(pages[1].isNotEmpty() && pages[1].size < 20 && pages[1].none { it in pages[0] })
        assertEquals(listOf<Int>(), pages[2])
        ApiManager.getInstance().getDecorationBusinesList("华艺", 0, 0, 0, 1, 20, { list -> pages.add(list.map { it.id }) }, fail, owner)
        TestBackend.idle()
        assertEquals(listOf(2), pages[3])
        assertEquals(listOf<String?>(), failures)
    }

    @Test
    fun aReplyThatDoesNotParseReachesTheFailListenerAsAParseError() {
        // a manager whose base URL is the stand-in's picture folder gets PNGs for JSON
        val root = TestBackend.start()
        // The base URL is read when a manager is built, so it is changed only around this
        // construction and restored in finally, keeping later tests on the api/ path.
        System.setProperty("api.base.url", root + "img/")
        val manager = try {
            // The private no-argument constructor is called by reflection to get a second manager
            // apart from the shared instance.
            ApiManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } finally {
            System.setProperty("api.base.url", root + "api/")
        }
        manager.getArea(1, { failures.add("success") }, fail, owner)
        TestBackend.idle()
        // A PNG body fails Gson parsing, which reaches the listener as the parse-error text.
        assertEquals(listOf("解析错误"), failures)
    }
}
