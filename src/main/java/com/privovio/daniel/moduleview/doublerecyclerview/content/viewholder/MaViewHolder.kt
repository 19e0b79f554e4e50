/*
 * Shows three moving-average flags from a StockData's maResponse as images, one per period. The
 * fields named textView... are ImageViews. Each flag is shown as one of two drawables.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.StockData

class MaViewHolder<T: BaseDataModel>(itemView: View) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    private val textViewTwentyMaMix: ImageView = itemView.findViewById(R.id.twenty_ma_mix_imageView)
    private val textViewSixtyMaMix: ImageView = itemView.findViewById(R.id.sixty_ma_mix_imageView)
    private val textViewHundredTwentyMaMix: ImageView = itemView.findViewById(R.id.hundrend_twenty_ma_mix_imageView)

    override fun getBackgroundLayout(): View {
        return backgroundLayout
    }

    override fun onBind(position: Int, stockData: T) {
        // A non-StockData model returns before striping, so the recycled row keeps its prior
        // images and background.
        if(stockData !is StockData) return
        setBackgroundColorBaseOnPosition(position)

        val maResponse = stockData.maResponse
        setMaImageView(maResponse?.twentyMaMix, textViewTwentyMaMix)
        setMaImageView(maResponse?.sixtyMaMix, textViewSixtyMaMix)
        setMaImageView(maResponse?.hundredTwentyMaMix, textViewHundredTwentyMaMix)
    }

    /**
     * Only an exact true shows icon_yesdeta, while false and null both show icon_nodeta, so a
     * missing maResponse looks the same as false. Every bind sets an image, so no stale icon
     * survives recycling.
     */
    private fun setMaImageView(isMix: Boolean?, imageView: ImageView) {
        if (isMix == true) {
            imageView.setImageResource(R.drawable.icon_yesdeta)
        } else {
            imageView.setImageResource(R.drawable.icon_nodeta)
        }
    }
}
