/*
 * Checks that FlashItemAnimator rebinds a row in place and flashes its overlay when the row
 * changes with a payload. A one-row RecyclerView of Row holders is laid out in a bare activity.
 * After a payload change, the main looper runs one task at a time while the animator runs, and the
 * overlay's highest alpha is recorded. The row must keep its holder, reach full alpha and end at
 * zero.
 */
package com.privovio.daniel.moduleview.itemanimator

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlashItemAnimatorTest {

    /**
     * Test holder whose overlay is a 100 by 50 ConstraintLayout that starts at alpha 0, so any
     * alpha above 0 can only come from the animator.
     */
    class Row(view: FrameLayout) : FlashViewHolder(view) {
        override val mFlashView = ConstraintLayout(view.context).also {
            it.alpha = 0f
            view.addView(it, 100, 50)
        }
    }

    @Test
    fun rowUpdatedInPlaceFlashes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = FlashItemAnimator()
            adapter = object : RecyclerView.Adapter<Row>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    Row(FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 50) })

                override fun onBindViewHolder(holder: Row, position: Int) {}

                override fun getItemCount() = 1
            }
        }
        activity.setContentView(list)
        val looper = shadowOf(Looper.getMainLooper())
        // Idling runs the first layout pass, which creates and binds the single row before its
        // holder is looked up.
        looper.idle()
        val row = list.findViewHolderForAdapterPosition(0) as Row

        // A change with a payload, as the stock lists' diff util sends for a new tick: the row is
        // rebound in place and its overlay fades in, then out.
        list.adapter!!.notifyItemChanged(0, 0)
        // The peak is sampled after every task, because checking alpha only at the end would see
        // just the final 0.
        var brightest = 0f
        // The loop stops only when both conditions hold: the looper has nothing pending and the
        // animator reports nothing running.
        while (!looper.isIdle || list.itemAnimator!!.isRunning) {
            looper.runOneTask()
            brightest = maxOf(brightest, row.mFlashView.alpha)
        }
        // Identity with the earlier holder shows the change was applied in place rather than with
        // a new holder.
        assertTrue(list.findViewHolderForAdapterPosition(0) === row)
        assertEquals(1f, brightest)
        assertEquals(0f, row.mFlashView.alpha)
    }
}
