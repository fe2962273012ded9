/*
 * Robolectric tests for the request forms. Each test opens one form from a shared host activity,
 * fills its pickers and text fields, and submits it. It then checks the result: the record stored
 * for the form's type (looked up by the unique name typed into the form), the dialog text, or the
 * latest toast. A login step runs before every test, and loginRequired undoes it to check the
 * logged-out path.
 */
package com.taltatia.hot.pocket.life.ui.want

import android.app.Activity
import android.widget.Button
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.ui.Screens.click
import com.taltatia.hot.pocket.life.ui.Screens.dialogText
import com.taltatia.hot.pocket.life.ui.Screens.host
import com.taltatia.hot.pocket.life.ui.Screens.login
import com.taltatia.hot.pocket.life.ui.Screens.next
import com.taltatia.hot.pocket.life.ui.Screens.nextClass
import com.taltatia.hot.pocket.life.ui.Screens.pick
import com.taltatia.hot.pocket.life.ui.Screens.pickFrom
import com.taltatia.hot.pocket.life.ui.Screens.records
import com.taltatia.hot.pocket.life.ui.Screens.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The request forms: pickers, checks, sending, login. */
@RunWith(RobolectricTestRunner::class)
class WantFormsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own host activity, and the
     * records it reads come through that host.
     */
    private val host = host()

    /**
     * Runs before each test, so every form is sent as a logged-in user; loginRequired later passes
     * null and then expects LoginActivity to open.
     */
    @Before
    fun user() = login(host)

    /**
     * The start lambda receives the host; next(host) then opens the screen the host started last,
     * cast to T.
     */
    private fun <T : Activity> open(start: (Activity) -> Unit): T {
        start(host)
        return next(host)
    }

    private fun choose(form: Activity, button: Int, index: Int) {
        click(form.findViewById(button))
        pick(index)
    }

    /**
     * The default phone is the one buyHouse expects back in the record; checksBeforeSending passes
     * an empty phone to reach the phone check.
     */
    private fun send(form: Activity, name: String, phone: String = "13500000009") {
        type(form, R.id.etName, name)
        type(form, R.id.etPhone, phone)
        click(form.findViewById<Button>(R.id.btnSubmit))
    }

    /**
     * single throws when no record, or more than one, has this name, so each test sends a name no
     * other test uses.
     */
    private fun record(type: Int, name: String) = records(host, type).single { it.name == name }

    @Test
    fun buyHouse() {
        val f = open<WantBuyHouseActivity> { WantBuyHouseActivity.startActivity(it, true) }
        choose(f, R.id.btnPriceRange, 2)
        choose(f, R.id.btnHouseLayout, 2)
        choose(f, R.id.btnHouseDecorationDegree, 3)
        click(f.findViewById(R.id.btnIntentionalRegion))
        pickFrom(f)
        send(f, "买房甲")
        assertTrue(dialogText().contains("提交成功"))
        val r = record(6, "买房甲")
        // The expected values line up one to one with the record fields listed on the right.
        assertEquals(listOf("30万-40万", "3室2厅1卫", "豪装", "13500000009"), listOf(r.housePrice, r.houseRoomName, r.houseRenovaName, r.phone))
        assertTrue(r.houseAdd.isNotEmpty())
    }

    @Test
    fun sellHouse() {
        val f = open<WantSellHouseActivity> { WantSellHouseActivity.startActivity(it) }
        choose(f, R.id.btnHouseLayout, 1)
        click(f.findViewById(R.id.btnHouseBuilding))
        pickFrom(f)
        type(f, R.id.etHouseSellPrice, "120")
        send(f, "卖房乙")
        val r = record(2, "卖房乙")
        // The price typed as "120" is expected back as "120.0", not as typed.
        assertEquals(listOf("2室1厅1卫", "120.0"), listOf(r.houseRoomName, r.housePrice))
    }

    @Test
    fun rentHouse() {
        val f = open<WantRentingHouseActivity> { WantRentingHouseActivity.startActivity(it) }
        choose(f, R.id.btnPriceRange, 0)
        choose(f, R.id.btnHouseMatchingSettings, 0)
        click(f.findViewById(R.id.btnIntentionalRegion))
        pickFrom(f, R.id.rvArea)
        send(f, "租房丙")
        val r = record(3, "租房丙")
        // Price option 0 is expected to be stored as "1000以下".
        assertTrue(r.houseAdd.isNotEmpty() && r.housePrice == "1000以下")
    }

    @Test
    fun rentOutHouse() {
        val f = open<WantRentOutHouseActivity> { WantRentOutHouseActivity.startActivity(it) }
        choose(f, R.id.btnHouseDecorationDegree, 0)
        type(f, R.id.etHouseSellPrice, "2500")
        send(f, "出租丁")
        // A rent-out record is read under type 3, the same type rentHouse reads.
        assertEquals("2500.0", record(3, "出租丁").housePrice)
    }

    @Test
    fun decorateHouse() {
        val f = open<WantDecorationHouseActivity> { WantDecorationHouseActivity.startActivity(it) }
        choose(f, R.id.btnHouseDecorationFashion, 1)
        type(f, R.id.etHouseSquare, "90")
        send(f, "装修戊")
        val r = record(5, "装修戊")
        // Unlike the prices, the square is expected back exactly as typed, "90".
        assertEquals(listOf("北欧", "90"), listOf(r.houseRenovaName, r.houseSquare))
    }

    @Test
    fun houseKeeping() {
        val f = open<WantKeepingHouseActivity> { WantKeepingHouseActivity.startActivity(it) }
        choose(f, R.id.btnKeepingType, 1)
        choose(f, R.id.btnKeepingItem, 2)
        click(f.findViewById(R.id.btnKeepingTime))
        pick(0)
        send(f, "家政己")
        val r = record(4, "家政己")
        assertEquals(listOf("深度保洁", "地板打蜡"), listOf(r.houseRoomName, r.houseRenovaName))
    }

    @Test
    fun groupBuy() {
        val f = open<WantGroupBuyActivity> { WantGroupBuyActivity.startActivity(it, 1L) }
        send(f, "团购庚")
        // Only the dialog text is checked here; no record is read for a group buy.
        assertTrue(dialogText().contains("报名成功"))
    }

    @Test
    fun checksBeforeSending() {
        val f = open<WantSellHouseActivity> { WantSellHouseActivity.startActivity(it) }
        // The checks run in form order: with both fields empty, the name prompt shows first; with
        // a name but no phone, the phone prompt shows.
        send(f, "", "")
        assertEquals("请输入 姓名", ShadowToast.getTextOfLatestToast())
        send(f, "卖房辛", "")
        assertEquals("请输入 联系电话", ShadowToast.getTextOfLatestToast())
        type(f, R.id.etHouseSellPrice, "-1")
        send(f, "卖房辛")
        assertEquals("请输入有效售价", ShadowToast.getTextOfLatestToast())
        val r = open<WantRentOutHouseActivity> { WantRentOutHouseActivity.startActivity(it) }
        type(r, R.id.etHouseSellPrice, "-1")
        send(r, "出租辛")
        assertEquals("请输入有效租金", ShadowToast.getTextOfLatestToast())
        // None of the rejected sends may leave a record, on either the sell form or the rent-out
        // form.
        assertTrue(records(host, 2).none { it.name == "卖房辛" } && records(host, 3).none { it.name == "出租辛" })
    }

    @Test
    fun loginRequired() {
        val g = open<WantGroupBuyActivity> { WantGroupBuyActivity.startActivity(it, 1L) }
        // The form is already open when the user is logged out, so the send itself must open
        // LoginActivity.
        login(host, null)
        send(g, "团购壬")
        assertEquals("LoginActivity", nextClass(g))
        // Starting a form while logged out opens LoginActivity from the host instead.
        WantSellHouseActivity.startActivity(host)
        assertEquals("LoginActivity", nextClass(host))
    }
}
