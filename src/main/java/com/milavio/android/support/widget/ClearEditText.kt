/*
 * An EditText that shows a tinted clear icon at its right edge while it has focus and holds text,
 * and empties the field when that icon is tapped. In init it registers itself as its own touch,
 * focus and text listener. Outside listeners passed to the overridden setters are stored and
 * called on, not installed. Focus and text changes both go through setClearIconVisible, which
 * swaps only the right compound drawable.
 */
package com.milavio.android.support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.milavio.android.support.R

open class ClearEditText : AppCompatEditText, TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Outside touch listener, consulted only for touches that miss the visible clear icon.
     */
    private var mOnTouchListener: OnTouchListener? = null
    private var mOnFocusChangeListener: OnFocusChangeListener? = null
    private lateinit var mClearTextIcon: Drawable

    constructor(context: Context) : super(context) {
        init(this.context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(this.context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(this.context)
    }

    fun init(context: Context) {

        //init clear icon
        mClearTextIcon = ContextCompat.getDrawable(context, R.drawable.support_ic_edit_text_delete)!!
        mClearTextIcon = DrawableCompat.wrap(mClearTextIcon)
        DrawableCompat.setTint(mClearTextIcon, currentHintTextColor)
        // Sized as a square whose sides both use the icon's intrinsic height.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.intrinsicHeight, mClearTextIcon.intrinsicHeight)

        setClearIconVisible(false)

        // Calling super makes this instance the real listener; the overrides below only capture
        // outside listeners.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)

        addTextChangedListener(this)
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        mOnTouchListener = l
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        mOnFocusChangeListener = l
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(text.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
        mOnFocusChangeListener?.onFocusChange(v, hasFocus)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        var touchable = false

        if (event != null) {
            val x = event.x
            // Hit zone is x beyond width minus right padding minus icon width, e.g. 500 - 16 - 48
            // gives x > 436.
            if (mClearTextIcon.isVisible && x > width - paddingRight - mClearTextIcon.intrinsicWidth) {
                touchable = true
                // Only ACTION_UP clears the text, but every event in the zone is consumed and
                // never reaches the outside listener.
                if (event.action == MotionEvent.ACTION_UP) {
                    error = null
                    setText("")
                }
            }
        }

        if (touchable) {
            return true
        }

        // Returns false when no outside listener is set.
        return mOnTouchListener?.onTouch(view, event) == true
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Skipped while unfocused, so text set then leaves the icon hidden.
        if (isFocused && text != null) {
            setClearIconVisible(text.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    fun setClearIconVisible(visible: Boolean) {
        // This flag is what onTouch reads to decide whether the icon zone reacts.
        mClearTextIcon.setVisible(visible, false)
        val compoundDrawables = compoundDrawables
        if (visible) {
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], mClearTextIcon, compoundDrawables[3])
        } else {
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3])
        }
    }

}
