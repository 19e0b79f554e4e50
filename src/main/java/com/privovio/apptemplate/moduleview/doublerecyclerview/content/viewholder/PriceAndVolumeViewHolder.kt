/*
 * Binds one price-and-volume row from either the bull or the bear response of a StockData, chosen
 * by the displayFieldEnum given at construction. onBind picks the response, colours the background
 * by position, then fills price, change rate, volume and turnover rate. Price text and colours
 * come from setColorByDefaultOrIsLimit, and the rate colour comes from the shared sign test
 * getTextColorByIsBiggerThanZero. Any other enum value returns before a single view is touched.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.apptemplate.R
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.StockData
import com.privovio.module.ColorCollection

/**
 *  股價 & 量 Header
 *  對應的組合可視化Data:PriceAndVolumeBase.kt 裡的兩個子Response
 */
class PriceAndVolumeViewHolder<T : BaseDataModel>(itemView: View, private val displayFieldEnum: DisplayFieldEnum) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout
    override val backgroundLayout: View

    private val textViewPrice: TextView
    private val textViewRate: TextView
    private val textViewVolume: TextView
    private val textViewTurnOverRate: TextView

    init {
        mFlashView = itemView.findViewById(R.id.flash_view)
        backgroundLayout = itemView.findViewById(R.id.holder_constraintLayout)
        textViewPrice = itemView.findViewById(R.id.price_textView)
        textViewRate = itemView.findViewById(R.id.rate_textView)
        textViewVolume = itemView.findViewById(R.id.volume_textView)
        textViewTurnOverRate = itemView.findViewById(R.id.turn_over_rate_textView)
    }

    override fun onBind(position: Int, stockData: T) {
        when (stockData) {
            is StockData -> {
                // Returning from this branch also skips the background colour, because
                // setBackgroundColorBaseOnPosition runs only after this choice.
                val response = when (displayFieldEnum) {
                    DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> stockData.priceAndVolumeBullResponse
                    DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> stockData.priceAndVolumeBearResponse
                    else -> return
                }
                setBackgroundColorBaseOnPosition(position)
                setColorByDefaultOrIsLimit(response?.price,
                    response?.rate,
                    response?.limitUpPrice,
                    response?.limitDownPrice)

                textViewRate.setTextColor(getTextColorByIsBiggerThanZero(response?.rate))
                textViewRate.text = formatNumberToText(response?.rate)

                textViewVolume.text = formatNumberToText(response?.volume)
                textViewTurnOverRate.text = formatNumberToText(response?.turnOverRate)

            }
            else -> {
            }
        }
    }

    /**
     * The limit checks come before the default. A price equal to limitUpPrice gets white text on
     * LIMIT_UP_RED, and one equal to limitDownPrice gets white text on LIMIT_DOWN_GREEN. Otherwise
     * the text colour follows the sign of the rate, on a transparent background. The non-null test
     * stops a null price from matching a null limit. If both limits were 10.5 and the price 10.5,
     * the limit-up branch wins.
     */
    private fun setColorByDefaultOrIsLimit(
        showValue: Float?,
        compareValue: Float?,
        limitUpValue: Float?,
        limitDownValue: Float?
    ) {
        val pair = when {
            showValue != null && showValue == limitUpValue -> {
                Pair(Color.WHITE,ColorCollection.LIMIT_UP_RED)
            }
            showValue != null && showValue == limitDownValue -> {
                Pair(Color.WHITE,ColorCollection.LIMIT_DOWN_GREEN)
            }
            else -> {
                Pair(getTextColorByIsBiggerThanZero(compareValue),Color.TRANSPARENT)
            }
        }

        textViewPrice.text = formatPriceText(showValue)
        textViewPrice.setTextColor(pair.first)
        textViewPrice.setBackgroundColor(pair.second)
    }

    /**
     *  null 或 0 -> -
     *  50 > Value -> 小數點2位 EX 21.12
     *  500 > Value >= 50 -> 小數點1位 EX 56.3
     *  Value >= 500 -> 整數 EX 999
     */
    private fun formatPriceText(price: Float?): String = when {
        price == null -> "-"
        price == 0f -> "-"

        // Negative prices also land in this branch. For example, 21.123 gives "21.12", 56.34 gives
        // "56.3" in the next branch, and 999.6 gives "1000" in the else branch because %.0f
        // rounds. The default locale decides the decimal separator.
        price < 50 -> {
            String.format("%.2f", price)
        }

        price >= 50 && price< 500 -> {
            String.format("%.1f", price)
        }

        else -> {
            String.format("%.0f", price)
        }
    }
}
