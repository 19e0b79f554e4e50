/*
 * Drives a title bar that steps through a list of stock ids: the up and down touch areas move
 * StockListInfo.position back or forward by one, hide the arrow at either end of the list, redraw
 * the title and then run the callback given to setChangeFragmentMethod. The current stock is
 * looked up from StockData on every read, falling back to an entry built from the id alone.
 */
package com.privovio.daniel.moduleview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.response.StockInfoResponse
import java.util.ArrayList

class MiddlePickUpDownTopView(view: View,
                              private val stockListInfo: StockListInfo,
                              private val isOnlyName: Boolean) {

                                  /**
                                   * With isOnlyName false the title is "commKey name", and the OTC
                                   * marker shows only when StockData's map has an entry for that
                                   * key whose isOtc() is true; otherwise the title is the name
                                   * with a line break after its first '-'. The constructor does
                                   * not call this, so the title stays empty until a caller or a
                                   * click does.
                                   */
                                  fun setTitle(isOnlyName: Boolean){
       val stockInfo = stockListInfo.currentStock
      if (!isOnlyName) {
            mTitleTextView.text = "${stockInfo?.commKey} ${stockInfo?.name}"
            val info = StockData.commKeyToInfoMap[stockInfo?.commKey]
            if (info?.isOtc() == true){
                mOtcHighLightImageView.visibility = View.VISIBLE
            } else {
                mOtcHighLightImageView.visibility = View.GONE
            }
        } else {
           // break the line right after the first '-' in the name
           val title = StringBuilder().run{
               append(stockInfo?.name)
               // indexOf gives -1 when there is no '-', so no break is inserted. For example,
               // "AB-CD" breaks at index 3, giving "AB-\nCD".
               val dashIndex = stockInfo?.name?.indexOf('-',0)?:0
               if (dashIndex >= 0) insert(dashIndex + 1,"\n")
               this
           }.toString()

           mTitleTextView.text = title
        }
                                  }

   fun checkUpDownSearchIsVisible(){

        // Position 0 hides the up arrow and its touch area, and the last index hides the down
        // pair, so a one-item list hides both. For a list of size 3 at position 2, up shows and
        // down hides.
        if (stockListInfo.position == 0) {
            mUpStockImageView.visibility = View.GONE
            mUpStockTouchView.visibility = View.GONE
        }else {
            mUpStockImageView.visibility = View.VISIBLE
            mUpStockTouchView.visibility = View.VISIBLE
        }

        if (stockListInfo.position == stockListInfo.stockList.size - 1) {
            mDownStockImageView.visibility = View.GONE
            mDownStockTouchView.visibility = View.GONE
        } else {
            mDownStockImageView.visibility = View.VISIBLE
            mDownStockTouchView.visibility = View.VISIBLE
        }
   }

    private val mTitleTextView:TextView = view.findViewById(R.id.stock_info_textView)
    private val mUpStockImageView: ImageView = view.findViewById(R.id.up_stock_imageView)
    private val mDownStockImageView: ImageView = view.findViewById(R.id.down_sotck_imageView)
    private val mUpStockTouchView: View = view.findViewById(R.id.up_stock_touch_view)
    private val mDownStockTouchView: View = view.findViewById(R.id.down_stock_touch_view)
    private val mOtcHighLightImageView: ImageView = view.findViewById(R.id.otc_high_light_imageView)
    private var mChangeMethod: (() -> Unit)? = null

                                  /**
                                   * Runs after the view fields above are assigned, because Kotlin
                                   * initialises members in declaration order and
                                   * checkUpDownSearchIsVisible reads them.
                                   */
                                  init {

        mDownStockTouchView.setOnClickListener{
                                          if (stockListInfo.position + 1 < stockListInfo.stockList.size){
                                              stockListInfo.position += 1
                                              checkUpDownSearchIsVisible()
                                              setTitle(isOnlyName)
                                              // Called last so that a callback reading
                                              // getCurrentStockId or getCurrentStockName already
                                              // sees the new position.
                                              mChangeMethod?.invoke()
                                          }

        }

        mUpStockTouchView.setOnClickListener {
            if (stockListInfo.position - 1 >= 0){
                stockListInfo.position -= 1
                checkUpDownSearchIsVisible()
                setTitle(isOnlyName)
                mChangeMethod?.invoke()
            }

        }

        checkUpDownSearchIsVisible()
    }

    fun getCurrentStockId():String {
        return stockListInfo.currentStock?.commKey?:"-"
    }

    fun getCurrentStockName():String{
        return stockListInfo.currentStock?.name?:""
    }

    fun setChangeFragmentMethod(event:()-> Unit){
        mChangeMethod = event
    }

    class StockListInfo(
        val stockList:ArrayList<String>,
        var position: Int){

        val currentStock: StockInfoResponse
                get() {
                    // position must be a valid index into stockList or this getter throws; the
                    // click handlers keep it between 0 and size minus one.
                    val id = stockList[position]
                    val stockData = StockData.getStockInfo(id)
                    return stockData ?: StockInfoResponse(id,id)
                }
    }
}
