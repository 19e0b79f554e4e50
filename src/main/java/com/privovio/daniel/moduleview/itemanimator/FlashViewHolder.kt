/*
 * Gives the flash item animator a view it can fade to highlight a row.
 */
package com.privovio.daniel.moduleview.itemanimator

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class FlashViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract val mFlashView:ConstraintLayout
}
