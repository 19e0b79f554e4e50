/*
 * Shows one stock's picking page: a header with price, change and rank, a row of tabs built from
 * StockPicking.getAllSetting(), and a child fragment area whose content follows the selected tab.
 * Setup in onViewCreated reads the stock list, position, page type and lock flag from the hosting
 * activity's intent extras, builds the tabs, wires locked or normal click handling and registers
 * LiveData observers. onResume and changeStock subscribe three activity-shared view models to the
 * current stock id, and onPause unsubscribes them. A tab is chosen either by a click
 * (clickListener to selectedFragment) or by a default tab from the extras, which goes through
 * StockPickingViewModel and observeDefaultSwitch to autoGoToFragment; both paths replace the child
 * fragment and refresh the group and rank display. The fragment also serves as the
 * IAddStockToCustomGroup that adds or removes the stock in custom groups.
 */
package com.privovio.daniel.stockpicking

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.model.flurryevent.SelectPageEventEnum
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.module.customViews.RadiusTextView
import com.privovio.daniel.moduleview.MiddlePickUpDownTopView
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.stockpicking.daykpage.DailyKLineFragment
import com.privovio.daniel.stockpicking.weekkpage.WeeklyKLineFragment
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.viewModel.CandlestickChartTickStockCommodityStockTickViewModel
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.daniel.viewModel.StockListTargetViewModel
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 個股選股頁面
 */
class StockPickingFragment : OldBaseFragment(), IAddStockToCustomGroup {

    /**
     * Bundle keys shared by createBundle and the readers in onViewCreated and onResume; both
     * readers look them up in the hosting activity's intent extras, so these bundles take effect
     * only when they end up there.
     */
    companion object {
        private const val BUNDLE_STOCK_LIST = "stockList"
        private const val BUNDLE_POSITION = "position"
        private const val BUNDLE_IS_NEED_LOCK = "need_lock"
        private const val BUNDLE_PAGE = "page"
        private const val BUNDLE_DEFAULT_STOCK_PICKING = "defaultStockPicking"
        private const val BUNDLE_DEFAULT_SUB_TAB = "defaultSubTabPosition"

        /**
         * Minimal bundle: stock keys, the starting position in that list, the lock flag and the
         * page type. Without the default-tab keys, onResume falls back to clicking the DAY_K tab.
         */
        fun createBundle(
            commKeyList: ArrayList<String>,
            position: Int,
            isNeedLock: Boolean,
            pageType: PageType
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_STOCK_LIST, commKeyList)
            bundle.putInt(BUNDLE_POSITION, position)
            bundle.putBoolean(BUNDLE_IS_NEED_LOCK, isNeedLock)
            bundle.putSerializable(BUNDLE_PAGE, pageType)
            return bundle
        }

