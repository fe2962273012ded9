/*
 * Provides a LinearLayout with region, price and house-layout filter buttons, each of which opens
 * or closes a popup that is built only when first used. A choice in a popup rewrites that button's
 * label and passes the id or value to a listener the host has set. When the direct parent is an
 * AppBarLayout, the view registers once as its offset listener. A click while the bar is expanded
 * only remembers the button and collapses the bar, and that click is replayed once onOffsetChanged
 * reports full collapse. filterPriceMode, set by setRentingMode or setHouseNewMode, picks the
 * price button's label whenever the cleared choice is selected.
 */
package com.taltatia.hot.pocket.life.widget

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.milavio.android.support.utils.AppUtils
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.layout_house_filter.view.*
import kotlin.math.abs

class HouseFilterLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts true and becomes false only when onOffsetChanged sees the offset equal the full
     * scroll range, so a partly scrolled bar still counts as expanded and a click will collapse it
     * first.
     */
    private var isAppBarLayoutExpanded = true
    /**
     * 0 is the default, 1 is set by setRentingMode and 2 by setHouseNewMode; only the price popup
     * callback reads it, to choose the label for the cleared choice.
     */
    private var filterPriceMode = 0
    /**
     * Holds the button whose click was put off until the bar collapsed; performLastButtonClick
     * replays it and then clears it.
     */
    private var lastClickButton: View? = null

    /**
     * The defaults are no-op lambdas, so a popup selection before the host sets a listener does
     * nothing instead of failing.
     */
    private var onPriceSelectedListener: (String) -> Unit = { _: String -> }
    private var onRoomSelectedListener: (Int) -> Unit = { _: Int -> }
    private var onRegionSelectedListener: (Int) -> Unit = { _: Int -> }

    private val selectedTextColor = ContextCompat.getColor(AppUtils.appContext, R.color.colorAccent)
    private val normalTextColor = ContextCompat.getColor(AppUtils.appContext, R.color.text_house_filter_item)

    private val mContext = context

    init {
        inflate(context, R.layout.layout_house_filter, this)
        btnFilterRegion.setOnClickListener(this)
        btnFilterPrice.setOnClickListener(this)
        btnFilterHouseLayout.setOnClickListener(this)
    }

    fun setOnPriceSelectedListener(onPriceSelectedListener: (String) -> Unit) {
        this.onPriceSelectedListener = onPriceSelectedListener
    }

    fun setOnRoomSelectedListener(onRoomSelectedListener: (Int) -> Unit) {
        this.onRoomSelectedListener = onRoomSelectedListener
    }

    fun setOnRegionSelectedListener(onRegionSelectedListener: (Int) -> Unit) {
        this.onRegionSelectedListener = onRegionSelectedListener
    }

    /**
     * When the picked name equals the fixed literal, the label goes back to the default string
     * resource, otherwise it shows the name; the id is forwarded either way. The show and dismiss
     * callbacks keep the label and arrow disabled only while the popup is open.
     */
    private val regionPopupWindow: HouseFilterRegionPopupWindow by lazy {
        HouseFilterRegionPopupWindow(mContext) { id, name ->
            if (TextUtils.equals("不限", name)) {
                tvFilterRegion.setText(R.string.region)
            } else {
                tvFilterRegion.text = name
            }
            onRegionSelectedListener(id)
        }.apply {
            setOnDismissListener {
                tvFilterRegion.isEnabled = true
                ivFilterArrowRegion.isEnabled = true
            }
            setOnShowListener {
                tvFilterRegion.isEnabled = false
                ivFilterArrowRegion.isEnabled = false
            }
        }
    }

    /**
     * Example: in mode 2, picking the cleared entry sets the label to R.string.average_price,
     * while mode 0 falls through to R.string.price; the value is forwarded as a String.
     */
    private val pricePopupWindow: HouseFilterPricePopupWindow by lazy {
        HouseFilterPricePopupWindow(mContext) { value, name ->
            if (TextUtils.equals("不限", name)) {
                if (filterPriceMode == 1) {
                    tvFilterPrice.setText(R.string.rent)
                } else if (filterPriceMode == 2) {
                    tvFilterPrice.setText(R.string.average_price)
                } else {
                    tvFilterPrice.setText(R.string.price)
                }
            } else {
                tvFilterPrice.text = name
            }
            onPriceSelectedListener(value)
        }.apply {
            setOnDismissListener {
                tvFilterPrice.isEnabled = true
                ivFilterArrowPrice.isEnabled = true
            }
            setOnShowListener {
                tvFilterPrice.isEnabled = false
                ivFilterArrowPrice.isEnabled = false
            }
        }
    }

    private val layoutPopupWindow: HouseFilterLayoutPopupWindow by lazy {
        HouseFilterLayoutPopupWindow(mContext) { id, name ->
            if (TextUtils.equals("不限", name)) {
                tvFilterHouseLayout.setText(R.string.house_layout)
            } else {
                tvFilterHouseLayout.text = name
            }
            onRoomSelectedListener(id)
        }.apply {
            setOnDismissListener {
                tvFilterHouseLayout.isEnabled = true
                ivFilterArrowHouseLayout.isEnabled = true
            }
            setOnShowListener {
                tvFilterHouseLayout.isEnabled = false
                ivFilterArrowHouseLayout.isEnabled = false
            }
        }
    }

    /**
     * The tag on the parent records that a listener is already registered, so attaching again does
     * not add a second one; any parent that is not an AppBarLayout is ignored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        parent?.let {
            if (it is AppBarLayout) {
                if (it.getTag(R.id.key_house_filter_layout_appbar_layout_on_offset_changed) == null) {
                    it.setTag(R.id.key_house_filter_layout_appbar_layout_on_offset_changed, 1)
                    it.addOnOffsetChangedListener(this)
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    private fun beforeShowFilterPopupWindow() {
        parent.let {
            if (it is AppBarLayout) {
                it.setExpanded(false, false)
            }
        }
    }

    /**
     * A second click while the popup shows closes it. If the bar is expanded, the method records
     * the button, collapses the bar without animation and returns, and the replayed click shows
     * the popup later.
     */
    private fun showFilterRegionPopupWindow() {
        if (regionPopupWindow.isShowing()) {
            regionPopupWindow.dismiss()
        } else {
            parent.let {
                if (it is AppBarLayout) {
                    if (isAppBarLayoutExpanded) {
                        lastClickButton = btnFilterRegion
                        it.setExpanded(false, false)
                        return
                    }
                }
            }

            regionPopupWindow.show(btnFilterRegion)
        }
    }

    /**
     * Follows the same close, collapse-first or show sequence as the region popup.
     */
    private fun showFilterPricePopupWindow() {
        if (pricePopupWindow.isShowing()) {
            pricePopupWindow.dismiss()
        } else {
            parent.let {
                if (it is AppBarLayout) {
                    if (isAppBarLayoutExpanded) {
                        lastClickButton = btnFilterPrice
                        it.setExpanded(false, false)
                        return
                    }
                }
            }

            pricePopupWindow.show(btnFilterPrice)
        }
    }

    /**
     * Follows the same sequence for the house-layout popup.
     */
    private fun showFilterHouseLayoutPopupWindow() {
        if (layoutPopupWindow.isShowing()) {
            layoutPopupWindow.dismiss()
        } else {
            parent.let {
                if (it is AppBarLayout) {
                    if (isAppBarLayoutExpanded) {
                        lastClickButton = btnFilterHouseLayout
                        it.setExpanded(false, false)
                        return
                    }
                }
            }

            layoutPopupWindow.show(btnFilterHouseLayout)
        }
    }

    /**
     * Reading pricePopupWindow here builds it early, so its renting mode is in place before the
     * first show.
     */
    fun setRentingMode() {
        filterPriceMode = 1
        pricePopupWindow.setRentingMode()
        btnFilterSubscribe.visibility = View.GONE
        tvFilterPrice.setText(R.string.rent)
    }

    /**
     * Also hides the house-layout button, which leaves only the region and price filters.
     */
    fun setHouseNewMode(){
        filterPriceMode = 2
        pricePopupWindow.setHouseNewMode()
        btnFilterSubscribe.visibility = View.GONE
        btnFilterHouseLayout.visibility = View.GONE
        tvFilterPrice.setText(R.string.average_price)
    }

    override fun onClick(v: View?) {

        if (v == btnFilterRegion) {
            showFilterRegionPopupWindow()
        } else if (v == btnFilterPrice) {
            showFilterPricePopupWindow()
        } else if (v == btnFilterHouseLayout) {
            showFilterHouseLayoutPopupWindow()
        }
    }

    /**
     * The click goes back through onClick. By this point onOffsetChanged has already set
     * isAppBarLayoutExpanded to false, so the click shows the popup instead of collapsing the bar
     * again.
     */
    private fun performLastButtonClick() {
        lastClickButton?.let {
            lastClickButton?.performClick()
            lastClickButton = null
        }
    }

    /**
     * The offset is zero or negative, hence abs. For example, with totalScrollRange 300, an offset
     * of -300 counts as collapsed and replays the pending click, while -150 or 0 counts as
     * expanded.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout != null) {
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                //当前为折叠状态
                isAppBarLayoutExpanded = false
                performLastButtonClick()
            } else if (verticalOffset == 0) {
                //当前为展开状态
                isAppBarLayoutExpanded = true
            } else {
                //中间状态
                isAppBarLayoutExpanded = true
            }
        }
    }
}
