/*
 * Ties an optional background view to the popup, showing it just before the popup appears and
 * hiding it before the popup closes.
 */
package com.privovio.daniel.main.remoteconfig

import android.view.View
import android.widget.PopupWindow

/**
 * 廣告的 popupWindow，覆寫下面兩個 callback，
 * 在 showAtLocation 與 dismiss 時同步控制背景 View 的顯示
 * */
class AdPopupWindow(
    view: View,
    width: Int,
    height: Int,
    focusable: Boolean,
    private val backgroundView: View? = null
) : PopupWindow(
    view,
    width,
    height,
    focusable
) {

    /**
     * Each call to dismiss also hides the background.
     */
    override fun dismiss() {
        backgroundView?.visibility = View.GONE
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        backgroundView?.visibility = View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }

}
