/*
 * A PopupWindow that keeps an optional background view in step with itself: showing it at a
 * location makes the view visible, and dismissing sets it to GONE.
 */
package com.privovio.apptemplate.main.remoteconfig

import android.view.View
import android.widget.PopupWindow

class AdPopupWindow(
    view: View,
    width: Int,
    height: Int,
    focusable: Boolean,
    private val backgroundView: View? = null
) : PopupWindow(view, width, height, focusable) {


    override fun dismiss() {
        backgroundView?.visibility = View.GONE
        super.dismiss()
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        backgroundView?.visibility = View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }
}
