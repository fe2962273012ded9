/*
 * Drives three house tool screens under Robolectric and checks what they show or start. Each test
 * opens its screen through HouseTestKit's launch, which runs the screen's own startActivity from a
 * plain activity and then settles the main looper and TestBackend. Taps and dialog choices also go
 * through tap and settle, so delayed work and requests finish before any assertion. The loan test
 * reads the calculator's script from the app assets and runs it in Rhino, not in the WebView, to
 * check its numbers.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.TestBackend
import com.taltatia.hot.pocket.life.ui.main.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.javascript.Context
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Building rank (J11), loan calculator (J14) and the map with its navigation choices (J16). */
@RunWith(RobolectricTestRunner::class)
class HouseToolsTest {

    @Before
    fun setUp() {
        // Started before every test so that the requests each screen makes on launch are answered
        // when settle idles TestBackend.
        TestBackend.start()
    }

    @Test
    fun rankListsBuildingsByEachOfItsFourOrders() {
        val rank = launch { HouseRankActivity.startActivity(it) }
        val list = rank.findViewById<RecyclerView>(R.id.rvRankList)
        // most watched, best sold, most clicked, most searched
        listOf("古城新居" to "刺桐湾", "紫帽名邸" to "田安里", "紫帽名邸" to "清源山庄", "开元广场" to "万安家园")
                .forEachIndexed { tab, (first, second) ->
                    rank.findViewById<TabLayout>(R.id.tabRankList).getTabAt(tab)!!.select()
                    // Selecting a tab fires the rank request for that order, and settle waits for
                    // it, so the rows read next belong to this tab.
                    settle()
                    // texts flattens every TextView in the row, so the check holds wherever the
                    // building name sits in the row layout.
                    assertTrue(texts(list.getChildAt(0)).contains(first))
                    assertTrue(texts(list.getChildAt(1)).contains(second))
                }
    }

    @Test
    fun loanPageComputesEqualInstalmentsAndEqualPrincipal() {
        val loan = launch { HouseLoanActivity.startActivity(it) }
        assertEquals("file:///android_asset/fd/index.html", loan.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).url)
        // Only the first inline script block is kept, so the loan function must be defined there
        // for the evaluations below to find it.
        val script = loan.assets.open("fd/index.html").reader().readText().substringAfter("<script>").substringBefore("</script>")
        val js = Context.enter()
        try {
            val scope = js.initStandardObjects()
            js.evaluateString(scope, script, "fd/index.html", 1, null)
            fun eval(expr: String) = Context.toNumber(js.evaluateString(scope, expr, "test", 1, null))
            // 100万 over 30 years at 4.9%
            assertEquals(5307.27, eval("loan(1000000, 4.9, 30, 'instalment').first"), 0.01)
            // Equal principal: 1000000 / 360 = 2777.78 of principal plus 1000000 × 4.9% / 12 =
            // 4083.33 of interest gives 6861.11 for the first month.
            assertEquals(6861.11, eval("loan(1000000, 4.9, 30, 'principal').first"), 0.01)
            // Each month's interest falls by 2777.78 × 4.9% / 12 = 11.34 as the balance shrinks by
            // one share.
            assertEquals(11.34, eval("loan(1000000, 4.9, 30, 'principal').decrease"), 0.01)
            // At a zero rate the instalment is plain division, 120000 / 12 months = 10000.
            assertEquals(10000.0, eval("loan(120000, 0, 1, 'instalment').first"), 0.001)
            // A zero amount must give back JavaScript null, not an object with zero fields.
            assertTrue(js.evaluateString(scope, "loan(0, 4.9, 30, 'instalment')", "test", 1, null) == null)
        } finally {
            // Context.enter binds a Rhino context to this thread; exiting in finally releases it
            // even when an assertion fails.
            Context.exit()
        }
    }

    @Test
    fun mapOffersNavigationInTheInstalledMapApps() {
        val map = launch { MapActivity.startActivity(it, 24.903, 118.584, "东湖花园") }
        assertEquals("东湖花园", map.findViewById<TextView>(R.id.tvTitleBottom).text.toString())
        fun choose(which: Int): Intent? {
            // tap drains whatever btnGuide itself started, so the intent returned below is the one
            // started by the chosen list item.
            tap(map, map.findViewById(R.id.btnGuide))
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
            settle()
            return shadowOf(map).nextStartedActivity
        }
        // With no map app installed, choosing Baidu starts nothing and only shows a toast.
        assertNull(choose(1))
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast())

        listOf("com.tencent.map", "com.baidu.BaiduMap", "com.autonavi.minimap").forEach {
            // Registering the packages with the shadow package manager makes the screen treat them
            // as installed.
            shadowOf(map.packageManager).installPackage(PackageInfo().apply { packageName = it })
        }
        // the point is BD09: Baidu takes it as it is, Tencent and Gaode get it as GCJ02
        assertTrue(choose(1)!!.dataString!!.contains("destination=latlng:24.903,118.584|name:东湖花园"))
        val gaode = Uri.parse(choose(2)!!.dataString)
        // The GCJ02 point lies 0.006217 south and 0.006458 west of the given one.
        assertEquals(24.896783, gaode.getQueryParameter("lat")!!.toDouble(), 1e-6)
        assertEquals(118.577542, gaode.getQueryParameter("lon")!!.toDouble(), 1e-6)
        // Tencent gets the same converted latitude as Gaode.
        assertTrue(choose(0)!!.dataString!!.contains("tocoord=24.89678"))
    }
}
