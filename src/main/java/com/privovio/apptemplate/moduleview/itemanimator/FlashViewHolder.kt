/*
 * Base holder that exposes mFlashView, the layout FlashItemAnimator flashes.
 */
package com.privovio.apptemplate.moduleview.itemanimator

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class FlashViewHolder(view : View) : RecyclerView.ViewHolder(view) {
    abstract val mFlashView: ConstraintLayout
}
