package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.utils.FastClickUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Lets delayed work (autoRefresh(500) …) run, then waits for the requests it starts. */
fun settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    TestBackend.idle()
}

/** Opens the screen an intent names, as the system would. */
fun open(intent: Intent?): Activity {
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent!!.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(screen, intent).setup().get().also { settle() }
}

/** Runs a screen's own startActivity helper from a plain activity and opens what it starts. */
fun launch(start: (Activity) -> Unit): Activity {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    start(from)
    return open(shadowOf(from).nextStartedActivity)
}

/**
 * Taps a view and returns the screen it starts, if any. BaseActivity drops taps within 300 ms of
 * the last one, whose time FastClickUtils keeps across tests while the clock starts anew.
 */
fun tap(activity: Activity, view: View): Intent? {
    FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000)
    view.performClick()
    settle()
    return shadowOf(activity).nextStartedActivity
}

fun texts(view: View): List<String> = when (view) {
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

fun withText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { withText(view.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Taps the button of the latest dialog (notice, picker …) that reads [text]. */
fun tapDialog(text: String) {
    withText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
    settle()
}

/** Signs in one of the stand-in's users (101 … 104, mobile 1380000000N). */
fun login(client: Int = 101) = UserDataManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(),
        UserResp().apply { clientId = client; mobile = "1380000000${client % 100}" })

fun logout() = UserDataManager.getInstance().logout(RuntimeEnvironment.getApplication())
