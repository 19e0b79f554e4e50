/*
 * Shows a market screen with two tabs, each bound to one entry of a passed stock list, and five
 * buttons that swap a child fragment for the current entry. A StockListInfo holds the list and
 * selected position, and every lookup of the current stock goes through it. onViewCreated reads
 * the list, marks the starting tab and clicks the indicator button. onResume starts a long-polling
 * tick feed for the current stock and onPause cancels it. Each tick goes to the visible child
 * fragment when type and stock key match, and also refreshes the header price, change text and
 * up/down icon.
 */
package com.privovio.apptemplate.indexpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.kotlinbackendlib.LongPolling.GetIndexTickInfoLongPolling
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.model.flurryevent.IndexPageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.module.ColorCollection
import com.privovio.module.FormatMethod

/**
 * Tab switches and button clicks both end in selectedFragment. The tick callback reads
 * currentSelectedButton and currentShowFragment on every tick, so those two fields must always
 * describe the fragment being shown.
 */
class MarketFragment : OldBaseFragment() {
    /**
     * 大盤需要同時紀錄的變數
     * */
    private lateinit var stockListInfo: StockListInfo

    /**
     * Because position doubles as a list index, the left tab shows stockList[0] and the right tab
     * stockList[1]. A list with only one entry therefore makes the right tab fail with an index
     * error.
     */
    companion object {
        /**
         * 大盤的編號
         * */
        const val COMMON_KEY_INDEX = "TWA00"

        /**
         * 櫃買的編號
         * */
        const val COMMON_KEY_OTC = "TWC00"

        /**
         * 大盤資訊編號
         * */
        const val INDEX_ALL = 0

        /**
         * 櫃買資訊編號
         * */
        const val INDEX_OTC = 1

        /**
         * 參數集合
         * */
        private const val BUNDLE_STOCK_LIST = "market_list"

        /**
         * 參數位置
         * */
        private const val BUNDLE_POSITION = "market_position"

        /**
         * Packs the list as a Serializable ArrayList plus the starting position. onViewCreated
         * reads these keys from the hosting activity's intent extras, not from this fragment's
         * arguments, so the bundle has to be put on that intent. A position of 1 needs a list of
         * at least two entries.
         */
        fun createBundle(stockInfoList: ArrayList<StockInfo>, position: Int): Bundle {
            val args = Bundle()
            args.putSerializable(BUNDLE_STOCK_LIST, stockInfoList)
            args.putInt(BUNDLE_POSITION, position)
            return args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_market_picking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, so a recreated view logs the page event again.
        AnalyticAdapter.logEvent(MainPageEventEnum.INDEX.event)
        // Stays 0, which is INDEX_ALL, when there are no extras or no stored position.
        var position = 0

        /**加入top bar view */
        val topLayoutView =
            TopLayoutView(requireView().findViewById(R.id.stock_picking_topLayout), requireActivity())
        topLayoutView.addBackButton()

        /*取出bundle*/
        val args = requireActivity().intent.extras
        // The extras come from the hosting activity's intent, so every fragment in that activity
        // reads the same values.
        args?.let {
            position = it.getInt(BUNDLE_POSITION, 0)
        }

        /**設定現在的股票狀態 */
        stockListInfo = StockListInfo().apply {
            // The cast has no null branch. If the extras are missing or lack the list, this line
            // throws, so the host intent must carry the list.
            stockList = args?.getSerializable(BUNDLE_STOCK_LIST) as ArrayList<StockInfo>
            // The outer local is also named position, so this.position is needed to assign the
            // holder's field rather than the local.
            this.position = position
        }

        /*加入mid view*/
        val middleTopViewResult = layoutInflater.inflate(R.layout.layout_custom_middle_top_view, null)
        topLayoutView.addMiddleView(middleTopViewResult)
        // initTopView reads stockListInfo.position to mark the starting tab, so it must run after
        // the holder is filled.
        initTopView()

        /*設定幾個按鈕的點選事件*/
        this.requireView().findViewById<Button>(R.id.day_k_touch_button).setOnClickListener(clickListener)
        this.requireView().findViewById<Button>(R.id.week_k_touch_button).setOnClickListener(clickListener)
        this.requireView().findViewById<Button>(R.id.trend_touch_button).setOnClickListener(clickListener)
        this.requireView().findViewById<Button>(R.id.forum_touch_button).setOnClickListener(clickListener)
        this.requireView().findViewById<Button>(R.id.indicator_touch_button).setOnClickListener(clickListener)

        // The indicator button's label follows the starting tab. The tab handlers relabel it on
        // each switch.
        if (position == INDEX_ALL) {
            this.requireView().findViewById<Button>(R.id.indicator_touch_button).text =
                getString(R.string.index_indicator_button_text)
        } else {
            this.requireView().findViewById<Button>(R.id.indicator_touch_button).text =
                getString(R.string.index_otc_button_text)
        }
        /*預設要點選的按鈕*/
        this.requireView().findViewById<Button>(R.id.indicator_touch_button).performClick()
    }

    override fun onResume() {
        super.onResume()
        // Builds a fresh poller on every resume for the stock current at that moment. The previous
        // one was cancelled in onPause.
        getIndexTickDataPolling()
    }

    override fun onPause() {
        super.onPause()
        // Stops ticks while the fragment is paused. The reference is kept, but it is replaced on
        // the next resume.
        indexPollingManager?.cancelLongPolling()
    }

    private fun initTopView() {
        /*設定名稱跟加入點選的事件*/
        val indexTitle = getString(R.string.index_market_title)
        this.requireView().findViewById<Button>(R.id.top_middle_left_Button).text = indexTitle
        this.requireView().findViewById<Button>(R.id.top_middle_left_Button).tag = indexTitle
        this.requireView().findViewById<Button>(R.id.top_middle_left_Button).setBackgroundResource(R.color.topBarBackground)
        this.requireView().findViewById<Button>(R.id.top_middle_left_Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isSelected is only set by topButtonBackgroundChange, so tapping the tab already
                // shown does nothing.
                if (v!!.isSelected) {
                    return
                }
                AnalyticAdapter.logEvent(IndexPageEventEnum.INDEX_INDICATOR.event)

                /**從新reload 資料*/
                isFirstLoading = true
                requireView().findViewById<Button>(R.id.indicator_touch_button).text =
                    getString(R.string.index_indicator_button_text)

                val selecteButton = requireView().findViewById<Button>(R.id.top_middle_left_Button)
                val selecteImageView =
                    requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
                val unSelecteButton = requireView().findViewById<Button>(R.id.top_middle_right_Button)
                val unSelecteImageView =
                    requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
                topButtonBackgroundChange(
                    selecteButton,
                    selecteImageView,
                    unSelecteButton,
                    unSelecteImageView
                )

                // Setting position to 0 makes currentStock resolve to stockList[0]. switchStock
                // then restarts polling and rebuilds the fragment for that stock.
                stockListInfo.position = INDEX_ALL
                switchStock()
            }
        })

