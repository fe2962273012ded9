/*
 * Covers the housekeeping appointment screen reached from the home page, and its login gate. open
 * builds MainActivity, answers its first requests, taps the 家政 entry and takes the started screen
 * through Screens.next. The home controller is kept in home so the @After hook can destroy it. The
 * appointment test fills in the item, the date and the building through their dialogs, then checks
 * the success dialog and the records stored for host.
 */
package com.taltatia.hot.pocket.life.ui.keeping

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AdapterView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.main.MainActivity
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HouseKeepingTest {
    private val host = host()

    /**
     * Stays null unless open runs; appointmentNeedsLogin never opens the home page, so closeHome
     * has to allow null.
     */
    private var home: ActivityController<MainActivity>? = null

    /** From the home page's 家政 entry. */
    private fun open(): HouseKeepingActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { home = it }.get()
        // The home page's own requests are answered before the tap, so the entry reacts as it
        // would on a loaded page.
        TestBackend.idle()
        click(main.findViewById(R.id.btnHouseKeeping))
        return next(main)
    }

    /** The home page would otherwise hear later tests' logouts and bring its user back. */
    @After
    fun closeHome() {
        home?.destroy()
    }

    @Test
    fun appointmentWithItemDateAndBuildingIsSent() {
        login(host)
        val a = open()
        // The main banner and the activity banner are each expected to hold two pages.
        assertEquals(listOf(2, 2), listOf(R.id.banner, R.id.bannerActivity).map { bannerCount(a.findViewById(it)) })
        click(a.findViewById(R.id.btnServiceItem))
        // The service-item choices sit in an AdapterView somewhere inside the dialog's window, so
        // the view is found by its type.
        val items = find(dialog().window!!.decorView) { it is AdapterView<*> } as AdapterView<*>
        assertTrue(dialogText().contains("服务项目"))
        // Position 1 is the item that the stored record below must name, 深度保洁.
        items.performItemClick(items, 1, items.adapter.getItemId(1))
        click(a.findViewById(R.id.btnServiceTime))
        (dialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(a.findViewById(R.id.btnHouseBuilding))
        pickFrom(a)
        click(a.findViewById(R.id.btnAppointment))
        assertTrue(dialogText().contains("提交成功"))
        // A non-empty houseAdd ties the stored record to the building picked above.
        assertTrue(records(host, 4).any { it.houseRenovaName == "深度保洁" && it.houseAdd.isNotEmpty() })
        click(a.findViewById(R.id.btnWantHouseKeeping))
        assertEquals("WantKeepingHouseActivity", nextClass(a))
    }

    @Test
    fun appointmentNeedsLogin() {
        // Started straight from host instead of from the home page, so closeHome has no controller
        // to destroy here.
        login(host, null)
        HouseKeepingActivity.startActivity(host)
        val a = next<HouseKeepingActivity>(host)
        // With no user signed in, the appointment button opens the login screen instead of
        // sending.
        click(a.findViewById(R.id.btnAppointment))
        assertEquals("LoginActivity", nextClass(a))
    }
}
