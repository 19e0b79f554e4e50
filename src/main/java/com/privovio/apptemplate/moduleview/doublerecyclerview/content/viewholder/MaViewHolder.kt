/*
 * Binds a row that shows three moving-average alignment flags as icons. The constructor looks up
 * the flash and background views that BaseViewHolder requires, plus three ImageViews. For
 * StockData items only, onBind colours the row background by position and passes each nullable
 * flag from maResponse to setMaImageView, which picks one of two drawables. Any other
 * BaseDataModel type leaves the views untouched.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.apptemplate.R
import com.privovio.model.BaseDataModel
import com.privovio.model.StockData

/**
 *  月線排列 Header
 *  對應的組合可視化Data:MAResponse.kt
 */
class MaViewHolder<T : BaseDataModel>(itemView: View) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout
    override val backgroundLayout: View

    private val textViewTwentyMaMix: ImageView
    private val textViewSixtyMaMix: ImageView
    private val textViewHundredTwentyMaMix: ImageView

    init {
        mFlashView = itemView.findViewById(R.id.flash_view)
        backgroundLayout = itemView.findViewById(R.id.holder_constraintLayout)
        textViewTwentyMaMix = itemView.findViewById(R.id.twenty_ma_mix_imageView)
        textViewSixtyMaMix = itemView.findViewById(R.id.sixty_ma_mix_imageView)
        textViewHundredTwentyMaMix = itemView.findViewById(R.id.hundrend_twenty_ma_mix_imageView)
    }

    override fun onBind(position: Int, stockData: T) {
        when (stockData) {
            is StockData -> {
                setBackgroundColorBaseOnPosition(position)
                val maResponse = stockData.maResponse
                setMaImageView(maResponse?.twentyMaMix, textViewTwentyMaMix)
                setMaImageView(maResponse?.sixtyMaMix, textViewSixtyMaMix)
                setMaImageView(maResponse?.hundredTwentyMaMix, textViewHundredTwentyMaMix)
            }
            else -> {
            }
        }
    }

    /**
     * Only an explicit true selects icon_yesdeta. False and null both select icon_nodeta,
     * including when maResponse itself is missing, so a row without data looks the same as a
     * negative flag.
     */
    private fun setMaImageView(isMix: Boolean?, imageView: ImageView) {
        when {
            isMix == true -> {
                imageView.setImageResource(R.drawable.icon_yesdeta)
            }
            else -> {
                imageView.setImageResource(R.drawable.icon_nodeta)
            }
        }
    }
}