        val OTCTitle = getString(R.string.otc_market_title)
        this.requireView().findViewById<Button>(R.id.top_middle_right_Button).text = OTCTitle
        this.requireView().findViewById<Button>(R.id.top_middle_right_Button).tag = OTCTitle
        this.requireView().findViewById<Button>(R.id.top_middle_right_Button).setBackgroundResource(R.color.topBarBackground)
        this.requireView().findViewById<Button>(R.id.top_middle_right_Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v!!.isSelected) {
                    return
                }
                AnalyticAdapter.logEvent(IndexPageEventEnum.INDEX_OTC.event)

                /**從新reload 資料*/
                isFirstLoading = true
                requireView().findViewById<Button>(R.id.indicator_touch_button).text =
                    getString(R.string.index_otc_button_text)

                val selecteButton = requireView().findViewById<Button>(R.id.top_middle_right_Button)
                val selecteImageView =
                    requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
                val unSelecteButton = requireView().findViewById<Button>(R.id.top_middle_left_Button)
                val unSelecteImageView =
                    requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
                topButtonBackgroundChange(
                    selecteButton,
                    selecteImageView,
                    unSelecteButton,
                    unSelecteImageView
                )

                // Mirror of the left tab: position 1 makes currentStock resolve to stockList[1].
                stockListInfo.position = INDEX_OTC
                switchStock()
            }
        })

        /*依照目前的位置設定上方按鈕*/
        when (stockListInfo.position) {
            // Only marks the starting tab; it does not call switchStock. A position other than 0
            // or 1 leaves both tabs unmarked and unselected.
            INDEX_ALL -> {
                val selecteButton = requireView().findViewById<Button>(R.id.top_middle_left_Button)
                val selecteImageView =
                    requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
                val unSelecteButton = requireView().findViewById<Button>(R.id.top_middle_right_Button)
                val unSelecteImageView =
                    requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
                topButtonBackgroundChange(
                    selecteButton,
                    selecteImageView,
                    unSelecteButton,
                    unSelecteImageView
                )
            }
            INDEX_OTC -> {
                val selecteButton = requireView().findViewById<Button>(R.id.top_middle_right_Button)
                val selecteImageView =
                    requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
                val unSelecteButton = requireView().findViewById<Button>(R.id.top_middle_left_Button)
                val unSelecteImageView =
                    requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
                topButtonBackgroundChange(
                    selecteButton,
                    selecteImageView,
                    unSelecteButton,
                    unSelecteImageView
                )
            }
        }
    }

    /**
     * Paints the chosen tab's text and indicator bar in the selected colour and the other tab in
     * the unselected colour. It then sets the isSelected flags that the tab handlers check to
     * ignore repeat taps. The run blocks do not use their receiver; they only chain the two colour
     * calls.
     */
    private fun topButtonBackgroundChange(
        selecteButton: Button,
        selecteImageView: ImageView,
        unSelecteButton: Button,
        unSelecteImageView: ImageView
    ) {
        selecteButton.apply {
            setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
        }.run {
            selecteImageView.setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
        }

        unSelecteButton.apply {
            setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
        }.run {
            unSelecteImageView.setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
        }

        selecteButton.isSelected = true
        unSelecteButton.isSelected = false
    }

    /**
     * 切換大盤/櫃買後需要做的
     * */
    private fun switchStock() {
        /*解polling*/
        indexPollingManager?.cancelLongPolling()

        /*重新set polling*/
        getIndexTickDataPolling()

        /*讓fragment換股票*/
        val mView = currentSelectedButton ?: requireView().findViewById(R.id.day_k_touch_button)
        // Rebuilds the fragment behind the button already chosen, now for the new stock. If no
        // button has been chosen yet, it falls back to the day K button.
        selectedFragment(mView)
        // Cleared here because only the indicator branch of selectedFragment clears the flag
        // itself. With another button current, the flag raised by the tab handler would otherwise
        // linger and suppress the next real indicator-button event.
        isFirstLoading = false
        // Triggers the poller built just above once, in the same way the button listener does
        // after each switch.
        indexPollingManager?.triggerOnTick()
    }

    /**
     * 紀錄目前點選的按鈕
     * */
    private var currentSelectedButton: View? = null

    /**
     * 目前顯示的 fragment
     * */
    private var currentShowFragment: Fragment? = null

    /**
     * Ignores a tap on the button that is already current. Otherwise it moves the highlight from
     * the old button to the tapped one, swaps the child fragment and triggers the poller once.
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when {
                currentSelectedButton == v -> {
                    return
                }
            }
            /*將原本背景改回來*/
            currentSelectedButton?.setBackgroundColor(ColorCollection.STOCK_PCIK_BUTTON_UNSELECTED_BACKGROUND_COLOR)

            /*設定現在的背景*/
            v.setBackgroundColor(ColorCollection.STOCK_PICK_BUTTON_SELECTED_BACKGROUND_COLOR)

            //依點選的按鈕顯示對應的fragment
            selectedFragment(v)

            /*先觸發一次polling*/
            indexPollingManager?.triggerOnTick()
        }
    }

    /**
     * 根據使用者的選擇，讓fragment show 出來
     * */
    private fun selectedFragment(v: View) {
        // v.id is compared with ids read back from the view. Week K and forum also get fragments,
        // but the tick handler never forwards ticks to them.
        val showFragment: Fragment
        when (v.id) {
            this.requireView().findViewById<Button>(R.id.day_k_touch_button).id -> {
                showFragment = IndexPicking.DAY_K.createFragment(stockListInfo.currentStock.commkey)
            }
            this.requireView().findViewById<Button>(R.id.week_k_touch_button).id -> {
                showFragment =
                    IndexPicking.WEEK_K.createFragment(stockListInfo.currentStock.commkey)
            }
            this.requireView().findViewById<Button>(R.id.trend_touch_button).id -> {
                showFragment = IndexPicking.TREND.createFragment(stockListInfo.currentStock.commkey)
            }
            this.requireView().findViewById<Button>(R.id.forum_touch_button).id -> {
                showFragment = IndexPicking.FORUM.createFragment(stockListInfo.currentStock.commkey)
            }
            this.requireView().findViewById<Button>(R.id.indicator_touch_button).id -> {
                // Logs the indicator-button event only for a user tap; the initial performClick
                // and tab switches arrive with isFirstLoading true. Position 0 logs the index
                // event, and any other position logs the OTC event.
                if (!isFirstLoading) {
                    if (stockListInfo.position == INDEX_ALL)
                        AnalyticAdapter.logEvent(IndexPageEventEnum.INDEX_INDICATOR_BUTTON.event)
                    else
                        AnalyticAdapter.logEvent(IndexPageEventEnum.INTEX_OTC_BUTTON.event)
                }
                isFirstLoading = false

                showFragment =
                    IndexPicking.INDICATOR.createFragment(stockListInfo.currentStock.commkey)
            }
            else -> {
                // An id outside the five buttons shows an empty Fragment instead of failing.
                showFragment = Fragment()
            }
        }

        // Both fields are stored before the swap, so the next tick is matched against the new
        // button and fragment.
        currentSelectedButton = v
        currentShowFragment = showFragment
        changeFragment(showFragment)
    }

    /**
     * 置換fragment
     * */
    private fun changeFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.stock_picking_switch_fragment_layout, fragment)
        // commitAllowingStateLoss does not throw when called after the host has saved its state.
        // Such a replace can be lost, however, if that state is later restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 接收tick 到這邊，在轉交給selected view 使用
     * */
    private var indexPollingManager: GetIndexTickInfoLongPolling? = null

    /**
     * True before the first indicator display and during a tab switch, so that programmatic clicks
     * stay out of analytics. switchStock and the indicator branch reset it.
     */
    private var isFirstLoading = true

    private fun getIndexTickDataPolling() {
        // Only replaces the reference and does not stop the old poller. Callers (onResume after
        // onPause, and switchStock) cancel the previous one first.
        indexPollingManager = GetIndexTickInfoLongPolling()

        indexPollingManager?.apply {
            setOnNewTick(object : SimpleImplOnServiceResult<TickInfoSet>(requireContext(), this@MarketFragment) {
                // The commKey check drops ticks that still arrive for the stock shown before a tab
                // switch. The type checks ensure the fragment behind the current button is the
                // kind that accepts onReceive. Week K, forum or no selection receive nothing.
                override fun onCheckResponse(result: TickInfoSet) {
                    result.run {
                        val selectBtnId = currentSelectedButton?.id
                        when (selectBtnId) {
                            requireView().findViewById<Button>(R.id.trend_touch_button).id -> {
                                if (commKey == stockListInfo.currentStock.commkey &&
                                    currentShowFragment is MarketTrendFragment
                                ) {
                                    (currentShowFragment as MarketTrendFragment).onReceive(this)
                                }
                            }
                            requireView().findViewById<Button>(R.id.day_k_touch_button).id -> {
                                if (commKey == stockListInfo.currentStock.commkey &&
                                    currentShowFragment is IndexDailyKLineFragment
                                ) {
                                    (currentShowFragment as IndexDailyKLineFragment).onReceive(this)
                                }
                            }
                            requireView().findViewById<Button>(R.id.indicator_touch_button).id -> {
                                if (commKey == stockListInfo.currentStock.commkey &&
                                    currentShowFragment is IndicatorFragment
                                ) {
                                    (currentShowFragment as IndicatorFragment).onReceive(this)
                                }
                            }
                        }
                        /*ui上其實也有個icon要變*/
                        if (this.salePr != 0.0) {
                            // salePr is nullable, and null is not equal to 0.0, so a null price
                            // also lands here. The icon is then chosen as if the price were 0.0
                            // against refPr. Only an exact 0.0 hides the icon.
                            requireView().findViewById<ImageView>(R.id.up_down_icon_imageView).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.up_down_icon_imageView)
                                .setImageResource(
                                    FormatMethod.getUpDownImageResource(
                                        this.salePr ?: 0.0,
                                        this.refPr ?: 0.0
                                    )
                                )
                        } else {
                            requireView().findViewById<ImageView>(R.id.up_down_icon_imageView).visibility =
                                View.GONE
                        }


                        // Uses the last chart point. An init point shows 0.00; otherwise its
                        // closePrice is shown via toString, which is not fixed to two decimals. A
                        // null or empty list leaves the previous text in place.
                        this.chartData?.let {
                            if (it.size != 0) {
                                val data = it[it.lastIndex]
                                if (data.isInit) {
                                    requireView().findViewById<TextView>(R.id.deal_price_textView).text =
                                        "0.00"
                                } else {
                                    requireView().findViewById<TextView>(R.id.deal_price_textView).text =
                                        data.closePrice.toString()
                                }
                            }
                        }

                        // With a change of 12.5 and a quoteChange of 0.734 this shows
                        // 12.50(0.73%), and a null quoteChange prints 0.00%. String.format uses
                        // the default locale, so the decimal separator follows the device.
                        requireView().findViewById<TextView>(R.id.price_rate_change_textView).text =
                            String.format("%.2f(%.2f%%)", GetPriceChange(), this.quoteChange ?: 0.0)

                        // The colour derived from GetPriceChange is applied to both texts, so the
                        // price and the change always share a colour.
                        FormatMethod.getPriceColor(this.GetPriceChange()).let {
                            requireView().findViewById<TextView>(R.id.price_rate_change_textView).setTextColor(
                                it
                            )
                            requireView().findViewById<TextView>(R.id.deal_price_textView).setTextColor(it)
                        }
                    }
                }
            })
        }
        // Polls only the single stock key read at call time, which is why a tab switch has to
        // rebuild the poller.
        indexPollingManager?.startPolling(arrayListOf(stockListInfo.currentStock.commkey))
    }

    /**
     * currentStock is computed on every read, so changing position at once changes all later
     * lookups. A position outside the list throws IndexOutOfBoundsException.
     */
    private class StockListInfo {
        /**
         * 股票的清單
         * */
        lateinit var stockList: ArrayList<StockInfo>

        /**
         * 股票的位置
         * */
        var position = 0

        /**
         * 目前的股票
         * */
        val currentStock: StockInfo
            get() = stockList[position]
    }

    /**
     * 大盤的top 顯示股票簡稱
     * */
    private class StockPickingTopView(private val view: View, private val stockListInfo: StockListInfo) {
        /**
         * 讓外面要變動fragment 用
         * */
        private var chageMethod: (() -> Unit)? = null

        /**
         * Looked up once from the given view. That view must contain all five ids, or the listener
         * setup and visibility calls fail on null.
         */
        private val title = view.findViewById<TextView>(R.id.stock_info_textView)
        private val upImage = view.findViewById<ImageView>(R.id.up_stock_imageView)
        private val downImage = view.findViewById<ImageView>(R.id.down_sotck_imageView)
        private val upTouchView = view.findViewById<View>(R.id.up_stock_touch_view)
        private val downTouchView = view.findViewById<View>(R.id.down_stock_touch_view)

        /**
         * Down moves to the next entry and up to the previous one, each only within the list
         * bounds. Both edit the shared StockListInfo, retitle, then run the registered callback.
         * Visibility is computed once, at the end of construction.
         */
        init {
            downTouchView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With 3 entries at position 2, the check 2 + 1 < 3 fails and the tap does
                    // nothing.
                    if (stockListInfo.position + 1 < stockListInfo.stockList.size) {
                        stockListInfo.position += 1
                        setTitle()
                        chageMethod?.invoke()
                    }
                }
            })

            upTouchView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // At position 0, 0 - 1 >= 0 fails, so the first entry cannot move up.
                    if (stockListInfo.position - 1 >= 0) {
                        stockListInfo.position -= 1
                        setTitle()
                        chageMethod?.invoke()
                    }
                }
            })
            checkUpDownSearchIsVisible()
        }

        /**
         * 顯示股票的代號以及名稱
         * */
        fun setTitle() {
            stockListInfo.currentStock.run {
                // Shows the stock key and its name, separated by a space.
                title.text = "$commkey $commName"
            }
        }

        /**
         * 要抓取目前股票的id
         * */
        fun getCurrentStockId(): String {
            return stockListInfo.currentStock.commkey
        }

        /**
         * 要讓外面fragment 此變
         * */
        fun setChangeFragmentMethod(event: () -> Unit) {
            // Only the most recent callback is kept. With none registered, a move only updates the
            // shared position and the title.
            chageMethod = event
        }

        /**
         * 檢查上下股票按鈕是否要顯示
         * */
        fun checkUpDownSearchIsVisible() {
            // The first entry hides the up controls and the last entry hides the down controls. A
            // one-entry list hides both.
            if (stockListInfo.position == 0) {
                upImage.visibility = View.GONE
                upTouchView.visibility = View.GONE
            } else {
                upImage.visibility = View.VISIBLE
                upTouchView.visibility = View.VISIBLE
            }

            if (stockListInfo.position == stockListInfo.stockList.size - 1) {
                downImage.visibility = View.GONE
                downTouchView.visibility = View.GONE
            } else {
                downImage.visibility = View.VISIBLE
                downTouchView.visibility = View.VISIBLE
            }
        }
    }
}
