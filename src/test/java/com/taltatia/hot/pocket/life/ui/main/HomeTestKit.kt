package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.utils.FastClickUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the home-area tests. */
object HomeTestKit {

    /** Logs in the stand-in's first user (id 1, client 101), or logs out with null. */
    fun login(userId: Int?) {
        val context = RuntimeEnvironment.getApplication()
        if (userId == null) {
            UserDataManager.getInstance().logout(context)
        } else {
            UserDataManager.getInstance().saveUserInfo(context, UserResp().apply { id = userId; clientId = 100 + userId })
        }
    }

    /** The app as its launcher starts it, with its first requests answered. */
    fun launch(): MainActivity {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** Starts the screen an intent names, answering its first requests. */
    fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        TestBackend.start()
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** A tap, not taken for a double tap (the guard's last tap may come from an earlier test's clock). */
    fun click(view: View) {
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickUtils, -1_000_000L)
        view.performClick()
        settle()
    }

    /** Scrolls a list to its end (from a little above it, when it is there already), where the refresh layout loads the next page. */
    fun loadMore(list: RecyclerView) {
        list.scrollBy(0, -100)
        list.scrollBy(0, 100_000)
        settle()
    }

    /** Answers the requests, then lets the screen lay out what they brought (and what that asks). */
    fun settle() {
        TestBackend.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        TestBackend.idle()
    }

    fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
}
