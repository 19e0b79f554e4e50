/*
 * Segment tab for middle positions, using the middle selector background.
 */
package com.privovio.daniel.module.segment

import android.content.Context

import com.privovio.daniel.R

class MidIndexTextView(context: Context): BaseTextView(context) {
    init {
        setBackgroundResource(R.drawable.segment_mid_selector)
    }
}
