package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.beltano.bdsh.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.milavio.android.support.imageLoader.ImageLoaderManager
import com.milavio.android.support.imageLoader.ImageLoaderStrategy
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.Screens
import com.taltatia.hot.pocket.life.utils.FastClickUtils
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Duration

/** Steps the user-area tests share: the stand-in, a logged-in user, opening screens, taps. */
object UserTests {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun reset() {
        TestBackend.start()
        Glide.tearDown()
        // no pictures are fetched: some demo rows name an outside host
        ImageLoaderManager.getInstance().init(app, Proxy.newProxyInstance(app.classLoader, arrayOf(ImageLoaderStrategy::class.java)) { _, _, _ -> null } as ImageLoaderStrategy)
        UserDataManager.getInstance().logout(app)
    }

    /** User 1 (client 101) logged in, as the login screen stores it. */
    fun login() = UserDataManager.getInstance().saveUserInfo(app, Gson().fromJson(
            """{"id":1,"clientId":101,"mobile":"13800000001","nickname":"小泉","realname":"陈泉"}""", UserResp::class.java))

    fun user() = UserDataManager.getInstance().getUserResp(app)

    /** Registers [mobile] (password 123456), lets [fill] give it records, and logs it in: a user whose lists no other test reads. */
    fun newUser(mobile: String, fill: (owner: LifecycleOwner, user: UserResp) -> Unit) {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ApiManager.getInstance().getSmsCode(mobile, {}, { _, msg -> throw AssertionError(msg) }, owner)
        settle()
        ApiManager.getInstance().register(mobile, "123456", BackendServer.lastCode(mobile), {}, { _, msg -> throw AssertionError(msg) }, owner)
        settle()
        val user = serverUser(owner, mobile, "123456")!!
        fill(owner, user)
        settle()
        UserDataManager.getInstance().saveUserInfo(app, user)
    }

    /** A list of 21 rows shows 20; a load-more that fails (asking [path]) adds none, and the next one brings the 21st. */
    fun retriesAFailedPage(list: RecyclerView, path: String) {
        assertEquals(20, list.adapter!!.itemCount)
        BackendServer.failNext(path)
        Screens.scrollToEnd(list)
        settle()
        assertEquals(20, list.adapter!!.itemCount)
        Screens.scrollToEnd(list)
        settle()
        assertEquals(21, list.adapter!!.itemCount)
    }

    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs a screen's startActivity helper from a host screen and opens what it started. */
    fun <T : Activity> start(launch: (Activity) -> Unit): T = host().let { launch(it); next<T>(it)!! }

    /** Opens the screen [from] started last; null when it started none. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val screen = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(screen, intent).setup().get().also { settle() }
    }

    fun nextName(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className?.substringAfterLast('.')

    fun settle() = repeat(3) {
        TestBackend.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Taps [v] past the app's 300 ms double-tap guard, then waits for the requests. */
    fun click(v: View) {
        FastClickUtils.isFastClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        v.performClick()
        settle()
    }

    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The shown texts under [v], in order. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
        else -> emptyList()
    }

    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The first view under [v] of type [T] that [match]es. */
    inline fun <reified T : View> find(v: View, match: (T) -> Boolean = { true }): T = all(v).filterIsInstance<T>().first(match)

    /** Each shown row of a list, as its texts joined by spaces. */
    fun rows(root: View, id: Int = R.id.rvContent): List<String> = root.findViewById<RecyclerView>(id)
            .let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" ") } }

    fun rows(a: Activity, id: Int = R.id.rvContent) = rows(a.window.decorView, id)

    /** Asks the stand-in for an SMS code from [a]'s button and returns the code it sent. */
    fun askCode(a: Activity, phone: String): String {
        type(a, R.id.etPhone, phone)
        click(a, R.id.btnAskSms)
        return BackendServer.lastCode(phone)
    }

    /** The user the server holds for a mobile and password (null when it refuses them). */
    fun serverUser(owner: LifecycleOwner, mobile: String, password: String): UserResp? {
        var user: UserResp? = null
        ApiManager.getInstance().login(mobile, password, { user = it }, { _, _ -> }, owner)
        settle()
        return user
    }
}
