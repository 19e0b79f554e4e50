/*
 * Turns single taps on the title column into navigation. Each touch event goes through a
 * GestureDetectorCompat whose listener answers true only for the up event of a single tap; on that
 * event the tapped child is found and either reported to callBack by layout position or, for a
 * locked row, the purchase page is opened. All other events fall through to the base listener,
 * which does not intercept.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.title

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.module.AuthManager
import com.privovio.module.CommonMethod

class DoubleRecyclerViewTitleItemTouchListener(
    val context: Context,
    private var needLockPage: Boolean,
    private val callBack: (Int) -> Unit
) : RecyclerView.SimpleOnItemTouchListener() {
    private val gestureDetectorEvent = GestureDetectorEvent()
    private val gestureDetector = GestureDetectorCompat(context, gestureDetectorEvent)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning true consumes the tap so the list does not also handle it; a tap on empty
        // space returns false.
        return if (gestureDetector.onTouchEvent(e)) {
            val view = rv.findChildViewUnder(e.x, e.y)
            if (view != null) {
                val position = rv.getChildAdapterPosition(view)
                when {
                    // Free accounts on a lock page may open only rows 0 to 2; a tap on row 3 or
                    // later opens the purchase page with the SELECTED_COMM_KEY event instead.
                    AuthManager.getAuthFromCache().isFree && needLockPage -> {
                        if (position < 3) {
                            goToStockPage(rv, e)
                        } else {
                            CommonMethod.goToPurchasePage(
                                context,
                                ClickPurchasePageEventEnum.SELECTED_COMM_KEY
                            )
                        }
                    }
                    else -> {
                        goToStockPage(rv, e)
                    }
                }
                true
            } else {
                false
            }
        } else {
            super.onInterceptTouchEvent(rv, e)
        }
    }

    /**
     * Looks the child up again from the event coordinates and reports its layout position, which
     * can differ from the adapter position checked above while an adapter update is pending.
     */
    private fun goToStockPage(rv: RecyclerView, e: MotionEvent) {
        rv.findChildViewUnder(e.x, e.y)?.let {
            val layoutPosition = rv.getChildLayoutPosition(it)
            callBack.invoke(layoutPosition)
        }
    }


    private class GestureDetectorEvent : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean = true
    }
}
