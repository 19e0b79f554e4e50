package com.privovio.daniel.moduleview.doublerecyclerview.content

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView

/**
 * Monitors taps on the items and sends the action.
 * In custom group page, free users can only open the first 3 items of view type 1,
 * tapping the other ones opens the purchase page.
 *
 * @param context Context
 * @param inPageType InPageType
 * @param callBack Function1<Int, Unit> When click not lock item, click callback
 */
class DoubleRecyclerContentItemTouchListener(
   val context: Context,
   private val inPageType: DoubleRecyclerView.InPageType,
   private val callBack: (position: Int) -> Unit) : RecyclerView.SimpleOnItemTouchListener() {

   private val gestureDetectorEvent = object : GestureDetector.SimpleOnGestureListener(){
      // Returning true here makes the detector report only completed single taps, so scrolls and
      // flings never reach the lock check below.
      override fun onSingleTapUp(e: MotionEvent): Boolean = true
   }

   private val gestureDetector: GestureDetectorCompat =
      GestureDetectorCompat(context, gestureDetectorEvent)

   override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      if (gestureDetector.onTouchEvent(e)) {
         // If no child is under the tap, this yields false and the event is left to the
         // RecyclerView.
         return rv.findChildViewUnder(e.x, e.y)?.let { view ->
            val position = rv.getChildAdapterPosition(view)
            val viewType = rv.adapter?.getItemViewType(position)

            // In custom group page, free need on 3 item show user buy pro action.
            if (AuthManager.getAuthFromCache().isFree && inPageType == DoubleRecyclerView.InPageType.CUSTOM_GROUP &&
               viewType != null && viewType == 1) {
               // Positions 0, 1 and 2 stay open to free users, and position 3 onward is locked.
               if (position < 3) {
                  Log.d("DoubleContentItemTouch", "position = $position not lock")
                  goToStockPage(rv, e)
               }else {
                  Log.d("DoubleContentItemTouch", "position = $position is locked")
                  CommonMethod.goToPurchasePage(context, ClickPurchasePageEventEnum.SELECTED_COMM_KEY)
               }
            }else {
               Log.d("DoubleContentItemTouch", "position = $position is pro no lock")
               goToStockPage(rv, e)
            }
            // Returning true intercepts the tap, so the child view never receives it.
            return true
         } ?: false
      } else {
         Log.d("DoubleContentItemTouch", "is no click")
         // Non-tap events fall through to the default, which keeps normal scrolling working.
         return super.onInterceptTouchEvent(rv,e)
      }
   }

   /**
    * The callback gets the layout position, while the lock check above uses the adapter position.
    */
   private fun goToStockPage(rv : RecyclerView , e : MotionEvent) {
      rv.findChildViewUnder(e.x, e.y)?.let { view ->
         val position = rv.getChildLayoutPosition(view)
         callBack.invoke(position)
      }
   }
}
