/*
 * Wraps InputMethodManager to close the soft keyboard from any context.
 */
package com.milavio.android.support.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {

    /** Hides the soft keyboard that [editText] opened. */
    @JvmStatic
    fun closeKeybord(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard whether it was shown implicitly or by the user.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
