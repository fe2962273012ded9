/*
 * Fills in the valuation and house-publish forms. Both pick their building through the building
 * picker: the form's tap yields the picker's intent, the picker searches and its first row is
 * clicked, and the picker's result is handed back to the form. checks() taps the submit button
 * once per missing or bad field, reads the toast and mends that field. The steps must therefore
 * follow the order in which the form validates. The last tap sends the form, and confirming the
 * success dialog must close it.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.beltano.bdsh.R
import cn.pedant.SweetAlert.SweetAlertDialog
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.loadMore
import com.taltatia.hot.pocket.life.ui.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Valuation (J12) and publishing a house (J13), both picking the building through the picker. */
@RunWith(RobolectricTestRunner::class)
class HouseFormsTest {

    @Before
    fun setUp() {
        TestBackend.start()
        // Each test starts logged in, and the valuation test logs out on its own to see the login
        // redirect.
        login()
    }

    private fun edit(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Taps the building row, picks "东湖花园" in the picker and hands the result back. */
    private fun pickBuilding(form: Activity) {
        val request = tap(form, form.findViewById(R.id.btnHouseBuilding))
        val picker = open(request)
        edit(picker, R.id.etSearch, "东湖")
        tap(picker, picker.findViewById(R.id.btnSearch))
        // The search leaves the wanted building as the first laid-out row, which is clicked
        // directly.
        picker.findViewById<RecyclerView>(R.id.rvHouseBuilding).getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // receiveResult finds the request code by this intent, so it has to be the very intent the
        // form started.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("东湖花园", form.findViewById<TextView>(R.id.tvHouseBuilding).text.toString())
    }

    /** Taps [button] once per check, expecting its message, then mends the field. */
    private fun checks(form: Activity, button: Int, vararg steps: Pair<String, () -> Unit>) = steps.forEach { (msg, mend) ->
        tap(form, form.findViewById(button))
        // The latest toast is read after every tap, so a tap that shows no new toast leaves the
        // previous message in place for this check.
        assertEquals(msg, ShadowToast.getTextOfLatestToast())
        mend()
    }

    private fun assertNoticeThenClosed(form: Activity, msg: String) {
        assertEquals(msg, (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        tapDialog("确认")
        // isFinishing shows that confirming the notice closed the form.
        assertTrue(form.isFinishing)
    }

    @Test
    fun valuationNeedsLoginChecksEachFieldAndIsSent() {
        logout()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // While logged out, starting the valuation screen from a bare activity starts the login
        // screen instead.
        HouseValuationActivity.startActivity(from)
        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)

        login()
        val form = launch { HouseValuationActivity.startActivity(it) }
        // The phone field is filled in from the logged-in user.
        assertEquals("13800000001", form.findViewById<EditText>(R.id.etPhone).text.toString())
        checks(form, R.id.btnNextStep, "请输入姓名" to { edit(form, R.id.etName, "陈泉") })
        // Once a name is entered, the same button moves the form to its second step.
        tap(form, form.findViewById(R.id.btnNextStep))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.layoutSecondStep).visibility)
        // the picker's next page, asked again after a failed load
        val buildings = launch { HouseBuildingSelectActivity.startActivityForResult(it, 1) }.findViewById<RecyclerView>(R.id.rvHouseBuilding)
        BackendServer.failNext("fjzx/common/searchBuilding.json")
        loadMore(buildings)
        // A failed page keeps the picker at 20 rows, and the retry brings the rest, 22 in all.
        // This picker is separate from the one pickBuilding opens from the form.
        assertEquals(20, buildings.adapter!!.itemCount)
        loadMore(buildings)
        assertEquals(22, buildings.adapter!!.itemCount)
        pickBuilding(form)
        // An area of 0 passes the empty check but fails the validity check, after which 89 passes.
        // The year step confirms whatever the year dialog shows.
        checks(form, R.id.btnSubmit,
                "请输入楼层" to { edit(form, R.id.etFloor, "5") },
                "请输入总楼层" to { edit(form, R.id.etHouseFloorAll, "18") },
                "请选择年代" to { tap(form, form.findViewById(R.id.btnHouseTime)); tapDialog("确定") },
                "请输入面积" to { edit(form, R.id.etHouseSquare, "0") },
                "请输入有效面积" to { edit(form, R.id.etHouseSquare, "89") })
        tap(form, form.findViewById(R.id.btnSubmit))
        assertNoticeThenClosed(form, "提交成功")
    }

    @Test
    fun publishChecksEachFieldAndIsSent() {
        val form = launch { HousePublishActivity.startActivity(it) }
        pickBuilding(form)
        // Here a non-numeric area and a price of 0 each pass the empty check and fail the validity
        // check. The order of steps follows the form's own checks.
        checks(form, R.id.btnPublish,
                "请输入姓名" to { edit(form, R.id.etName, "陈泉") },
                "请输入楼号" to { edit(form, R.id.etFloor, "3") },
                "请输入门牌号" to { edit(form, R.id.etHouseNum, "1201") },
                "请输入面积" to { edit(form, R.id.etHouseSquare, "abc") },
                "请输入有效面积" to { edit(form, R.id.etHouseSquare, "89") },
                "请输入售价" to { edit(form, R.id.etHouseSellPrice, "0") },
                "请输入有效售价" to { edit(form, R.id.etHouseSellPrice, "120") })
        tap(form, form.findViewById(R.id.btnPublish))
        assertNoticeThenClosed(form, "发布成功")
    }
}
