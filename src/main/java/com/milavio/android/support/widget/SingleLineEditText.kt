/*
 * Keeps an edit field to a single line of input.
 */
package com.milavio.android.support.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/** An EditText kept to one line. */
class SingleLineEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        // Runs after the XML attributes are applied, so it overrides any line setting given there.
        setSingleLine()
    }
}