        /**
         * Adds a default tab and sub-tab to the minimal bundle. In onResume, a present
         * stockPicking makes the page open that tab through StockPickingViewModel instead of
         * clicking DAY_K; defaultSubTabPosition picks the inner tab of the daily or weekly K-line
         * page.
         */
        fun createBundle(
            commKeyList: ArrayList<String>,
            position: Int,
            isNeedLock: Boolean,
            pageType: PageType,
            stockPicking: StockPicking,
            defaultSubTabPosition: Int
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_STOCK_LIST, commKeyList)
            bundle.putInt(BUNDLE_POSITION, position)
            bundle.putBoolean(BUNDLE_IS_NEED_LOCK, isNeedLock)
            bundle.putSerializable(BUNDLE_PAGE, pageType)
            bundle.putSerializable(BUNDLE_DEFAULT_STOCK_PICKING, stockPicking)
            bundle.putInt(BUNDLE_DEFAULT_SUB_TAB, defaultSubTabPosition)
            LogEventController.logEvent(
                "Dynamic",
                "bundle stockPicking = $stockPicking defaultSubTabPosition = $defaultSubTabPosition"
            )
            return bundle
        }
    }

    /**
     * Tab view that currently has the selected shape; null until the first selection, which lets
     * onResume click DAY_K only once. changeStock rebuilds the fragment for this tab.
     */
    private var currentSelectedButton: View? = null
    private var currentShowFragment: Fragment? = null
    /**
     * Resolved from Koin when the fragment object is constructed, not lazily.
     */
    private val customGroupProvider: ICustomGroupProvider = getKoin().get()
    private var isNeedLock = false
    private lateinit var stockPickingTopView: MiddlePickUpDownTopView
    /**
     * The sharedViewModel delegates are scoped to the activity, so their subscriptions are shared
     * with other fragments in it; this fragment unsubscribes and resubscribes them around its own
     * stock id.
     */
    private val stockListTargetViewModel: StockListTargetViewModel by sharedViewModel()
    private val trendCandlestickChartTickStockCommodityStockTickViewModel: CandlestickChartTickStockCommodityStockTickViewModel by sharedViewModel()
    private val stockEntrustViewModel: StockEntrustViewModel by sharedViewModel()
    /**
     * Tab views in the same order as StockPicking.getAllSetting(), so an index into that list is
     * also an index here; getIndex and the drawable helpers rely on this order.
     */
    private val allTabs = mutableListOf<View>()
    /**
     * Lets selectedFragment log the first DAY_K selection as the default-page event and later ones
     * as ordinary DAY_K events.
     */
    private var isFirstLoading: Boolean = true
    /**
     * Replaced from the extras in onViewCreated; decides which rank views setGroupAndRank shows.
     */
    private var page: PageType = PageType.BULL

    //個股選股 ViewModel
    private val stockPickingViewModel: StockPickingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stock_picking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stockPickingTopLayout = requireView().findViewById<View>(R.id.stock_picking_topLayout)
        TopLayoutView(stockPickingTopLayout, requireActivity()).apply {
            addBackButton()
            val middleTopView =
                layoutInflater.inflate(R.layout.layout_stock_pick_top_middle_view, null)
            addMiddleView(middleTopView)

            val intent = requireActivity().intent
            // This return leaves onViewCreated itself, because apply is inline: with no extras,
            // none of the top view, tabs, lock state or observers below is set up.
            val extras = intent.extras ?: return
            // The stock list key has no fallback, so the extras must hold an ArrayList<String>
            // under it; the position defaults to 0, the first stock.
            val commKeyList = extras.getSerializable(BUNDLE_STOCK_LIST) as ArrayList<String>
            val position = extras.getInt(BUNDLE_POSITION, 0)
            val stockListInfo = MiddlePickUpDownTopView.StockListInfo(commKeyList, position)
            // A missing value, or one that is not a PageType, falls back to BULL.
            page = (extras.getSerializable(BUNDLE_PAGE) as? PageType) ?: PageType.BULL
            isNeedLock = extras.getBoolean(BUNDLE_IS_NEED_LOCK, false)
            // The picker's change callback runs changeStock, which moves every subscription and
            // the open tab to the newly chosen stock id.
            stockPickingTopView =
                MiddlePickUpDownTopView(middleTopView, stockListInfo, false).apply {
                    setTitle(false)
                    setChangeFragmentMethod {
                        changeStock()
                    }
                }

            // Tabs must exist before setLock or setNormal attach click listeners to allTabs;
            // observers come last because observeDefaultSwitch indexes into allTabs.
            initTabs()
            if (isNeedLock) {
                setLock()
            } else {
                setNormal()
            }
            setObserver()
        }
    }

    override fun onResume() {
        super.onResume()
        // Unsubscribing first clears any earlier subscription before subscribing to the current
        // stock id; onPause undoes this, so updates only flow while the page is resumed.
        stockListTargetViewModel.unsubscribe()
        trendCandlestickChartTickStockCommodityStockTickViewModel.unsubscribe()
        stockEntrustViewModel.unsubscribe()

        stockListTargetViewModel.subscribe(listOf(stockPickingTopView.getCurrentStockId()))
        trendCandlestickChartTickStockCommodityStockTickViewModel.subscribe(stockPickingTopView.getCurrentStockId())
        stockEntrustViewModel.subscribe(stockPickingTopView.getCurrentStockId())

        // getInt yields 0 when the sub-tab key is absent, so defaultSubTabPosition is null only
        // when the intent has no extras at all.
        val defaultTabPosition =
            requireActivity().intent.extras?.getSerializable(BUNDLE_DEFAULT_STOCK_PICKING) as StockPicking?
        val defaultSubTabPosition =
            requireActivity().intent.extras?.getInt(BUNDLE_DEFAULT_SUB_TAB)

        if (defaultTabPosition == null) {
            val targetIndex =
                StockPicking.getAllSetting().indexOf(StockPicking.DAY_K)
            // performClick goes through the tab's listener. It runs only while no tab is
            // selected, so a resume keeps the tab the user chose.
            // StockPicking.allSetting must contain DAY_K, or the index is -1 and this throws.
            if (currentSelectedButton == null) allTabs[targetIndex].performClick()
        } else {
            // Hands the default choice to StockPickingViewModel; observeDefaultSwitch reacts to
            // its defaultStockPicking and defaultSubTabPosition LiveData to highlight the tab and
            // open the page.
            stockPickingViewModel.setDefaultPosition(
                stockPicking = defaultTabPosition,
                subTabPosition = defaultSubTabPosition ?: 0
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops all three subscriptions while the page is not in the foreground; onResume starts
        // them again.
        stockListTargetViewModel.unsubscribe()
        trendCandlestickChartTickStockCommodityStockTickViewModel.unsubscribe()
        stockEntrustViewModel.unsubscribe()
    }

    private fun initTabs() {
        // Example with six settings: index 0 gets the first-item shape, index 5 gets the last-item
        // shape and no margin, and indexes 1 to 4 get the middle shape. With a single setting the
        // 0 branch wins, so that tab gets the first shape and keeps its margins.
        val stockPickingList = StockPicking.getAllSetting()
        val lastIndex = stockPickingList.size - 1
        // space is the value of 1.asDpToPx() and serves both as the gap between tabs and as the
        // multiplier for each tab's width.
        val space = 1.asDpToPx()
        stockPickingList.forEachIndexed { index, tabSetting ->
            allTabs += when (index) {
                0 -> {
                    generateTabButton(
                        tabSetting = tabSetting,
                        width = tabSetting.getWidth(),
                        space,
                        R.drawable.shape_picking_tab_unselected_first,
                        false
                    )
                }
                lastIndex -> {
                    generateTabButton(
                        tabSetting = tabSetting,
                        width = tabSetting.getWidth(),
                        space,
                        R.drawable.shape_picking_tab_unselected_last,
                        true
                    )
                }
                else -> {
                    generateTabButton(
                        tabSetting = tabSetting,
                        width = tabSetting.getWidth(),
                        space,
                        R.drawable.shape_picking_tab_unselected_middle,
                        false
                    )
                }
            }
        }
    }

    /**
     * Locked mode: the lock banner, the add-to-group button and every tab except DAY_K send the
     * user to the purchase page, each with its own ClickPurchasePageEventEnum.
     */
    private fun setLock() {
        setLockCustomAdd()
        setLockTabView()

        requireView().findViewById<TextView>(R.id.lock_title_touch_textView)?.apply {
            setOnClickListener {
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.STOCK_COMM_KEY)
            }
        }
    }

    private fun setLockCustomAdd() {
        //Add a locker icon into text
        val replaceIcon = SpannableString("  " + "自選")
        replaceIcon.setSpan(
            ImageSpan(requireContext(), R.drawable.icon_locker_3, DynamicDrawableSpan.ALIGN_BASELINE),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)?.apply {
            text = replaceIcon
        }
        // In locked mode this button opens the purchase page instead of the add-to-group dialog
        // that setCustomAdd wires.
        requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)?.apply {
            setOnClickListener {

                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.STOCK_ADD_CUSTOM)
            }
        }
    }

    private fun setLockTabView() {
        allTabs.forEach { tab ->
            if (tab.tag != StockPicking.DAY_K) {
                tab.setOnClickListener {
                    // The purchase event is looked up from the tab title; a tag that is not a
                    // StockPicking gives an empty string.
                    val pageString = (tab.tag as? StockPicking)?.getTitle() ?: ""
                    val event = ClickPurchasePageEventEnum.fromString(pageString)
                    CommonMethod.goToPurchasePage(requireContext(), event)
                }
            } else {
                tab.findViewById<ImageView>(R.id.tab_lock_textView)?.visibility = View.GONE
                tab.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Normal mode hides the lock banner and gives every tab the shared clickListener.
     */
    private fun setNormal() {
        requireView().findViewById<ConstraintLayout>(R.id.lock_title_constrainLayout)
            ?.apply { visibility = View.GONE }
        setTabView()
        setCustomAdd()
    }

    private fun setTabView() {
        allTabs.forEach { tab ->
            tab.findViewById<ImageView>(R.id.tab_lock_textView)?.visibility = View.GONE
            tab.setOnClickListener(clickListener)
        }
    }

    private fun setObserver() {
        observeStockCalculation()
        observerGroupNameAndRank()
        observeDefaultSwitch()
    }

    private fun observeStockCalculation() {
        // Only the first entry is shown, matching the single stock id that onResume and
        // changeStock subscribe to; a null or empty list leaves the header unchanged.
        stockListTargetViewModel.stockLists.observe(viewLifecycleOwner, { detailList ->
            detailList?.takeIf { it.isNotEmpty() }
                ?.let { list ->
                    val stockDetailData = list[0]
                    // If a looked-up view is missing, the elvis return ends this update and the
                    // views after it keep their old values.
                    requireView().findViewById<TextView>(R.id.deal_price_textView)
                        ?.apply {
                            FormatMethod.setPriceColor(
                                this,
                                stockDetailData.dealPrice,
                                stockDetailData.refPrice,
                                stockDetailData.limitUp,
                                stockDetailData.limitDown
                            )
                        } ?: return@observe
                    requireView().findViewById<ImageView>(R.id.up_down_icon_imageView)?.apply {
                        setImageResource(
                            FormatMethod.getUpDownImageResource(
                                stockDetailData.dealPrice,
                                refPrice = stockDetailData.refPrice
                            )
                        )
                    }
                    requireView().findViewById<TextView>(R.id.price_rate_change_textView)
                        ?.apply {
                            FormatMethod.setUpDownColor(this, stockDetailData.dealPrice, stockDetailData.refPrice)
                        } ?: return@observe
                    requireView().findViewById<TextView>(R.id.price_rate_change_textView)?.apply {
                        // Example: change 1.5 and changeRate 2.3 produce "1.50(2.30%)"; the
                        // doubled percent sign prints a literal %.
                        text = "%.2f(%.2f%%)".format(stockDetailData.change, stockDetailData.changeRate)
                    }

                    requireView().findViewById<TextView>(R.id.deal_price_textView)
                        ?.apply {
                            FormatMethod.setPriceColor(
                                this,
                                stockDetailData.dealPrice,
                                stockDetailData.refPrice,
                                stockDetailData.limitUp,
                                stockDetailData.limitDown
                            )
                        } ?: return@observe
                }
        })
    }

    private fun observerGroupNameAndRank() {

        // A null group name shows the no_group_stock string instead.
        stockPickingViewModel.groupName.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.group_class_textView)
                .setText(it ?: getString(R.string.no_group_stock))
        })

        // setGroupAndRank requests the ranks; these observers only write each value that arrives
        // into the rank text views.
        stockPickingViewModel.bullRank.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.bull_rank_textView).setText(it)
        })

        stockPickingViewModel.bearRank.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.bear_rank_textView).setText(it)
        })

    }

    /**
     * Called from the top view's change callback after the stock id changes: it moves the three
     * subscriptions to the new id, then rebuilds the page of the tab already selected so that page
     * is created with that id.
     */
    fun changeStock() {
        stockListTargetViewModel.unsubscribe()
        trendCandlestickChartTickStockCommodityStockTickViewModel.unsubscribe()
        stockEntrustViewModel.unsubscribe()

        stockListTargetViewModel.subscribe(listOf(stockPickingTopView.getCurrentStockId()))
        trendCandlestickChartTickStockCommodityStockTickViewModel.subscribe(stockPickingTopView.getCurrentStockId())
        stockEntrustViewModel.subscribe(stockPickingTopView.getCurrentStockId())

        selectedFragment(currentSelectedButton!!)
    }

    private fun selectedFragment(selectedView: View) {
        // Stays a blank Fragment when no StockPicking entry matches the view's tag.
        var fragment: Fragment = Fragment()
        for (fragmentTag in StockPicking.values()) {
            // Analytics: the first DAY_K selection in this fragment's life is logged as the
            // default-page event and later ones as plain DAY_K; WEEK_K is logged every time.
            if (fragmentTag == StockPicking.DAY_K && selectedView.tag == fragmentTag) {
                if (isFirstLoading) {
                    LogHelper.logEvent(SelectPageEventEnum.DAY_K_DEFAULT.event)
                    isFirstLoading = false
                } else {
                    LogHelper.logEvent(SelectPageEventEnum.DAY_K.event)
                }
            }
            if (fragmentTag == StockPicking.WEEK_K && selectedView.tag == fragmentTag) {
                LogHelper.logEvent(SelectPageEventEnum.WEEK_K.event)
            }

            if (selectedView.tag == fragmentTag) {
                // The child page is built for the current stock id with this page's lock flag.
                fragment = fragmentTag.createFragment(stockPickingTopView.getCurrentStockId(), isNeedLock)
                break
            }
        }
        // Recorded before the swap so a later changeStock rebuilds this same tab.
        currentSelectedButton = selectedView
        currentShowFragment = fragment
        changeFragment(fragment)
        setGroupAndRank()
    }

    private fun autoGoToFragment(stockPicking: StockPicking, subTabPosition: Int) {
        LogEventController.logEvent("Dynamic", "stockPicking = ${stockPicking.getTitle()} subTabPosition = $subTabPosition")
        // Daily and weekly K-line pages are built directly so the sub-tab position can be passed;
        // other entries go through createFragment and ignore subTabPosition. Every branch passes
        // false as the lock flag.
        val fragment = when (stockPicking) {
            StockPicking.DAY_K -> {
                DailyKLineFragment.newInstance(
                    commonKey = stockPickingTopView.getCurrentStockId(),
                    isLocked = false,
                    defaultTabPosition = subTabPosition
                )
            }
            StockPicking.WEEK_K -> {
                WeeklyKLineFragment.newInstance(
                    commonKey = stockPickingTopView.getCurrentStockId(),
                    isLocked = false,
                    defaultTabPosition = subTabPosition
                )
            }
            else -> stockPicking.createFragment(stockPickingTopView.getCurrentStockId(), false)
        }

        // Leaves currentSelectedButton alone; observeDefaultSwitch has already set it to the tab
        // whose page is shown here.
        currentShowFragment = fragment
        changeFragment(fragment)
        setGroupAndRank()
    }

    private fun changeFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.stock_picking_switch_fragment_layout,
            fragment
        )
        // commitAllowingStateLoss does not throw when the fragment's state has already been saved,
        // but a change committed then can be lost when the state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 設定今日排名以及族群RANK
     */
    private fun setGroupAndRank() {
        // Rank labels depend on the page type fixed in onViewCreated: BULL and BEAR show only
        // their own rank with a "/8名" unit, SEARCH_STOCK, CUSTOM and FORUM show both with (多) and
        // (空) units, and other types change nothing. Views hidden here are never shown again in
        // this class, which holds because page does not change after setup.
        val commkey = stockPickingTopView.getCurrentStockId()
        when (page) {
            PageType.SEARCH_STOCK -> {
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView).setText("(多)")
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView).setText("(空)")
                stockPickingViewModel.getBearRank(commkey)
                stockPickingViewModel.getBullRank(commkey)
            }
            PageType.BULL -> {
                requireView().findViewById<TextView>(R.id.bear_rank_textView).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView).setText("/8名")
                stockPickingViewModel.getBullRank(commkey)
            }
            PageType.BEAR -> {
                requireView().findViewById<TextView>(R.id.bull_rank_textView).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView).setText("/8名")
                stockPickingViewModel.getBearRank(commkey)
            }
            PageType.CUSTOM,
            PageType.FORUM -> {
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView).setText("(多)")
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView).setText("(空)")
                stockPickingViewModel.getBearRank(commkey)
                stockPickingViewModel.getBullRank(commkey)
            }
            else -> {}
        }
    }


    private fun generateTabButton(
        tabSetting: StockPicking,
        width: Int,
        space: Int,
        @DrawableRes background: Int,
        isLast: Boolean,
    ): View {
        // Inflating with the container as parent but attachToRoot false gives the view
        // LinearLayout.LayoutParams without adding it; addView below adds it exactly once.
        val button = layoutInflater.inflate(
            R.layout.layout_picking_tabbutton,
            requireView().findViewById<LinearLayout>(R.id.stock_picking_tabContainer),
            false
        )
        button.findViewById<TextView>(R.id.tab_title_textView).text = tabSetting.getTitle()
        val params = button.layoutParams as? LinearLayout.LayoutParams
        // do not marginEnd the last item
        if (isLast.not() && params != null) {
            // Top and end margins of one space each; start and bottom stay 0, so tabs sit side by
            // side with a 1 dp gap.
            params.setMargins(0, space.times(1), space.times(1), 0)
        }
        // Example: getWidth() of 80 with a space of 3 px gives a 240 px tab.
        params?.width = width * space
        // The StockPicking tag is the key that getIndex, selectedFragment and setLockTabView use
        // to tell tabs apart.
        button.tag = tabSetting
        button.layoutParams = params
        button.setBackgroundResource(background)
        requireView().findViewById<LinearLayout>(R.id.stock_picking_tabContainer).addView(button)

        return button
    }

    /**
     * get the position of button
     * if the view is not belong to stock-picking-tab return -1
     */
    private fun getIndex(tag: Any?): Int {
        // Linear search by tag equality; tags are enum entries, so each tab is found uniquely as
        // long as getAllSetting lists each entry once.
        if (allTabs.size == 0) return -1
        for (index in allTabs.indices) {
            if (allTabs[index].tag == tag) return index
        }
        return -1
    }

    /**
     * Shape choice mirrors initTabs: index 0 is first, size-1 is last, anything else is middle. An
     * index of -1 from getIndex falls to the middle shape when there is more than one tab.
     */
    private fun getTabSelectedDrawableResId(index: Int): Int {
        if (allTabs.size == 0) return -1
        return when (index) {
            0 -> R.drawable.shape_picking_tab_selected_first
            (allTabs.size - 1) -> R.drawable.shape_picking_tab_selected_last
            else -> R.drawable.shape_picking_tab_selected_middle
        }
    }

    /**
     * Unselected counterpart, used when the selection moves away from a tab; it must stay in step
     * with the shapes initTabs assigns.
     */
    private fun getTabUnSelectedDrawableResId(index: Int): Int {
        if (allTabs.size == 0) return -1
        return when (index) {
            0 -> R.drawable.shape_picking_tab_unselected_first
            (allTabs.size - 1) -> R.drawable.shape_picking_tab_unselected_last
            else -> R.drawable.shape_picking_tab_unselected_middle
        }
    }

    private val clickListener = View.OnClickListener {
        // Clicking the already selected tab does nothing, so its page is not rebuilt.
        if (currentSelectedButton == it) return@OnClickListener
        // The previous tab gets back the unselected shape for its position before the new one is
        // highlighted.
        currentSelectedButton?.let { button ->
            button.setBackgroundResource(
                getTabUnSelectedDrawableResId(
                    getIndex(button.tag)
                )
            )
        }
        it.setBackgroundResource(getTabSelectedDrawableResId(getIndex(it.tag)))
        this@StockPickingFragment.selectedFragment(it)
    }

    //預設頁面切換
    private fun observeDefaultSwitch() {
        // tabPosition is a StockPicking entry despite its name; its index in getAllSetting is also
        // its index in allTabs.
        stockPickingViewModel.defaultStockPicking.observe(viewLifecycleOwner, { tabPosition ->
            LogEventController.logEvent("Dynamic", "observe defaultTabPosition $tabPosition")
            val targetIndex = StockPicking.getAllSetting().indexOf(tabPosition)
            val button = allTabs[targetIndex]
            //cancel current selected button
            currentSelectedButton?.let { button ->
                button.setBackgroundResource(
                    getTabUnSelectedDrawableResId(
                        getIndex(button.tag)
                    )
                )
            }

            button.setBackgroundResource(getTabSelectedDrawableResId(getIndex(button.tag)))
            // Only the highlight and currentSelectedButton change here; the page itself opens from
            // the sub-tab observer below through autoGoToFragment.
            currentSelectedButton = button

            button.setBackgroundResource(getTabSelectedDrawableResId(getIndex(button.tag)))
            // Tabs at index 5 or later are scrolled into view; post delays the scroll until the
            // scroll view has been laid out.
            if (targetIndex >= 5) {
                requireView().findViewById<HorizontalScrollView>(R.id.stock_picking_tab_scrollerView).post {
                    requireView().findViewById<HorizontalScrollView>(R.id.stock_picking_tab_scrollerView).fullScroll(View.FOCUS_RIGHT)
                }
            }

            // Dropping earlier sub-tab observers keeps only one, bound to this tabPosition;
            // otherwise each new default tab would add another observer that opens its own page. A
            // new observer also receives the current value when the LiveData already holds one.
            stockPickingViewModel.defaultSubTabPosition.removeObservers(viewLifecycleOwner)
            stockPickingViewModel.defaultSubTabPosition.observe(
                viewLifecycleOwner,
                { subTabPosition ->
                    LogEventController.logEvent("Dynamic", "observe subTabPosition = $subTabPosition")
                    autoGoToFragment(
                        tabPosition,
                        subTabPosition
                    )
                }
            )
        })
    }

    /**
     * 加入自選
     */
    private fun setCustomAdd() {
        // Normal mode only: opens the add-stock dialog as a child of this fragment for the current
        // stock id and name.
        requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)
            ?.apply {
                setOnClickListener {
                    LogHelper.logEvent(SelectPageEventEnum.ADD_CUSTOM_GROUP.event)
                    val currentStockId: String = stockPickingTopView.getCurrentStockId()
                    AddStockDialogFragment
                        .newInstance(
                            addButtonCanClick = false,
                            stockNo = currentStockId,
                            stockName = stockPickingTopView.getCurrentStockName(),
                            language = Language.TRADITIONAL_CHINESE,
                            marketType = MarketType.Unknown,
                            usedPage = -1,
                            style = AddDialogViewStyle()
                        )
                        .show(childFragmentManager, "")
                }
            }
    }

    /**
     * Only docNo and commKey reach the provider; the other arguments are ignored. Launching in
     * lifecycleScope cancels the work when the fragment is destroyed.
     */
    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        lifecycleScope.launch {
            customGroupProvider.addStockInGroup(docNo = docNo, commKey = commKey)
        }
    }

    override fun removeEntryFromCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType
    ) {
        // Same pattern as adding: removal runs in lifecycleScope with docNo and commKey only.
        lifecycleScope.launch {
            customGroupProvider.deleteStockInGroup(docNo = docNo, commKey = commKey)
        }
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // runBlocking holds the calling thread until the provider returns. A failed Result is
        // reported to Crashlytics with a key naming this method and turned into an empty list, and
        // a null result also becomes empty, so callers always get a list.
        return runBlocking { customGroupProvider.getCustomGroupDataList().getOrElse { throwable ->
            Firebase.crashlytics.run {
                setCustomKey("StockPickingFragment", "getCustomGroupData")
                recordException(throwable)
            }
            emptyList()
        } ?: emptyList() }
    }
}
