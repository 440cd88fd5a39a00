/*
 * A vertical LinearLayout whose first child is a title TextView set through setTitle; views added
 * later stack below it.
 */
package com.zenrador.fismobile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class TitledLinearLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        // Added in init, so the title is always child 0, which the info page tests read.
        addView(title)
    }

    fun setTitle(text: String) {
        title.text = text
    }
}
