/*
 * Checks under Robolectric that BaseFragment calls lazyLoadData once per fragment, the first time
 * the page becomes visible. It covers both pages inside a ViewPager and fragments shown and hidden
 * by transactions. Each CountingFragment counts its loads, and the tests move back and forth
 * between two pages to prove a second visit does not reload.
 */
package com.milavio.android.support.base

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.milavio.android.support.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    class CountingFragment : BaseFragment() {
        var loads = 0
        override fun getLayoutId() = R.layout.support_item_empty_notice
        override fun initViews() {}
        override fun lazyLoadData() {
            loads++
        }
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val pages = listOf(CountingFragment(), CountingFragment())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsEachViewPagerPageOnceWhenFirstSelected() {
        // offscreenPageLimit 1 makes the pager create the second page at once, so its zero count
        // proves that creation alone does not load. The pager needs an id for FragmentPagerAdapter
        // to place and tag its fragments.
        val pager = ViewPager(activity).apply { id = 1; offscreenPageLimit = 1 }
        activity.setContentView(pager)
        pager.adapter = object : FragmentPagerAdapter(activity.supportFragmentManager) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount() = pages.size
        }
        // Runs the main looper's queued work, where the pager's fragment transactions execute.
        idle()
        assertEquals(listOf(1, 0), pages.map { it.loads })
        pager.currentItem = 1
        idle()
        pager.currentItem = 0
        idle()
        assertEquals(listOf(1, 1), pages.map { it.loads })
    }

    @Test
    fun loadsEachShownFragmentOnceWhenFirstShown() {
        val fm = activity.supportFragmentManager
        // Both fragments are added at once but the second starts hidden, so only the first counts
        // as shown.
        fm.beginTransaction().add(android.R.id.content, pages[0]).add(android.R.id.content, pages[1]).hide(pages[1]).commitNow()
        assertEquals(listOf(1, 0), pages.map { it.loads })
        fm.beginTransaction().hide(pages[0]).show(pages[1]).commitNow()
        // Going back to the first page must not load it again, so its count stays at 1.
        fm.beginTransaction().hide(pages[1]).show(pages[0]).commitNow()
        assertEquals(listOf(1, 1), pages.map { it.loads })
    }
}
