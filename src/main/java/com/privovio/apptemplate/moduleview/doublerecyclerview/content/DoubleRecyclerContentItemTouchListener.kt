/*
 * Turns single taps on a RecyclerView's rows into either a callback with the tapped row's position
 * or a jump to the purchase page. The gesture detector flags a finished tap, and
 * onInterceptTouchEvent then finds the row under the finger and reads its adapter view type and
 * the cached account state. An open row goes through goToStockPage, which reports its layout
 * position to the callback, while a locked row opens the purchase page.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.module.AuthManager
import com.privovio.module.CommonMethod

class DoubleRecyclerContentItemTouchListener(
    val context: Context,
    private val inPageType: DoubleRecyclerView.InPageType,
    private val callBack: ((Int) -> (Unit))
) :
    RecyclerView.SimpleOnItemTouchListener() {

    /**
     * Only onSingleTapUp returns true, so the detector reports true just when a tap lifts;
     * scrolls, flings and other gestures leave it false and the event falls through.
     */
    private val gestureDetectorEvent = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    private val gestureDetector = GestureDetectorCompat(context, gestureDetectorEvent)
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            val v = rv.findChildViewUnder(e.x, e.y)
            if (v != null) {
                val position = rv.getChildAdapterPosition(v)
                val viewType = rv.adapter?.getItemViewType(position)
                // Free users in a custom group may only open the first three rows of lockable views
                if (!AuthManager.authFromCache.isFree() || inPageType != DoubleRecyclerView.InPageType.CUSTOM_GROUP || viewType == null || viewType != 1) {
                    Log.d("DoubleContentItemTouch","position = $position is pro no lock")
                    goToStockPage(rv,e)
                } else {
                    // Positions 0, 1 and 2 stay open, so a tap on position 3 or later opens the
                    // purchase page and the callback is not called.
                    if (position < 3) {
                        Log.d("DoubleContentItemTouch","position = $position not lock")
                        goToStockPage(rv,e)
                    } else {
                        Log.d("DoubleContentItemTouch","position = $position is locked")
                        CommonMethod.goToPurchasePage(context, ClickPurchasePageEventEnum.SELECTED_COMM_KEY)
                    }
                }
                // Returning true claims the tap for this listener, whether it opened a row or the
                // purchase page.
                return true
            }
            return false
        }
        Log.d("DoubleContentItemTouch","is no click")
        return super.onInterceptTouchEvent(rv, e)
    }

    /**
     * Looks the row up again from the same event and passes its layout position to the callback,
     * not the adapter position that the lock check used.
     */
    private fun goToStockPage(rv : RecyclerView, e : MotionEvent){
        val v = rv.findChildViewUnder(e.x, e.y)
        if (v != null) {
            val position = rv.getChildLayoutPosition(v)
            callBack.invoke(position)
        }
    }
}
