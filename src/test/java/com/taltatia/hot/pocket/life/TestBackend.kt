package com.taltatia.hot.pocket.life

import android.os.Looper
import backend.BackendServer
import com.milavio.android.support.utils.AppUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Test helper: the backend stand-in on 127.0.0.1 with the app pointed at it, and a wait for the
 * requests. Call start() before the first ApiManager use (ApiManager reads the base URL once).
 */
object TestBackend {

    private var root: String? = null

    /** The io scheduler's work, counted from hand-over to end, so idle() sees every request. */
    private val pending = AtomicInteger()
    private val pool = Executors.newCachedThreadPool()
    private val io = Executor { work ->
        pending.incrementAndGet()
        pool.execute {
            try {
                work.run()
            } finally {
                pending.decrementAndGet()
            }
        }
    }

    /**
     * Starts BackendServer once (per Robolectric sandbox, whose classes are its own), sets
     * "api.base.url" to its "<root>api/" and returns the root URL.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        // ApiManager's HTTP cache lives in the app's cache folder
        if (AppUtils.getAppContext() == null) AppUtils.setAppContext(RuntimeEnvironment.getApplication())
        root?.let { return it }
        val url = BackendServer.start(0)
        System.setProperty("api.base.url", url + "api/")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        root = url
        return url
    }

    /**
     * Waits until the requests on the io scheduler have ended and the main looper has run what
     * they delivered, including requests that the delivered callbacks start.
     */
    @JvmStatic
    @JvmOverloads
    fun idle(timeoutMillis: Long = 10_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            looper.idle()
            if (pending.get() == 0) {
                looper.idle()
                if (pending.get() == 0) return
            }
            if (System.currentTimeMillis() > end) throw AssertionError("requests still running after $timeoutMillis ms")
            Thread.sleep(5)
        }
    }
}
