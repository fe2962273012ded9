/*
 * Hosts four tab pages in one container, plus a menu button that opens a popup. initViews wires
 * the clicks and shows the first page. Each tab click goes through selectTab, which hides the
 * current fragment and adds or shows the chosen one in one transaction, then keeps the tab
 * selection states and currentTab in step.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.widget.HomeTabMenuPopupWin
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_main.*

/** 主页：首页、收藏、消息、我的四个选项卡，中间的 "+" 打开委托菜单 */
class MainActivity : BaseActivity() {

    private val fragments: Array<Fragment> = arrayOf(IndexFragment(), CollectFragment(), MsgFragment(), UserFragment())
    private val tabs by lazy { arrayOf<View>(tabHome, tabCollect, tabMsg, tabUser) }
    // -1 means no page is shown yet, so the first selectTab hides nothing.
    private var currentTab = -1
    private val menuPopupWin by lazy { HomeTabMenuPopupWin(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        // the tab pages pad their own toolbars by the status bar height
        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)
        tabs.forEach { it.setOnClickListener(this) }
        btnTabMenu.setOnClickListener(this)
        selectTab(0)
    }

    override fun onViewClick(v: View) {
        if (v == btnTabMenu) {
            menuPopupWin.show(v)
        } else {
            selectTab(tabs.indexOf(v))
        }
    }

    /** A page is added when first shown (and loads then), later only shown and hidden. */
    private fun selectTab(index: Int) {
        // indexOf gives -1 for a view not in tabs, and choosing the shown tab again would only
        // hide and re-show it, so both cases are ignored.
        if (index < 0 || index == currentTab) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab])
        }
        val fragment = fragments[index]
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.layoutContent, fragment)
        // commitNow applies the swap at once, so isAdded is already true the next time this page
        // is chosen.
        transaction.commitNow()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        currentTab = index
    }
}
