/*
 * Base screen for pages with a search toolbar; subclasses supply a layout with these view ids, and
 * initViews wires them up. The toolbar switches between a title bar (layoutActionBar) and a search
 * row (layoutTopSearch). The search icon opens the row, the back-search button closes it, and
 * setSearchToolBarSearchKey opens it with a preset keyword. The keyboard's search action hides the
 * keyboard and passes the typed text to the subclass's onSearch. The city label is refreshed on
 * every resume, and title changes are copied into tvSearchBarTitle.
 */
package com.taltatia.hot.pocket.life.base

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.utils.KeyBoardUtils
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.main.SelectedCityActivity
import com.beltano.bdsh.R

abstract class BaseSearchActivity : BaseActivity() {

    /**
     * The views are nullable and looked up lazily, so a layout without one of them just skips its
     * wiring through the ?. calls. Lazy caches the first lookup, so this must not be read before
     * the content view is set.
     */
    protected val btnBack: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btnBack)
    }

    protected val btnBackSearch: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.btnBackSearch)
    }

    protected val layoutToolbarSearch: View? by lazy {
        findViewById<View>(R.id.layoutToolbarSearch)
    }

    protected val etSearch: EditText? by lazy {
        findViewById<EditText>(R.id.etSearch)
    }

    protected val tvCity: TextView? by lazy {
        findViewById<TextView>(R.id.tvCity)
    }

    /**
     * Subclasses that override this need to keep this call, or no toolbar listener is attached.
     */
    override fun initViews() {
        initSearchToolBar()
    }


    /**
     * 初始化进入搜索内容的搜索框ToolBar
     */
    protected fun initSearchToolBar() {
        btnBack?.setOnClickListener {
            onBackPressed()
        }
        btnBackSearch?.setOnClickListener {
            // Closes the search row and shows the title bar again; the ivSearch handler below does
            // the reverse.
            findViewById<LinearLayout>(R.id.layoutTopSearch).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutActionBar).visibility = View.VISIBLE
        }

        (findViewById<ImageView>(R.id.ivSearch))?.setOnClickListener {
            findViewById<LinearLayout>(R.id.layoutTopSearch).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutActionBar).visibility = View.GONE

        }

        etSearch?.let {
            // The icon is given 18dp square bounds because ImageSpan draws a drawable at its
            // bounds.
            val drawable = ContextCompat.getDrawable(activity!!, R.drawable.ic_main_index_search)
            drawable?.let {
                val wh = DensityUtils.dp2px(activity!!, 18f)
                it.setBounds(0, 0, wh, wh)
            }
            val span = ImageSpan(drawable)
            // 2、使用 SpannableString 替换 "_"
            val spannableString = SpannableString("_搜索")
            // The range from 0 to 1 covers only the placeholder character, so the hint shows the
            // icon followed by the remaining text.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            it.hint = spannableString
            // Every action returns false, so default editor handling still runs even after a
            // search; actions other than search are ignored.
            it.setOnEditorActionListener { textView: TextView?, actionId: Int, keyEvent: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    KeyBoardUtils.closeKeybord(activity!!, etSearch!!)
                    // The text is passed as typed, untrimmed, and may be empty.
                    val searchKey = etSearch!!.text.toString()
                    onSearch(searchKey)
                }
                return@setOnEditorActionListener false
            }
        }


        tvCity?.let {
            it.setOnClickListener {
                SelectedCityActivity.startActivity(activity!!)
            }
        }
        // Copies the current title, in case setTitle ran before this view could be found.
        findViewById<TextView>(R.id.tvSearchBarTitle)?.let {
            it.text = title
        }

    }

    /**
     * The city name is read again on every resume, so a change made while another screen was in
     * front shows on return.
     */
    override fun onResume() {
        super.onResume()
        tvCity?.apply {
            text = UserDataManager.getInstance().selectedCity.areaName
        }
    }

    /**
     * 点击搜索时的回调
     */
    abstract fun onSearch(keyWord: String)


    /**
     * 搜索栏背景透明（叠在图片上时）或为主题色
     */
    fun changeSearchToolBarBackgroundTransparent(isTransparent: Boolean) {
        // Transparent when the bar sits over an image, otherwise the primary colour.
        layoutToolbarSearch?.setBackgroundColor(
                if (isTransparent) Color.TRANSPARENT else ContextCompat.getColor(activity!!, R.color.colorPrimary))
    }


    /**
     * 设置搜索栏的搜索关键字
     */
    fun setSearchToolBarSearchKey(searchKey: String) {
        // Puts the cursor after the last character, then opens the search row just as tapping the
        // search icon does.
        etSearch!!.setText(searchKey)
        try {
            etSearch!!.setSelection(searchKey.length)
        } catch (e: Exception) {

        }
        findViewById<LinearLayout>(R.id.layoutTopSearch).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.layoutActionBar).visibility = View.GONE
    }

    /**
     * Both setTitle overloads mirror the title into the search bar, so it stays in step whichever
     * one callers use.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.tvSearchBarTitle)?.text = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        findViewById<TextView>(R.id.tvSearchBarTitle)?.setText(titleId)
    }
}
