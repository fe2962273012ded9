/*
 * Checks the city picker, the district picker and the decoration screen's search bar. The selected
 * city lives in the UserDataManager singleton, so keep saves it before each test, and restore
 * writes it back and logs out afterwards. The city test drives MainActivity through its controller
 * and opens SelectedCityActivity from the intent the home tab starts. It then searches, touches
 * the side index, picks a row and resumes the home page to see the choice. The district test runs
 * the startActivityForResult round trip by hand, handing the picker's result intent back to the
 * form.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.decoration.DecorationMainActivity
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.click
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.login
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.nextStarted
import com.taltatia.hot.pocket.life.ui.main.HomeTestKit.open
import com.taltatia.hot.pocket.life.ui.want.WantRentingHouseActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The city and district pickers, and the search bar's city chip. */
@RunWith(RobolectricTestRunner::class)
class CityTest {

    private lateinit var defaultCity: AreaResp

    @Before
    fun keep() {
        // Read before the test changes it, so restore can put back whatever was selected
        // beforehand.
        defaultCity = UserDataManager.getInstance().selectedCity
    }

    @After
    fun restore() {
        UserDataManager.getInstance().saveSelectedCity(RuntimeEnvironment.getApplication(), defaultCity)
        // aPickedDistrictGoesBackToTheRequestForm signs a user in; logging out here stops that
        // user from carrying into later tests.
        login(null)
    }

    /** The names the list shows, from top to bottom (the located-city header first). */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // A RecyclerView binds only rows near its viewport, so each position is scrolled to first;
        // otherwise findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(it)
        TestBackend.idle()
        // Ordinary rows carry tvCity and the located-city header carries tvCityLocation, so
        // whichever one exists is read.
        val row = list.findViewHolderForAdapterPosition(it)!!.itemView
        (row.findViewById<TextView>(R.id.tvCity) ?: row.findViewById(R.id.tvCityLocation)).text.toString()
    }

    /**
     * The small screen makes the list scroll, which the side-index check below relies on.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    fun aPickedCityShowsOnTheHomeTab() {
        // Location permissions are granted before the home page starts, so the located-city header
        // can be filled in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        TestBackend.start()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestBackend.idle()
        click(home.get().findViewById(R.id.tvSelectedCity))
        val picker = open(nextStarted(home.get()), SelectedCityActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rvCity)
        // sorted by pinyin, under the located city (the stand-in locates 泉州市)
        assertEquals(listOf("泉州市", "福州市", "广州市", "泉州市", "深圳市", "厦门市"), names(list))
        val search = picker.findViewById<EditText>(R.id.etSearch)
        search.setText("州")
        // The search runs on the IME search action, not on each edit.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Only names containing 州 remain: three cities plus the header.
        assertEquals(listOf("泉州市", "福州市", "广州市", "泉州市"), names(list))
        search.setText("")
        // With an empty box, the search button brings back all five cities and the header.
        click(picker.findViewById(R.id.btnSearch))
        assertEquals(6, list.adapter!!.itemCount)
        // touching "X" on the side index shows it and scrolls 厦门 (under X) into view
        val index = picker.findViewById<View>(R.id.sideIndexBar)
        // 23.5 / 27 of the height is the middle of the 24th of 27 equal slots, the slot the
        // overlay check expects to read X.
        val y = index.height * (23.5f / 27)
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, y, 0))
        assertEquals("X", picker.findViewById<TextView>(R.id.tvOverlay).text.toString())
        // Lets the scroll that the touch asked for run before the visible rows are read.
        TestBackend.idle()
        val last = (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        assertEquals("厦门市", (list.findViewHolderForAdapterPosition(last)!!.itemView as TextView).text.toString())
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, y, 0))
        // Lifting the finger hides the overlay again.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.tvOverlay).visibility)
        // Tapping the 厦门市 row picks it and closes the picker.
        click(list.findViewHolderForAdapterPosition(last)!!.itemView)
        assertTrue(picker.isFinishing)
        // Pausing and resuming the home page brings the new city into tvSelectedCity.
        home.pause().resume()
        assertEquals("厦门市", home.get().findViewById<TextView>(R.id.tvSelectedCity).text.toString())
    }

    @Test
    fun aPickedDistrictGoesBackToTheRequestForm() {
        // The request form is opened with user 1 signed in.
        login(1)
        val form = open(android.content.Intent(RuntimeEnvironment.getApplication(), WantRentingHouseActivity::class.java), WantRentingHouseActivity::class.java)
        click(form.findViewById(R.id.btnIntentionalRegion))
        // The district button starts the picker for a result; the request is kept so it can be
        // answered by hand.
        val request = shadowOf(form).nextStartedActivityForResult
        val picker = open(request.intent, SelecteCityAreaActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rvArea)
        assertEquals(4, list.adapter!!.itemCount)
        // The second of the four areas must come back as 丰泽区.
        click(list.getChildAt(1))
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("丰泽区", (result.getSerializableExtra("data") as AreaResp).areaName)
        // Hands the picker's result back to the form, as the system would once the picker
        // finishes.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("丰泽区", form.findViewById<TextView>(R.id.tvIntentionalRegion).text.toString())
    }

    @Test
    fun theSearchBarOpensItsSearchBoxAndItsCityChipThePicker() {
        val screen = open(android.content.Intent(RuntimeEnvironment.getApplication(), DecorationMainActivity::class.java), DecorationMainActivity::class.java)
        // With no city picked in this test, the chip shows 泉州市.
        assertEquals("泉州市", screen.findViewById<TextView>(R.id.tvCity).text.toString())
        click(screen.findViewById(R.id.ivSearch))
        // The search icon swaps the action bar for the search box, and btnBackSearch swaps them
        // back.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutTopSearch).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutActionBar).visibility)
        click(screen.findViewById(R.id.btnBackSearch))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutActionBar).visibility)
        click(screen.findViewById(R.id.tvCity))
        assertEquals("SelectedCityActivity", nextStarted(screen).component!!.className.substringAfterLast('.'))
    }
}
