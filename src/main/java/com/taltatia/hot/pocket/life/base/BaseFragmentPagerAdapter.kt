/*
 * Backs a ViewPager with an ordered list of title and fragment pairs: position n yields the nth
 * fragment and its title, and the count is the list size. Two helpers build that list: createData
 * gives every page an empty title, while createDataFromStringRes resolves each title from a string
 * resource id. The secondary constructor runs the latter, so callers can pass resource ids instead
 * of text.
 */
package com.taltatia.hot.pocket.life.base

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

open class BaseFragmentPagerAdapter(fm: FragmentManager, data: ArrayList<Pair<String, Fragment>>) : FragmentPagerAdapter(fm) {

    constructor(context: Context, fm: FragmentManager, data: List<Pair<Int, Fragment>>) : this(fm, createDataFromStringRes(context, data))

    companion object {

        fun createData(fragments: List<Fragment>): ArrayList<Pair<String, Fragment>> {

            val resFragments = arrayListOf<Pair<String, Fragment>>()
            fragments.forEach { fragment: Fragment ->
                resFragments.add(Pair("", fragment))
            }
            return resFragments
        }

        // For example, the pair (an id whose string is "News", f1) becomes ("News", f1); ids are
        // resolved once, at build time, and list order is kept.
        fun createDataFromStringRes(context: Context, fragments: List<Pair<Int, Fragment>>): ArrayList<Pair<String, Fragment>> {

            val resFragments = arrayListOf<Pair<String, Fragment>>()
            fragments.forEach { pairIntFragment: Pair<Int, Fragment> ->
                val title = context.getString(pairIntFragment.first)
                val fragment: Fragment = pairIntFragment.second
                resFragments.add(Pair(title, fragment))
            }
            return resFragments
        }
    }


    private val data: ArrayList<Pair<String, Fragment>>

    init {
        this.data = data
    }

    override fun getItem(position: Int): Fragment {
        // A position outside 0 until size makes ArrayList.get throw IndexOutOfBoundsException.
        return data.get(position).second
    }

    override fun getCount(): Int {

        return data.size
    }


    override fun getPageTitle(position: Int): CharSequence {
        return data.get(position).first
    }
}
