package com.taltatia.hot.pocket.life.ui

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.utils.FastClickUtils
import com.beltano.bdsh.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the service-area tests share: opening screens as the app does, dialogs, the server's records. */
object Screens {

    fun host(): FragmentActivity {
        TestBackend.start()
        // the fast-tap guard keeps the last tap's time from an earlier test, whose clock ran on
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, 0L)
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Seeded user 13800000003 (id 3, whose records and password no other test touches), logged in through the app's own call; null logs out. */
    fun login(host: FragmentActivity, phone: String? = "13800000003") {
        UserDataManager.getInstance().logout(host)
        if (phone == null) return
        ApiManager.getInstance().login(phone, "123456", { UserDataManager.getInstance().saveUserInfo(host, it) }, { _, msg -> throw AssertionError(msg) }, host)
        TestBackend.idle()
    }

    /** The Activity that [from] started last, created and shown, its first requests answered. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        val a = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        TestBackend.idle()
        return a
    }

    fun nextClass(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')

    /** A tap, a moment after the last one (the app drops taps within 300 ms of each other). */
    fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        v.performClick()
        TestBackend.idle()
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun dialogText(): String = texts(dialog().window!!.decorView)

    /** Turns the shown picker's first wheel to [index] and confirms. */
    fun pick(index: Int) {
        val root = dialog().window!!.decorView
        find(root) { it is NumberPicker }!!.let { (it as NumberPicker).value = index }
        click(find(root) { it is Button && it.text == "确定" }!!)
    }

    fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Pictures the banner holds. */
    fun bannerCount(banner: View) = ((banner as ViewGroup).getChildAt(0) as ViewPager).adapter!!.count

    fun tabs(t: TabLayout) = (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() }

    /** The rows' texts of a list. */
    fun rows(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).joinToString("") { texts(row(rv, it)) }

    /** Scrolls a list to its end (from a little above it, when it is there already), which asks for the next page. */
    fun scrollToEnd(rv: RecyclerView) {
        row(rv, 0)
        rv.scrollBy(0, -100)
        rv.scrollBy(0, 100000)
        TestBackend.idle()
    }

    /** The row at [pos] of a list, laid out if it is not yet. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.findViewHolderForAdapterPosition(pos)?.let { return it.itemView }
        rv.scrollToPosition(pos)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Picks row [pos] of list [listId] in the picker that [form] opened for a result, and hands it back. */
    @Suppress("UNCHECKED_CAST")
    fun pickFrom(form: Activity, listId: Int = R.id.rvHouseBuilding, pos: Int = 0) {
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        TestBackend.idle()
        click(row(picker.findViewById(listId), pos))
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestBackend.idle()
    }

    /** The open request records (recomendType) of user 3, as the server holds them. */
    fun records(host: FragmentActivity, type: Int): List<RecomendRecordResp> {
        val out = ArrayList<RecomendRecordResp>()
        ApiManager.getInstance().getMyRecomendListPage(3, type, 0, 0, 1, 100, { out.addAll(it) }, { _, msg -> throw AssertionError(msg) }, host)
        TestBackend.idle()
        return out
    }
}
