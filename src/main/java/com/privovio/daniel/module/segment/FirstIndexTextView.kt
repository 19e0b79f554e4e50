/*
 * Segment tab for the first position, using the left-edge selector background.
 */
package com.privovio.daniel.module.segment

import android.content.Context

import com.privovio.daniel.R

class FirstIndexTextView(context: Context): BaseTextView(context) {
    init {
        setBackgroundResource(R.drawable.segment_left_selector)
    }
}
