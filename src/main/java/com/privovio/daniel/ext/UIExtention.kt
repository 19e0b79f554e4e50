/*
 * Converts dp to pixels with the system display density, truncating toward zero, and loads URL
 * images into views as Glide bitmaps.
 */
package com.privovio.daniel.ext

import android.content.res.Resources
import android.widget.ImageView
import com.bumptech.glide.Glide

fun Int.asDpToPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

/**
 * load url to image view
 */
fun ImageView.loadFromUrl(url: String) {
    Glide.with(this.context)
        .asBitmap()
        .load(url)
        .into(this)
}
