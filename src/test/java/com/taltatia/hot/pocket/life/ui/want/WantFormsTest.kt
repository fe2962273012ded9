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
    private val host = host()

    @Before
    fun user() = login(host)

    private fun <T : Activity> open(start: (Activity) -> Unit): T {
        start(host)
        return next(host)
    }

    private fun choose(form: Activity, button: Int, index: Int) {
        click(form.findViewById(button))
        pick(index)
    }

    private fun send(form: Activity, name: String, phone: String = "13500000009") {
        type(form, R.id.etName, name)
        type(form, R.id.etPhone, phone)
        click(form.findViewById<Button>(R.id.btnSubmit))
    }

    private fun record(type: Int, name: String) = records(host, type).single { it.name == name }

    @Test
    fun decorateHouse() {
        val f = open<WantDecorationHouseActivity> { WantDecorationHouseActivity.startActivity(it) }
        choose(f, R.id.btnHouseDecorationFashion, 1)
        type(f, R.id.etHouseSquare, "90")
        send(f, "装修戊")
        val r = record(5, "装修戊")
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
        assertTrue(dialogText().contains("报名成功"))
    }

    @Test
    fun loginRequired() {
        val g = open<WantGroupBuyActivity> { WantGroupBuyActivity.startActivity(it, 1L) }
        login(host, null)
        send(g, "团购壬")
        assertEquals("LoginActivity", nextClass(g))
    }
}
