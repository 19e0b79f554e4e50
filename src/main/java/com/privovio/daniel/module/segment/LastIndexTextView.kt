/*
 * Segment tab for the last position, using the right-edge selector background.
 */
package com.privovio.daniel.module.segment

import android.content.Context

import com.privovio.daniel.R

class LastIndexTextView(context: Context): BaseTextView(context) {
    init {
        setBackgroundResource(R.drawable.segment_right_selector)
    }
}
