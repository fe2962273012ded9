/*
 * Shows a decoration company's detail screen: a collapsing header with logo, name and designer
 * count above three tabbed pages built for the same company id. startActivity passes the id as an
 * extra, and initViews reads it, sizes the toolbar under a translucent status bar and binds the
 * pager to the tabs. displayInfo fills the header and stores the name in title, which the offset
 * listener shows on collapse.
 */
package com.taltatia.hot.pocket.life.ui.decoration

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

import com.milavio.android.support.utils.ScreenUtils
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_decoration_business_case.*

class DecorationCaseDetailActivity : BaseActivity() {
    companion object {
        /**
         * The "compId" extra key must match the one read at the start of initViews.
         */
        fun startActivity(activity: Activity, compId: Int) {
            val intent = Intent(activity, DecorationCaseDetailActivity::class.java)
            intent.putExtra("compId", compId)
            activity.startActivity(intent)
        }
    }

    private var compId = 0
    private val toolbarHight by lazy { this.resources.getDimensionPixelOffset(R.dimen.toolbar_height) }
    private val statusHeight by lazy { ScreenUtils.getStatusHeight(activity) }
    private var title = ""

    override fun getLayoutId() = R.layout.activity_decoration_business_case

    override fun initViews() {
        // A missing extra yields -1, so the check below closes the screen; an id of 0 still
        // passes.
        compId = intent.getIntExtra("compId", -1)
        if (compId < 0) {
            finish()
            return
        }

        toolbar?.apply {
            // The translucent status bar lets the toolbar draw under it, so its height grows by
            // the status bar height and top padding pushes its contents down; e.g. 24 px plus 56
            // px gives 80 px.
            layoutParams.height = statusHeight + toolbarHight
            setPadding(0, statusHeight, 0, 0)
        }

        displayHomeAsUpEnabled()
        setTitle("")

        setTranslucentStatusBarAndNaviBar(true, false, true, 0, Color.WHITE)
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(activity, R.color.text_secondly))
        // Show the title only once the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (appBarLayout == null)
                    return
                // verticalOffset runs from 0 down to -totalScrollRange; with a range of 300, an
                // offset of -300 shows title and -299 clears it.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    collapsingToolbarLayout.title = title
                } else {
                    collapsingToolbarLayout.title = ""
                }
            }
        })

        val fragData: MutableList<Pair<Int, Fragment>> = mutableListOf()
        fragData.add(Pair(R.string.business_case, DecorationBusinessCaseFragment.newInstance(compId)))
        fragData.add(Pair(R.string.team_introduction, DecorationBusinessTeamFragment.newInstance(compId)))
        fragData.add(Pair(R.string.enterprise_information, DecorationBusinessInfoFragment.newInstance(compId)))
        val adapter = BaseFragmentPagerAdapter(activity, supportFragmentManager, fragData)
        // A limit of 3 covers all three pages, so none is destroyed when switching tabs.
        vpContent.offscreenPageLimit = 3
        vpContent.adapter = adapter
        tabLayout.setupWithViewPager(vpContent)
    }

    public fun displayInfo(result: RenovaCompResp) {
        title = result.compname
        ivPic.loadImage(result.complogo)
        ivBusinessLogo.loadImage(result.complogo)
        tvName.text = title
        // The count is joined with a fixed label for the description line.
        tvDesc.text = result.designNum.toString() + "名设计师"
    }
}
