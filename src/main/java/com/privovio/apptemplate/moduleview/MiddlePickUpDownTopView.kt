/*
 * Lets the user step through a list of stock ids with up and down touch areas while showing the
 * current stock's title. The shared StockListInfo holds the list and the index. Each step changes
 * the index, refreshes the arrow visibility and the title, then calls the change callback. The
 * init block sets only arrow visibility, so setTitle must be called once to show the first title.
 */
package com.privovio.apptemplate.moduleview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.model.StockData
import com.privovio.model.response.StockInfoResponse

class MiddlePickUpDownTopView (view: View,private val stockListInfo: StockListInfo,private val isOnlyName:Boolean) {
    private var mChangeMethod: (() -> Unit)? = null
    /**
     * position is mutable and shared with the caller, so index changes made here are seen by
     * anyone holding the same instance.
     */
    class StockListInfo(val stockList: ArrayList<String>, var position: Int) {
        val currentStock:StockInfoResponse
            get() {
                // The list is indexed directly, so it must be non-empty and position must be in
                // range; when StockData has no entry, a response with the id in both fields is
                // built.
                val stockId = stockList[position]
                return StockData.getStockInfo(stockId) ?: StockInfoResponse(
                    stockId,
                    stockId
                )
            }
    }
    private val mTitleTextView = view.findViewById<TextView>(R.id.stock_info_textView)//股票名稱
    private val mUpStockImageView = view.findViewById<ImageView>(R.id.up_stock_imageView)
    private val mDownStockImageView = view.findViewById<ImageView>(R.id.down_sotck_imageView)
    private val mUpStockTouchView = view.findViewById<View>(R.id.up_stock_touch_view)
    private val mDownStockTouchView = view.findViewById<View>(R.id.down_stock_touch_view)
    private val mOtcHighLightImageView = view.findViewById<ImageView>(R.id.otc_high_light_imageView)
    init {
        //在此實作點下換股及上下股票的方法
        mDownStockTouchView.setOnClickListener {
            // At the last index a tap does nothing; for example, with three stocks and position 2,
            // the check 3 < 3 fails.
            if (stockListInfo.position + 1 < stockListInfo.stockList.size) {//往下標位置+1
                stockListInfo.position = stockListInfo.position + 1
                checkUpDownSearchIsVisible()
                setTitle(isOnlyName)
                mChangeMethod?.invoke()
            }
        }

        mUpStockTouchView.setOnClickListener {
            if (stockListInfo.position - 1 >= 0) {//往下標位置-1
                stockListInfo.position = stockListInfo.position - 1
                checkUpDownSearchIsVisible()
                setTitle(isOnlyName)
                mChangeMethod?.invoke()
            }
        }
        checkUpDownSearchIsVisible()
    }
    /**
     * The argument here can differ from the constructor flag, but taps always redraw using the
     * constructor flag.
     */
    fun setTitle(isOnlyName:Boolean) {//是否只顯示股票名稱
            val stockInfo = stockListInfo.currentStock
            if (!isOnlyName) {
                mTitleTextView.text = "${stockInfo?.commKey} ${stockInfo?.name}"
                //高亮
                val data = StockData.commKeyToInfoMap[stockInfo?.commKey]
                if (data?.isOtc() == true) {
                    mOtcHighLightImageView.visibility = View.VISIBLE
                } else {
                    //不需要高亮
                    mOtcHighLightImageView.visibility = View.GONE
                }
            } else {
                //在名稱的 '-' 之後換行
                val dashIndex = stockInfo?.name?.indexOf('-') ?: 0
                val builder = StringBuilder()
                builder.append(stockInfo?.name)
                // The newline goes right after the first dash, e.g. "AB-CD" has the dash at 2, so
                // "\n" goes in at 3 and gives "AB-\nCD". With no dash, indexOf gives -1 and no
                // newline is inserted.
                if (dashIndex >= 0) builder.insert(dashIndex + 1, "\n")
                mTitleTextView.text = builder.toString()
            }

    }
    fun checkUpDownSearchIsVisible(){//檢查上下圖示是否需要顯示
        // With a single stock both checks match, so both arrows and both touch areas are hidden.
        if (stockListInfo.position == 0){//第一筆
            mUpStockImageView.visibility = View.GONE
            mUpStockTouchView.visibility = View.GONE
        }else{
            mUpStockImageView.visibility = View.VISIBLE
            mUpStockTouchView.visibility = View.VISIBLE
        }
        if (stockListInfo.position == stockListInfo.stockList.size - 1){//最後一筆
            mDownStockImageView.visibility = View.GONE
            mDownStockTouchView.visibility = View.GONE
        }else{
            mDownStockImageView.visibility = View.VISIBLE
            mDownStockTouchView.visibility = View.VISIBLE
        }
    }
    fun getCurrentStockId():String?{
        // "-" is returned when commKey is null.
        return stockListInfo.currentStock?.commKey?:"-"
    }
    fun getCurrentStockName():String?{
        return stockListInfo.currentStock?.name?:""
    }
    fun setChangeFragmentMethod(event:()->Unit){
        mChangeMethod = event
    }
}
