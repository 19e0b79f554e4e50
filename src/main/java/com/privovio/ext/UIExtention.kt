/*
 * Converts dp to pixels using the system display density, and loads a URL into an ImageView as a
 * bitmap through Glide.
 */
package com.privovio.ext

import android.content.res.Resources
import android.widget.ImageView
import com.bumptech.glide.Glide

fun Int.asDpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun ImageView.loadFromUrl(url: String) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .into(this)
}
