package com.taltatia.hot.pocket.life.ui.keeping

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AdapterView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.ui.Screens.bannerCount
import com.taltatia.hot.pocket.life.ui.Screens.click
import com.taltatia.hot.pocket.life.ui.Screens.dialog
import com.taltatia.hot.pocket.life.ui.Screens.dialogText
import com.taltatia.hot.pocket.life.ui.Screens.find
import com.taltatia.hot.pocket.life.ui.Screens.host
import com.taltatia.hot.pocket.life.ui.Screens.login
import com.taltatia.hot.pocket.life.ui.Screens.next
import com.taltatia.hot.pocket.life.ui.Screens.nextClass
import com.taltatia.hot.pocket.life.ui.Screens.pickFrom
import com.taltatia.hot.pocket.life.ui.Screens.records
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HouseKeepingTest {
    private val host = host()

    private fun open(): HouseKeepingActivity {
        HouseKeepingActivity.startActivity(host)
        return next(host)
    }

    @Test
    fun appointmentWithItemDateAndBuildingIsSent() {
        login(host)
        val a = open()
        assertEquals(listOf(2, 2), listOf(R.id.banner, R.id.bannerActivity).map { bannerCount(a.findViewById(it)) })
        click(a.findViewById(R.id.btnServiceItem))
        val items = find(dialog().window!!.decorView) { it is AdapterView<*> } as AdapterView<*>
        assertTrue(dialogText().contains("服务项目"))
        items.performItemClick(items, 1, items.adapter.getItemId(1))
        click(a.findViewById(R.id.btnServiceTime))
        (dialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(a.findViewById(R.id.btnHouseBuilding))
        pickFrom(a)
        click(a.findViewById(R.id.btnAppointment))
        assertTrue(dialogText().contains("提交成功"))
        assertTrue(records(host, 4).any { it.houseRenovaName == "深度保洁" && it.houseAdd.isNotEmpty() })
        click(a.findViewById(R.id.btnWantHouseKeeping))
        assertEquals("WantKeepingHouseActivity", nextClass(a))
    }

    @Test
    fun appointmentNeedsLogin() {
        login(host, null)
        val a = open()
        click(a.findViewById(R.id.btnAppointment))
        assertEquals("LoginActivity", nextClass(a))
    }
}
