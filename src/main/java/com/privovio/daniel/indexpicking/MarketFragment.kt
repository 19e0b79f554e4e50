/*
 * Shows a market screen with two top tabs and a row of buttons, each of which swaps a child
 * fragment into one container. onViewCreated reads a stock list and a position from the hosting
 * activity's intent extras into stockListInfo. It wires the listeners, then clicks the indicator
 * button in code so that a child exists before any data arrives. The current stock's commKey is
 * subscribed on both shared view models in onResume and after every fragment switch, and
 * unsubscribed in onPause. Each LiveData observer pairs its new value with the latest value of the
 * other source, and the merged TickInfoSet updates the header and the matching child.
 */
package com.privovio.daniel.indexpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.model.StockInfo
import com.privovio.daniel.model.additionalinformation.dataclass.Index
import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData
import com.privovio.daniel.model.additionalinformation.dataclass.StockTrend
import com.privovio.daniel.model.flurryevent.IndexPageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.viewModel.CandlestickChartTickIndexCommodityIndexTickViewModel
import com.privovio.daniel.viewModel.IndexViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MarketFragment : OldBaseFragment() {
	/**
	 * createBundle writes the same keys that onViewCreated reads, but onViewCreated reads them
	 * from requireActivity().intent.extras, not from fragment arguments. The bundle therefore has
	 * to reach the activity's intent.
	 */
	companion object {
		const val COMMON_KEY_INDEX = "TWA00"
		const val COMMON_KEY_OTC = "TWC00"
		/**
		 * INDEX_ALL and INDEX_OTC serve both as tab ids and as indices into stockList through
		 * StockListInfo.getCurrentStock. Choosing the OTC tab therefore reads stockList[1].
		 */
		const val INDEX_ALL = 0
		const val INDEX_OTC = 1
		private const val BUNDLE_STOCK_LIST = "market_list"
		private const val BUNDLE_POSITION = "market_position"
		fun createBundle(stockInfoList: ArrayList<StockInfo>, position: Int): Bundle {
			val bundle = Bundle()
			bundle.putSerializable(BUNDLE_STOCK_LIST, stockInfoList)
			bundle.putInt(BUNDLE_POSITION, position)
			
			return bundle
		}
	}
	
	/**
	 * Koin's sharedViewModel takes both view models from the activity's ViewModelStore, so they
	 * outlive a recreated view of this fragment.
	 */
	private val candlestickChartTickIndexCommodityIndexTickViewModel: CandlestickChartTickIndexCommodityIndexTickViewModel by sharedViewModel()
	private val indexViewModel: IndexViewModel by sharedViewModel()
	
	/**
	 * When true, the next indicator selection is treated as made by code and its analytics event
	 * is not logged. Each pass through selectedFragment clears it.
	 */
	private var isFirstLoading: Boolean = true
	/**
	 * Stays null until the first click. clickListener compares against it to ignore a repeated tap
	 * on the same button, and switchStock reuses it.
	 */
	private var currentSelectedButton: View? = null
	/**
	 * The child that sendDataToChildFragments casts and forwards ticks to; it is replaced on every
	 * selectedFragment call.
	 */
	private var currentShowFragment: Fragment? = null
	/**
	 * subscribeData and every getCurrentStock call read this. onViewCreated assigns it before
	 * onResume runs.
	 */
	private lateinit var stockListInfo: StockListInfo
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_market_picking, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		LogHelper.logEvent(MainPageEventEnum.INDEX.event)
		// The observers are attached to viewLifecycleOwner, so they stop when the view is
		// destroyed.
		setObserver()
		
		val topLayoutView = TopLayoutView(requireView().findViewById(R.id.stock_picking_topLayout), requireActivity())
		topLayoutView.addBackButton()
		
		val extra = requireActivity().intent.extras
		// Falls back to INDEX_ALL when there are no extras or the key is absent.
		val position: Int = extra?.getInt(BUNDLE_POSITION, INDEX_ALL) ?: INDEX_ALL
		stockListInfo = StockListInfo().apply {
			stockList = extra?.getSerializable(BUNDLE_STOCK_LIST) as ArrayList<StockInfo>
			this.position = position
		}
		
		val topView = layoutInflater.inflate(R.layout.layout_custom_middle_top_view, null)
		topLayoutView.addMiddleView(topView)
		
		initTopView()
		
		requireView().findViewById<Button>(R.id.day_k_touch_button).setOnClickListener(clickListener)
		requireView().findViewById<Button>(R.id.week_k_touch_button).setOnClickListener(clickListener)
		requireView().findViewById<Button>(R.id.trend_touch_button).setOnClickListener(clickListener)
		requireView().findViewById<Button>(R.id.forum_touch_button).setOnClickListener(clickListener)
		
		requireView().findViewById<Button>(R.id.indicator_touch_button).setOnClickListener(clickListener)
		// The indicator button's label follows the starting tab. The two tab listeners in
		// initTopView relabel it the same way.
		if (position == INDEX_ALL) {
			requireView().findViewById<Button>(R.id.indicator_touch_button).text = getString(R.string.index_indicator_button_text)
		} else {
			requireView().findViewById<Button>(R.id.indicator_touch_button).text = getString(R.string.index_otc_button_text)
		}
		// currentSelectedButton is still null here, so clickListener highlights this button and
		// selectedFragment builds the indicator child. isFirstLoading is still true, so no button
		// event is logged.
		requireView().findViewById<Button>(R.id.indicator_touch_button).performClick()
	}
	
	override fun onResume() {
		super.onResume()
		// Unsubscribing first keeps a resume from stacking a second subscription on top of one
		// left by selectedFragment.
		unSubscribeData()
		subscribeData()
	}
	
	override fun onPause() {
		super.onPause()
		unSubscribeData()
	}
	
	private fun subscribeData() {
		// Only one commKey is subscribed, which matches the observers reading just firstOrNull()
		// of indices.
		indexViewModel.subscribe(
			listOf(
				stockListInfo.getCurrentStock().commKey
			)
		)
		candlestickChartTickIndexCommodityIndexTickViewModel.subscribe(stockListInfo.getCurrentStock().commKey)
	}
	
	private fun unSubscribeData() {
		indexViewModel.unsubscribe()
		candlestickChartTickIndexCommodityIndexTickViewModel.unsubscribe()
	}
	
	private fun setObserver() {
		// Nothing happens until stockTrends also holds a value whose chart data is non-empty. The
		// observer at 141 mirrors this, so the first update comes from whichever source emits
		// second.
		indexViewModel.indices.observe(
			viewLifecycleOwner,
			Observer { indexs ->
				candlestickChartTickIndexCommodityIndexTickViewModel
					.stockTrends
					.value
					?.toRealTimeChartData()
					?.apply chartData@{
						if (isNotEmpty()) {
							indexs
								.firstOrNull()
								?.toTickInfoSet()
								?.apply { updateDataAndChart(this@chartData, this) }
						}
					}
				}
		)
		candlestickChartTickIndexCommodityIndexTickViewModel.stockTrends.observe(
			viewLifecycleOwner,
			Observer { stockTrends ->
				stockTrends
					.toRealTimeChartData()
					.apply chartData@{
						if (isNotEmpty()) {
							indexViewModel
								.indices
								.value
								?.firstOrNull()
								?.toTickInfoSet()
								?.apply { updateDataAndChart(this@chartData, this) }
						}
					}
				}
		)
	}
	
	/**
	 * 轉換為圖表資料，並附上收盤價的累計平均
	 */
	private fun List<StockTrend>.toRealTimeChartData(): List<RealTimeChartData> {
		// The closing prices are used only for the running averages. The chart entries themselves
		// are rebuilt from the trends below.
		val closePrices = map { it.closePrice }
		val averages = ArrayList<Double>()
		for (i in closePrices.indices) {
			// Each entry is the mean of the first i+1 closes. For example, closes 10, 12 and 14
			// give averages 10, 11 and 12.
			averages.add(closePrices.take(i + 1).average())
		}
		val chartData = ArrayList<RealTimeChartData>()
		// Builds one RealTimeChartData per trend, in the same order, with that trend's running
		// average as the last argument.
		for (i in indices) {
			val trend = this[i]
			chartData.add(
				RealTimeChartData(
					trend.closePrice,
					trend.openPrice,
					trend.highestPrice,
					trend.lowestPrice,
					trend.timestamp,
					trend.intervalTotalVolume,
					if (i > averages.lastIndex) 0.0 else averages[i]
				)
			)
		}
		return chartData
	}
	
	private fun updateDataAndChart(chartData: List<RealTimeChartData>, tickInfoSet: TickInfoSet) {
		// The chart data is set on the clone() result, and that object goes to the child. The
		// header below reads its fields from tickInfoSet itself.
		val data = tickInfoSet.clone()
		data.chartData = ArrayList(chartData)
		
		sendDataToChildFragments(data)
		
		// Only an exact 0.0 hides the icon. A null salePr is not equal to 0.0, so it shows the
		// icon computed with 0.0 as the price.
		if (tickInfoSet.salePr != 0.0) {
			requireView().findViewById<ImageView>(R.id.up_down_icon_imageView).visibility = View.VISIBLE
			requireView().findViewById<ImageView>(R.id.up_down_icon_imageView).setImageResource(
				FormatMethod.getUpDownImageResource(tickInfoSet.salePr ?: 0.0, tickInfoSet.refPr ?: 0.0))
		} else {
			requireView().findViewById<ImageView>(R.id.up_down_icon_imageView).visibility = View.GONE
		}

		(String.format("%.2f(%.2f%%)", tickInfoSet.change, tickInfoSet.changeRate ?: 0.0)).apply {
			requireView().findViewById<TextView>(R.id.price_rate_change_textView).text = this
		}
		
		requireView().findViewById<TextView>(R.id.deal_price_textView).text = tickInfoSet.salePr.toString()
		
		// The colour depends only on the sign or size of change, with null treated as 0.0. The
		// same colour is applied to both text views.
		FormatMethod.getPriceColor(tickInfoSet.change ?: 0.0).apply {
			requireView().findViewById<TextView>(R.id.price_rate_change_textView).setTextColor(this)
			requireView().findViewById<TextView>(R.id.deal_price_textView).setTextColor(this)
		}
	}
	
	private fun sendDataToChildFragments(result: TickInfoSet) {
		// The match is on the selected button's id. Week K and forum children never receive ticks,
		// and a child only gets data whose commKey equals the current stock's.
		when (currentSelectedButton?.id) {
			requireView().findViewById<Button>(R.id.trend_touch_button).id -> {
				if (result.commKey == stockListInfo.getCurrentStock().commKey)
					(currentShowFragment as? MarketTrendFragment)?.onReceive(result)
			}
			requireView().findViewById<Button>(R.id.day_k_touch_button).id -> {
				if (result.commKey == stockListInfo.getCurrentStock().commKey)
					(currentShowFragment as? IndexDailyKLineFragment)?.onReceive(result)
			}
			requireView().findViewById<Button>(R.id.indicator_touch_button).id -> {
				if (result.commKey == stockListInfo.getCurrentStock().commKey)
					(currentShowFragment as? IndicatorFragment)?.onReceive(result)
			}
		}
	}
	
	/**
	 * Each tab listener ignores taps on an already selected tab. On a switch it relabels the
	 * indicator button, recolours both tabs and sets position, then rebuilds the current child for
	 * the new stock.
	 */
	private fun initTopView() {
		val indicatorText = getString(R.string.index_market_title)
		requireView().findViewById<Button>(R.id.top_middle_left_Button).text = indicatorText
		// The tag holds the same title text as the label.
		requireView().findViewById<Button>(R.id.top_middle_left_Button).tag = indicatorText
		requireView().findViewById<Button>(R.id.top_middle_left_Button).setBackgroundResource(R.color.topBarBackground)
		requireView().findViewById<Button>(R.id.top_middle_left_Button).setOnClickListener {
			if (!it.isSelected) {
				LogHelper.logEvent(IndexPageEventEnum.INDEX_INDICATOR.event)
				// Set so that, if the indicator child is rebuilt by switchStock, that rebuild is
				// not logged as a user tap on the indicator button.
				isFirstLoading = true
				requireView().findViewById<Button>(R.id.indicator_touch_button).text = getString(R.string.index_indicator_button_text)
				topButtonBackgroundChange(
					requireView().findViewById<Button>(R.id.top_middle_left_Button),
					requireView().findViewById<ImageView>(R.id.popular_indicator_imageView),
					requireView().findViewById<Button>(R.id.top_middle_right_Button),
					requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
				)
				// Setting position also changes which stockList entry getCurrentStock returns, so
				// it must happen before switchStock.
				stockListInfo.position = INDEX_ALL
				switchStock()
			}
		}

		val otcText = getString(R.string.otc_market_title)
		requireView().findViewById<Button>(R.id.top_middle_right_Button).text = otcText
		requireView().findViewById<Button>(R.id.top_middle_right_Button).tag = otcText
		requireView().findViewById<Button>(R.id.top_middle_right_Button).setBackgroundResource(R.color.topBarBackground)
		requireView().findViewById<Button>(R.id.top_middle_right_Button).setOnClickListener {
			if (!it.isSelected) {
				LogHelper.logEvent(IndexPageEventEnum.INDEX_OTC.event)
				isFirstLoading = true
				requireView().findViewById<Button>(R.id.indicator_touch_button).text = getString(R.string.index_otc_button_text)
				topButtonBackgroundChange(
					requireView().findViewById<Button>(R.id.top_middle_right_Button),
					requireView().findViewById<ImageView>(R.id.latest_indicator_imageView),
					requireView().findViewById<Button>(R.id.top_middle_left_Button),
					requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
				)
				stockListInfo.position = INDEX_OTC
				switchStock()
			}

		}
		
		// Highlights the starting tab from the intent position. Any value other than the two
		// constants leaves both tabs unselected.
		when (stockListInfo.position) {
			MarketFragment.INDEX_ALL -> {
				topButtonBackgroundChange(
					requireView().findViewById<Button>(R.id.top_middle_left_Button),
					requireView().findViewById<ImageView>(R.id.popular_indicator_imageView),
					requireView().findViewById<Button>(R.id.top_middle_right_Button),
					requireView().findViewById<ImageView>(R.id.latest_indicator_imageView)
				)
			}
			MarketFragment.INDEX_OTC -> {
				topButtonBackgroundChange(
					requireView().findViewById<Button>(R.id.top_middle_right_Button),
					requireView().findViewById<ImageView>(R.id.latest_indicator_imageView),
					requireView().findViewById<Button>(R.id.top_middle_left_Button),
					requireView().findViewById<ImageView>(R.id.popular_indicator_imageView)
				)
			}
		}
	}
	
	/**
	 * 切換按鈕點選事件
	 */
	private val clickListener = View.OnClickListener {
		// Tapping the button that is already selected returns here without restoring its colour or
		// rebuilding the child.
		currentSelectedButton?.apply {
			if (this === it) return@OnClickListener
			setBackgroundColor(ColorCollection.STOCK_PCIK_BUTTON_UNSELECTED_BACKGROUND_COLOR)
		}
		
		/*改變按鈕*/
		it.setBackgroundColor(ColorCollection.STOCK_PICK_BUTTON_SELECTED_BACKGROUND_COLOR)
		// The new button is coloured before selectedFragment records it as currentSelectedButton.
		selectedFragment(it)
	}
	
	/**
	 * The isSelected flags set at the end are what the tab listeners check to ignore repeat taps.
	 */
	private fun topButtonBackgroundChange(selectedButton: Button, selectedIndicator: ImageView, unselectButton: Button, unSelectIndicator: ImageView) {
		selectedButton.setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
		selectedIndicator.setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)

		unselectButton.setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
		unSelectIndicator.setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)

		selectedButton.isSelected = true
		unselectButton.isSelected = false
	}
	
	/**
	 * Keeps the user's current button, so only the stock changes. If nothing has been selected
	 * yet, it falls back to day K.
	 */
	private fun switchStock() {
		selectedFragment(
			if (currentSelectedButton != null) currentSelectedButton!!
			else requireView().findViewById<Button>(R.id.day_k_touch_button)
		)
	}
	
	/**
	 * 選擇切換Fragment
	 * @param selectedView
	 */
	private fun selectedFragment(selectedView: View) {
		val selectedButtonId = selectedView.id
		// Each branch compares against an id found in the inflated view, and a null commKey
		// becomes "". A view matching no branch gets an empty Fragment().
		val fragment: Fragment = when {
			selectedButtonId == requireView().findViewById<Button>(R.id.day_k_touch_button).id -> {
				IndexPicking.DAY_K.createFragment(stockListInfo.getCurrentStock().commKey ?: "")
			}
			selectedButtonId == requireView().findViewById<Button>(R.id.week_k_touch_button).id -> {
				IndexPicking.WEEK_K.createFragment(stockListInfo.getCurrentStock().commKey ?: "")
			}
			selectedButtonId == requireView().findViewById<Button>(R.id.trend_touch_button).id -> {
				IndexPicking.TREND.createFragment(stockListInfo.getCurrentStock().commKey ?: "")
			}
			selectedButtonId == requireView().findViewById<Button>(R.id.forum_touch_button).id -> {
				IndexPicking.FORUM.createFragment(stockListInfo.getCurrentStock().commKey ?: "")
			}
			selectedButtonId == requireView().findViewById<Button>(R.id.indicator_touch_button).id -> {
				// The event is logged only when the flag was already cleared, which means the user
				// tapped the button. The tab position chooses between the stock-market and OTC
				// events.
				if (!isFirstLoading) {
					if (stockListInfo.position == INDEX_ALL) {
						// 股市頁指標事件
						LogHelper.logEvent(IndexPageEventEnum.INDEX_INDICATOR_BUTTON.event)
					} else {
						// 櫃買頁指標事件
						LogHelper.logEvent(IndexPageEventEnum.INTEX_OTC_BUTTON.event)
					}
				}
				isFirstLoading = false
				IndexPicking.INDICATOR.createFragment(stockListInfo.getCurrentStock().commKey ?: "")
			}
			else -> Fragment()
		}
		// Cleared again for every branch, so a non-indicator selection also ends the first-loading
		// state.
		isFirstLoading = false
		// The old stream stops before the swap. currentShowFragment is updated before
		// subscribeData, so ticks from the new subscription are routed to the new child.
		unSubscribeData()
		//Update the current and selected button
		currentSelectedButton = selectedView
		currentShowFragment = fragment
		//Change New Fragment To the View
		changeFragment(fragment)
		subscribeData()
	}
	
	private fun changeFragment(fragment: Fragment) {
		val fragmentManager = childFragmentManager
		val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
		fragmentTransaction.replace(R.id.stock_picking_switch_fragment_layout, fragment)
		// commitAllowingStateLoss avoids the IllegalStateException thrown after
		// onSaveInstanceState. The cost is that the replace may not survive a state restore.
		fragmentTransaction.commitAllowingStateLoss()
	}
	
	private fun Index.toTickInfoSet(): TickInfoSet {
		return TickInfoSet().apply {
			commKey = this@toTickInfoSet.commKey
			downQty = this@toTickInfoSet.downQty
			upQty = this@toTickInfoSet.upQty
			openPr = this@toTickInfoSet.open
			highPr = this@toTickInfoSet.high
			lowPr = this@toTickInfoSet.low
			// The reference price is rebuilt as dealPrice minus change. For example, 100.0 and 2.0
			// give 98.0. A null change counts as 0, and a null dealPrice gives a null refPr.
			refPr = this@toTickInfoSet.dealPrice?.minus(this@toTickInfoSet.change ?: 0.0)
			salePr = this@toTickInfoSet.dealPrice
			totalAmount = this@toTickInfoSet.totalAmount
			change = this@toTickInfoSet.change
			changeRate = this@toTickInfoSet.changeRate
		}
	}
	
	/**
	 * Steps position through stockList with the up and down touch views. After each step it
	 * rewrites the title and runs the callback given to setChangeFragmentMethod, if one has been
	 * set.
	 */
	private class StockPickingTopView(view: View, stockListInfo: StockListInfo) {
		private val mStockListInfo: StockListInfo = stockListInfo
		private val mView: View = view
		private val mTitleTextView: TextView = view.findViewById(R.id.stock_info_textView)
		private val mUpStockImageView: ImageView = view.findViewById(R.id.up_stock_imageView)
		private val mDownStockImageView: ImageView = view.findViewById(R.id.down_sotck_imageView)
		private val mUpStockTouchView: View = view.findViewById(R.id.up_stock_touch_view)
		private val mDownStockTouchView: View = view.findViewById(R.id.down_stock_touch_view)
		private var mChageMethod: (() -> Unit)? = null
		
		init {
			mDownStockTouchView.setOnClickListener {
				// The down view moves forward only when a next entry exists. The up view below
				// moves back only when position is above 0.
				if (mStockListInfo.position + 1 < mStockListInfo.stockList.size) {
					mStockListInfo.position++
					setTitle()
					mChageMethod?.invoke()
				}
			}
			
			mUpStockTouchView.setOnClickListener {
				if (mStockListInfo.position - 1 >= 0) {
					mStockListInfo.position--
					setTitle()
					mChageMethod?.invoke()
				}
			}
			
			// Arrow visibility is computed from position whenever this method is called; init
			// calls it once.
			checkUpDownSearchIsVisible()
		}
		
		fun checkUpDownSearchIsVisible() {
			// With a one-item list, position 0 is both first and last, so both arrows and both
			// touch views are hidden.
			if (mStockListInfo.position == 0) {
				mUpStockImageView.visibility = View.GONE
				mUpStockTouchView.visibility = View.GONE
			} else {
				mUpStockImageView.visibility = View.VISIBLE
				mUpStockTouchView.visibility = View.VISIBLE
			}
			
			if (mStockListInfo.position == mStockListInfo.stockList.size - 1) {
				mDownStockImageView.visibility = View.GONE
				mDownStockTouchView.visibility = View.GONE
			} else {
				mDownStockImageView.visibility = View.VISIBLE
				mDownStockTouchView.visibility = View.VISIBLE
			}
		}
		
		fun setTitle() {
			val currentStockInfo = mStockListInfo.getCurrentStock()
			mTitleTextView.text = "${currentStockInfo.commKey} ${currentStockInfo.commName}"
		}
		
		fun getCurrentStockId(): String {
			// Returns "" when the current stock has no commKey.
			return mStockListInfo.getCurrentStock().commKey ?: ""
		}
		
		fun setChangeFragmentMethod(event: () -> Unit) {
			mChageMethod = event
		}
	}
	
	/**
	 * position has the same INDEX_ALL default as the tabs. getCurrentStock throws
	 * IndexOutOfBoundsException when position is outside stockList.
	 */
	private class StockListInfo {
		/**
		 * Reading it before onViewCreated assigns it throws UninitializedPropertyAccessException.
		 */
		lateinit var stockList: ArrayList<StockInfo>
		var position: Int = INDEX_ALL
		
		fun getCurrentStock(): StockInfo = stockList[position]
	}
}
