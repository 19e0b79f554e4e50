/*
 * Turns single taps on the left title column into either a callback with the tapped row's position
 * or a jump to the purchase page. A gesture detector filters the raw touch stream so that only a
 * completed tap acts. The cached auth state and needLockPage then decide which of the two happens.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.title

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CommonMethod

/**
 * 處理左側欄位的點選事件
 */
class DoubleRecyclerViewTitleItemTouchListener(val context: Context,
                                               private var needLockPage: Boolean,
                                               private val callBack: (Int) -> Unit
) : RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector: GestureDetectorCompat
    private val gestureDetectorEvent = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector's onTouchEvent report true only for the up event of a
        // single tap, which is the trigger below.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    init {
        gestureDetector = GestureDetectorCompat(context, gestureDetectorEvent)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView,
                                       e: MotionEvent
    ): Boolean {
        if (gestureDetector.onTouchEvent(e)) {
            val childView = rv.findChildViewUnder(e.x, e.y)
                ?: return false
            val adapterPosition = rv.getChildAdapterPosition(childView)
            val auth = AuthManager.getAuthFromCache()
            // Free users on a lockable page may open only rows 0 to 2. A tap on row 3 or beyond
            // opens the purchase page, matching the rows the view holder draws as locked.
            if (auth.isFree && needLockPage) {
                if (adapterPosition < 3) {
                    goToStockPage(rv, e)
                } else {
                    CommonMethod.goToPurchasePage(context,
                                                  ClickPurchasePageEventEnum.SELECTED_COMM_KEY)
                }
            } else {
                goToStockPage(rv, e)
            }
            // Returning true intercepts the tap so the row's child views do not also handle it.
            return true
        }
        return super.onInterceptTouchEvent(rv, e)
    }

    private fun goToStockPage(rv: RecyclerView, e: MotionEvent) {
        val child = rv.findChildViewUnder(e.x, e.y)
            ?: return
        val selectPos = rv.getChildLayoutPosition(child)
        callBack(selectPos)
    }
}
