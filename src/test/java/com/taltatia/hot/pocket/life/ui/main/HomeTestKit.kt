package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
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
        TestBackend.idle()
        return activity
    }

    /** Starts the screen an intent names, answering its first requests. */
    fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        TestBackend.start()
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        TestBackend.idle()
        return activity
    }

    /** A tap, past the app's 300 ms double-tap guard. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
        TestBackend.idle()
    }

    /** Scrolls a list to its end, where the refresh layout loads the next page. */
    fun loadMore(list: RecyclerView) {
        list.scrollBy(0, 100_000)
        TestBackend.idle()
    }

    fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
}
