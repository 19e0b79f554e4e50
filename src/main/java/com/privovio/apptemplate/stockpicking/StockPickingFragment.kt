/*
 * Shows one stock at a time from a list passed in the hosting activity's intent extras, with a row
 * of tabs that each swap a child fragment below a price header. onViewCreated reads the extras,
 * builds the paging top view and the tabs, applies either locked or normal tab behaviour and
 * starts the LiveData observers, while onResume starts the long polling and picks the starting
 * tab. A tab click goes through clickListener to selectedFragment, which creates and shows the
 * child fragment and refreshes the rank area. Polling ticks use currentSelectedButton and
 * currentShowFragment to reach the visible child, and stockPickingTopView must be set in
 * onViewCreated before onResume or a stock change uses it.
 */
package com.privovio.apptemplate.stockpicking

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.MiddlePickUpDownTopView
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.apptemplate.stockpicking.daykpage.DailyKLineFragment
import com.privovio.apptemplate.stockpicking.weekkpage.WeeklyKLineFragment
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.search.room.StockSourceType
import com.privovio.cunstomgroup.page.adddialog.AddEntryDialogFragment
import com.privovio.cunstomgroup.page.adddialog.IAddEntryToCustomGroup
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.ext.asDpToPx
import com.privovio.kotlinbackendlib.LongPolling.GetStockInstantDataLongPolling
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.model.PageType
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.SelectPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.CommonMethod
import com.privovio.module.FormatMethod
import com.privovio.module.customViews.RadiusTextView
import com.privovio.utils.LogEventController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements IAddEntryToCustomGroup, so the two overrides near the end turn an add-entry request
 * into a call on customGroupOperationViewModel.
 */
class StockPickingFragment : OldBaseFragment(), IAddEntryToCustomGroup {

    private val stockPickingViewModel: StockPickingViewModel by lazy {
        getViewModel()
    }

    /**
     * Because this is lazy, the member guid and token are read when the view model is first used,
     * not when the fragment is constructed.
     */
    private val customGroupOperationViewModel by lazy {
        getViewModel<CustomGroupOperationViewModel> {
            parametersOf(
                MemberApiParam(
                    AppSetting.APP_ID.value,
                    AuthManager.getSharedPreferenceManager().getMemberGuid(),
                    AuthManager.getSharedPreferenceManager().getMemberToken()
                ),
                StockSourceType.TW
            )
        }
    }

    /**
     * Filled by initTabs in StockPicking.allSetting order, so an index into allSetting is also an
     * index into this list; getIndex and the drawable helpers rely on that.
     */
    private var allTabs = mutableListOf<View>()
    /**
     * Stays null until a tab is first selected; onResume uses the null to decide whether to click
     * DAY_K, and changeStock throws while it is still null.
     */
    private var currentSelectedButton: View? = null
    /**
     * Polling ticks are sent to this fragment after casting it to the type that matches the
     * selected tab.
     */
    private var currentShowFragment: Fragment? = null
    /**
     * Set only in onViewCreated, and only when the activity intent has extras.
     */
    private lateinit var stockPickingTopView: MiddlePickUpDownTopView
    private var isNeedLock: Boolean = false
    private var page: PageType = PageType.BULL

    /**
     * At most one poller is kept; getStockInstantDataPolling cancels the old one before replacing
     * it.
     */
    private var stockPollingManager: GetStockInstantDataLongPolling? = null
    /**
     * Makes the first DAY_K selection log DAY_K_DEFAULT and every later one log DAY_K.
     */
    private var isFirstLoading = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_stock_picking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topLayout = requireView().findViewById<View>(R.id.stock_picking_topLayout).apply {
            TopLayoutView(this, requireActivity() as Activity).also {
                it.addBackButton()
                val middleTopView = layoutInflater.inflate(
                    R.layout.layout_stock_pick_top_middle_view, null
                )
                it.addMiddleView(
                    middleTopView
                )
                // The return leaves onViewCreated itself, since these lambdas are inline, so
                // without extras no tabs, lock state or observers are set up and
                // stockPickingTopView stays uninitialized.
                val stockList = requireActivity().intent.extras?.let { bundle ->
                    val stockList = bundle.getSerializable(BUNDLE_STOCK_LIST)
                    val position = bundle.getInt(BUNDLE_POSITION, 0)
                    // A missing page extra, or one that is not a PageType, falls back to BULL,
                    // which decides the rank layout in setGroupAndRank.
                    page = (bundle.getSerializable(BUNDLE_PAGE) as? PageType) ?: PageType.BULL
                    isNeedLock = bundle.getBoolean(BUNDLE_IS_NEED_LOCK, false)
                    MiddlePickUpDownTopView.StockListInfo(
                        stockList as ArrayList<String>,
                        position
                    )
                } ?: return

                // changeStock is passed as the callback, so moving to another stock in the list
                // restarts polling and rebuilds the fragment of the selected tab.
                stockPickingTopView = MiddlePickUpDownTopView(
                    contentView = middleTopView,
                    stockListInfo = stockList,
                    isShowHotetsTab = false
                ).apply {
                    setTitle(false)
                    setChangeFragmentMethod(this@StockPickingFragment::changeStock)
                }

                // The tabs have to exist before setLock or setNormal, because both walk allTabs to
                // attach click listeners.
                initTabs()
                if (isNeedLock)
                    setLock() else setNormal()

                observeDefaultSwitch()
                observerGroupNameAndRank()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling is restarted on every resume because onPause cancels it.
        getStockInstantDataPolling()
        val defaultStockPicking =
            requireActivity().intent.extras?.getSerializable(BUNDLE_DEFAULT_STOCK_PICKING) as? StockPicking
        val defaultSubTabPosition =
            requireActivity().intent.extras?.getInt(BUNDLE_DEFAULT_SUB_TAB)

        // With no default picking, the DAY_K tab is clicked only while no tab is selected, so later
        // resumes keep the chosen tab and its fragment.
        if (defaultStockPicking == null) {
            if (currentSelectedButton == null) allTabs[StockPicking.allSetting.indexOf(StockPicking.DAY_K)].performClick()
        } else {
            // The view model passes this on to observeDefaultSwitch, which highlights the tab and
            // then opens it at the given sub-tab; a missing sub-tab extra becomes 0.
            stockPickingViewModel.setDefaultPosition(
                defaultStockPicking,
                defaultSubTabPosition ?: 0
            )
        }
    }

    override fun onPause() {
        super.onPause()
        stockPollingManager?.cancelLongPolling()
    }

    /**
     * Each tab gets a background by position; with four settings, index 0 gets the first shape,
     * index 3 the last, and 1 and 2 the middle one. isLast is false for a single tab, so a lone
     * tab keeps its margins.
     */
    private fun initTabs() {
        val lastIndex = StockPicking.allSetting.size - 1
        // The value 1.asDpToPx() returns is the factor generateTabButton multiplies dp sizes by;
        // if it were 3, a width of 80 would become 240.
        val sub = 1.asDpToPx()
        StockPicking.allSetting.forEachIndexed { index, stockPicking ->
            generateTabButton(
                tabSetting = stockPicking,
                backgroundResId =
                if (index == 0) R.drawable.shape_picking_tab_unselected_first
                else if (index == lastIndex) R.drawable.shape_picking_tab_unselected_last
                else R.drawable.shape_picking_tab_unselected_middle,
                isLast = index != 0 && index == lastIndex,
                width = stockPicking.getWidth(),
                dpToPx = sub
            ).also {
                allTabs.add(it)
            }
        }
    }

    /**
     * In locked mode the lock title, the custom-add button and every tab except DAY_K open the
     * purchase page instead of their normal action.
     */
    private fun setLock() {
        setLockCustomAdd()
        setLockTabView()
        requireView().findViewById<TextView>(R.id.lock_title_touch_textView)
            ?.setOnClickListener {
                CommonMethod.goToPurchasePage(
                    requireContext(), ClickPurchasePageEventEnum.STOCK_COMM_KEY
                )
            }
        return
    }

    /**
     * The span covers only the first of the two leading spaces, so the lock icon takes that place
     * and the second space separates it from the text.
     */
    private fun setLockCustomAdd() {
        ImageSpan(
            requireContext(),
            R.drawable.icon_locker_3,
            ImageSpan.ALIGN_BASELINE
        ).let { imageSpan ->
            val spannableString = SpannableString("  自選")
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)
                ?.setText(spannableString)
        }
        requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)
            ?.setOnClickListener {
                CommonMethod.goToPurchasePage(
                    requireContext(), ClickPurchasePageEventEnum.STOCK_ADD_CUSTOM
                )
            }
    }

    /**
     * Only DAY_K gets the normal clickListener and has its lock icon hidden; the other tabs keep
     * the icon and open the purchase page with an event made from the tab title, or from an empty
     * string when the tag is not a StockPicking.
     */
    private fun setLockTabView() {
        allTabs.forEach {
            return@forEach if (it.tag == StockPicking.DAY_K) {
                it.findViewById<ImageView>(R.id.tab_lock_textView)?.visibility = View.GONE
                it.setOnClickListener(clickListener)
            } else {
                it.setOnClickListener {
                    ClickPurchasePageEventEnum
                        .fromString((it.tag as? StockPicking)?.getTitle() ?: "").let { fromString ->
                            CommonMethod.goToPurchasePage(requireContext(), fromString)
                        }
                }
            }
        }
    }

    /**
     * Hides the lock banner and gives every tab the normal clickListener and the custom-add button
     * its dialog.
     */
    private fun setNormal() {
        requireView().findViewById<ConstraintLayout>(R.id.lock_title_constrainLayout)
            ?.visibility = View.GONE

        setTabView()
        setCustomAdd()
        return
    }

    private fun setTabView() {
        allTabs.forEach {
            it.findViewById<ImageView>(R.id.tab_lock_textView)?.visibility = View.GONE
            it.setOnClickListener(clickListener)
        }
    }

    /**
     * Only these observers write the group name and rank texts; a null group name shows the
     * no_group_stock string, and the !! means each of these views must be in the layout.
     */
    private fun observerGroupNameAndRank() {
        stockPickingViewModel.getGroupName().observe(
            viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.group_class_textView)!!.text =
                    it ?: getString(R.string.no_group_stock)
            }
        )

        stockPickingViewModel.getBullRank().observe(
            viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.bull_rank_textView)!!.text = it
            }
        )

        stockPickingViewModel.getBearRank().observe(
            viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.bear_rank_textView)!!.text = it
            }
        )
    }

    /**
     * Called by the top view after the stock changes: polling is restarted for the new stock id,
     * then the tab already selected is rebuilt for it, so a tab must have been selected first.
     */
    private fun changeStock() {
        stockPollingManager?.cancelLongPolling()
        getStockInstantDataPolling()
        selectedFragment(currentSelectedButton ?: throw NullPointerException())
    }

    /**
     * Starts from a blank Fragment, which is what gets shown if no StockPicking value equals the
     * view's tag; otherwise the matching value builds the fragment for the current stock and lock
     * flag.
     */
    private fun selectedFragment(selectedView: View) {
        var selectedFragment = Fragment()
        if (selectedView.tag == StockPicking.DAY_K && isFirstLoading) {
            AnalyticAdapter.logEvent(SelectPageEventEnum.DAY_K_DEFAULT.event)
            isFirstLoading = false
        } else if (selectedView.tag == StockPicking.DAY_K) {
            AnalyticAdapter.logEvent(SelectPageEventEnum.DAY_K.event)
        }
        if (selectedView.tag == StockPicking.WEEK_K) { AnalyticAdapter.logEvent(SelectPageEventEnum.WEEK_K.event) }
        for (stockSetting in StockPicking.values()) {
            if (selectedView.tag != stockSetting) continue
            selectedFragment = stockSetting.createFragment(
                stockPickingTopView.getCurrentStockId(),
                isNeedLock
            )
            break
        }
        // The selection is recorded before the swap, so polling ticks go to the new fragment from
        // the next tick on.
        currentSelectedButton = selectedView
        currentShowFragment = selectedFragment
        changeFragment(selectedFragment)
        setGroupAndRank()
    }

    /**
     * Opens a tab chosen from outside with isNeedLock false; only DAY_K and WEEK_K take
     * subTabPosition, and other tabs ignore it. currentSelectedButton is not changed here, since
     * observeDefaultSwitch has already moved it.
     */
    internal fun autoGoToFragment(stockPicking: StockPicking, subTabPosition: Int) {
        LogEventController.logEvent("Dynamic", "stockPicking = ${stockPicking.getTitle()} subTabPosition = $subTabPosition")
        val fragment = when (stockPicking) {
            StockPicking.DAY_K -> {
                DailyKLineFragment.newInstance(
                    stockId = stockPickingTopView.getCurrentStockId(),
                    isNeedLock = false,
                    defaultSubTab = subTabPosition
                )
            }
            StockPicking.WEEK_K -> {
                WeeklyKLineFragment.newInstance(
                    stockId = stockPickingTopView.getCurrentStockId(),
                    isNeedLock = false,
                    defaultSubTab = subTabPosition
                )
            }
            else -> {
                stockPicking.createFragment(
                    stockPickingTopView.getCurrentStockId(),
                    false
                )
            }
        }

        currentShowFragment = fragment

        changeFragment(fragment)
        setGroupAndRank()
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the fragment state is saved, as can
     * happen from observer callbacks, at the cost that the change may not be restored with that
     * state.
     */
    private fun changeFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().let { transaction ->
            transaction.replace(R.id.stock_picking_switch_fragment_layout, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * BULL and BEAR each hide the other side's rank views and use the "/8名" suffix; CUSTOM, FORUM
     * and SEARCH_STOCK keep both sides with "(多)" and "(空)" labels. Other page types change
     * nothing, and the view model calls here only pass the stock id on, since the text is written
     * by the observers.
     */
    private fun setGroupAndRank() {
        val currentStockId = stockPickingTopView.getCurrentStockId()
        when (page) {
            PageType.BULL -> {
                requireView().findViewById<TextView>(R.id.bear_rank_textView)!!.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView)!!.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView)!!.text = "/8名"

                stockPickingViewModel.getBullRank(currentStockId)
            }
            PageType.BEAR -> {
                requireView().findViewById<TextView>(R.id.bull_rank_textView)!!.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView)!!.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView)!!.text = "/8名"

                stockPickingViewModel.getBearRank(currentStockId)
            }
            PageType.CUSTOM,
            PageType.FORUM,
            PageType.SEARCH_STOCK -> {
                requireView().findViewById<TextView>(R.id.bull_rank_unit_textView)!!.text = "(多)"
                requireView().findViewById<TextView>(R.id.bear_rank_unit_textView)!!.text = "(空)"

                stockPickingViewModel.getBearRank(currentStockId)
                stockPickingViewModel.getBullRank(currentStockId)
            }
            else -> {
            }
        }
    }

    /**
     * Each call replaces the poller; on every tick only the FIFTH_ORDER, TREND and DAY_K tabs
     * forward the result to their fragment, while the price header is updated whatever tab is
     * selected.
     */
    internal fun getStockInstantDataPolling() {
        stockPollingManager?.cancelLongPolling()
        stockPollingManager = GetStockInstantDataLongPolling().also {
            it.onNewTick = LongPollingUpdateManager(
                context = requireContext(),
                action = { result: StockInstantDataResponse ->
                    when (currentSelectedButton?.tag) {
                        StockPicking.FIFTH_ORDER ->
                            (currentShowFragment as? FifthOrderFragment)?.onReceive(result)
                        StockPicking.TREND ->
                            (currentShowFragment as? TrendFragment)?.onReceive(result)
                        StockPicking.DAY_K ->
                            (currentShowFragment as? DailyKLineFragment)?.onReceive(result)
                    }
                    val dealPriceTextView =
                        requireView().findViewById<TextView>(R.id.deal_price_textView)
                    if (dealPriceTextView != null) {
                        // The price is first coloured from the response's close price, and then,
                        // when chart data exists, coloured again from the last chart point's close
                        // price, so that second colouring wins.
                        FormatMethod.setPriceColor(
                            dealPriceTextView,
                            closePrice = result.getClosePrice().toDouble(),
                            refPrice = result.getRefPrice().toDouble(),
                            upLimitPrice = result.getLimitUp().toDouble(),
                            downLimitPrice = result.getLimitDown().toDouble()
                        )
                        requireView().findViewById<ImageView>(R.id.up_down_icon_imageView)?.also {
                            it.setImageResource(
                                FormatMethod.getUpDownImageResource(
                                    result.getClosePrice().toDouble(),
                                    result.getRefPrice().toDouble()
                                )
                            )
                        }
                        requireView().findViewById<TextView>(R.id.price_rate_change_textView)
                            ?.also {
                                FormatMethod.setUpDownColor(
                                    it,
                                    result.getClosePrice().toDouble(), result.getRefPrice().toDouble()
                                )
                                // String.format uses the default locale; for example, a change of
                                // -0.5 and a quote change of -1.2 give "-0.50(-1.20%)" with a dot
                                // separator.
                                it.text =
                                    String.format(
                                        "%.2f(%.2f%%)",
                                        result.getPriceChange().toDouble(),
                                        result.getQuoteChange().toDouble()
                                    )
                                // When the chart data is null or empty the second colouring is
                                // skipped, and the colour from the close price stays.
                                if (result.getChartData() != null
                                    && result.getChartData()?.size != 0) {
                                    requireView().findViewById<TextView>(R.id.deal_price_textView)
                                        ?.also {
                                            FormatMethod.setPriceColor(
                                                it,
                                                result.getChartData()?.last()?.getClosePrice() ?: 0.0,
                                                result.getRefPrice().toDouble(),
                                                result.getLimitUp().toDouble(),
                                                result.getLimitDown().toDouble()
                                            )
                                        }
                                }
                            }
                    }
                }
            )
            // Polls the stock now shown in the top view, so a later stock change has to restart
            // polling, as changeStock does.
            stockPickingTopView.let { stockPickingTopView ->
                it.startPolling(stockPickingTopView.getCurrentStockId())
            }
        }
    }

    // -------- Tab Button ------------//
    private fun generateTabButton(
        tabSetting: StockPicking,
        width: Int,
        dpToPx: Int,
        backgroundResId: Int,
        isLast: Boolean
    ): View {
        // The container is passed only so the view gets LinearLayout.LayoutParams; attachToRoot is
        // false because the view is added by hand further down.
        val tabView = layoutInflater.inflate(
            R.layout.layout_picking_tabbutton,
            requireView().findViewById(R.id.stock_picking_tabContainer),
            false
        )
        tabView.findViewById<TextView>(R.id.tab_title_textView).text = tabSetting.getTitle()
        val params = tabView.layoutParams as? LinearLayout.LayoutParams
        // Every tab but the last gets a top and right margin of one dp each, scaled by dpToPx; the
        // last tab gets none.
        if (!isLast) {
            params?.setMargins(
                0,
                TOP_MARGIN * dpToPx,
                RIGHT_MARGIN * dpToPx, 0
            )
        }
        params?.width = dpToPx * width
        // The StockPicking tag is how clicks, polling, getIndex and selectedFragment tell tabs
        // apart.
        tabView.tag = tabSetting
        tabView.layoutParams = params
        tabView.setBackgroundResource(backgroundResId)

        requireView().findViewById<LinearLayout>(R.id.stock_picking_tabContainer).addView(tabView)
        return tabView
    }

    /**
     * A click on the tab already selected is ignored; otherwise the old tab gets its unselected
     * shape back, the new one is highlighted and shown, and triggerOnTick asks the poller for a
     * tick for the new fragment.
     */
    private val clickListener = View.OnClickListener {
        if (currentSelectedButton == it) return@OnClickListener
        currentSelectedButton?.setBackgroundResource(
            getTabUnSelectedDrawableResId(getIndex(currentSelectedButton?.tag))
        )
        it.setBackgroundResource(getTabSelectedDrawableResId(getIndex(it.tag)))
        selectedFragment(it)
        stockPollingManager?.triggerOnTick()
    }

    /**
     * Linear search over allTabs; returns -1 when there are no tabs or no tab has this tag, which
     * the drawable helpers then map to the middle shape.
     */
    internal fun getIndex(tag: Any?): Int {
        if (allTabs.size == 0) return -1
        allTabs.forEachIndexed { index, view ->
            if (view.tag == tag) return index
        }
        return -1
    }

    /**
     * With five tabs, index 0 gives the first shape, 4 the last and 1 to 3 the middle; with a
     * single tab index 0 matches the first branch before the last one, and -1 means there are no
     * tabs.
     */
    internal fun getTabSelectedDrawableResId(index: Int): Int {
        if (allTabs.size == 0) return -1
        return when (index) {
            0 -> R.drawable.shape_picking_tab_selected_first
            allTabs.size - 1 -> R.drawable.shape_picking_tab_selected_last
            else -> R.drawable.shape_picking_tab_selected_middle
        }
    }

    internal fun getTabUnSelectedDrawableResId(index: Int): Int {
        if (allTabs.size == 0) return -1
        return when (index) {
            0 -> R.drawable.shape_picking_tab_unselected_first
            allTabs.size - 1 -> R.drawable.shape_picking_tab_unselected_last
            else -> R.drawable.shape_picking_tab_unselected_middle
        }
    }

    /**
     * Moves the highlight to the tab the view model names without calling selectedFragment; that
     * value must be in StockPicking.allSetting, since its index is used straight on allTabs.
     */
    private fun observeDefaultSwitch() {
        stockPickingViewModel.getDefaultStockPicking().observe(viewLifecycleOwner, { defaultTabPosition ->
            LogEventController.logEvent("Dynamic", "observe defaultTabPosition $defaultTabPosition")
            val index = StockPicking.allSetting.indexOf(defaultTabPosition)
            val view = allTabs[index]
            currentSelectedButton?.setBackgroundResource(
                getTabUnSelectedDrawableResId(getIndex(currentSelectedButton?.tag))
            )
            currentSelectedButton = view
            view.setBackgroundResource(getTabSelectedDrawableResId(getIndex(view.tag)))

            // From the sixth tab onward the scroll view is moved fully right; posting it runs the
            // scroll after the pending layout.
            if (index >= 5) {
                requireView().findViewById<HorizontalScrollView>(R.id.stock_picking_tab_scrollerView)
                    .post(
                        Runnable {
                            requireView().findViewById<HorizontalScrollView>(R.id.stock_picking_tab_scrollerView)
                                .fullScroll(View.FOCUS_RIGHT)
                        }
                    )
            }

            // Removing old observers first leaves a single sub-tab observer, holding the newest
            // defaultTabPosition; without this, earlier observers would also fire and open their
            // own tabs.
            stockPickingViewModel.getDefaultSubTabPosition().removeObservers(viewLifecycleOwner)
            stockPickingViewModel.getDefaultSubTabPosition()
                .observe(viewLifecycleOwner, { subTabPosition ->
                    LogEventController.logEvent("Dynamic", "observe subTabPosition = $subTabPosition")
                    // Polling is restarted before the fragment is swapped, so the new fragment
                    // gets ticks for the current stock.
                    stockPollingManager?.cancelLongPolling()
                    stockPollingManager?.triggerOnTick()
                    getStockInstantDataPolling()
                    autoGoToFragment(defaultTabPosition, subTabPosition)
                })
        })
    }

    /**
     * Opens the add-to-group dialog for the stock shown in the top view, with position 0 and docId
     * -1.
     */
    private fun setCustomAdd() {
        requireView().findViewById<RadiusTextView>(R.id.add_custom_group_button)
            ?.setOnClickListener {
                AnalyticAdapter.logEvent(SelectPageEventEnum.ADD_CUSTOM_GROUP.event)
                AddEntryDialogFragment.Factory().getAddStockDialogFragment(
                    isFromParameter = false, /* 設定是否要用參數的值來賦值 */
                    stockId = stockPickingTopView.getCurrentStockId(),
                    stockName = stockPickingTopView.getCurrentStockName(),
                    position = 0,
                    docId = -1
                ).show(parentFragmentManager, "AddEntryDialogFragment")
            }
    }

    /**
     * Only docNo and commKey are passed on; the history flag, name and market type are not used.
     */
    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: Int,
        commKey: String,
        commName: String,
        marketType: Int
    ) { customGroupOperationViewModel.addStockInGroup(docNo, commKey) }

    /**
     * Returns the group list the view model holds now, or an empty list while it has no value yet.
     */
    override fun getCustomGroupData(): List<CustomGroupData> = customGroupOperationViewModel.getGroupData().value ?: listOf()

    /**
     * The fragment reads these keys from its activity's intent extras, not from its own arguments,
     * so the bundles below must become the activity's extras.
     */
    companion object {
        private const val BUNDLE_STOCK_LIST = "stockList"
        private const val BUNDLE_POSITION = "position"
        private const val BUNDLE_PAGE = "page"

        private const val BUNDLE_DEFAULT_STOCK_PICKING = "defaultStockPicking"
        private const val BUNDLE_DEFAULT_SUB_TAB = "defaultSubTabPosition"
        private const val BUNDLE_IS_NEED_LOCK = "need_lock"

        // Tab margins in dp
        private const val TOP_MARGIN = 1
        private const val RIGHT_MARGIN = 1

        // Without a default picking, onResume falls back to clicking the DAY_K tab.
        fun createBundle(
            commKeyList: ArrayList<String>,
            position: Int,
            isNeedLock: Boolean,
            pageType: PageType
        ) = Bundle().apply {
            putSerializable(BUNDLE_STOCK_LIST, commKeyList)
            putInt(BUNDLE_POSITION, position)
            putBoolean(BUNDLE_IS_NEED_LOCK, isNeedLock)
            putSerializable(BUNDLE_PAGE, pageType)
        }

        // Also stores a starting tab and sub-tab, which onResume hands to the view model so
        // observeDefaultSwitch can open them.
        fun createBundle(
            commKeyList: ArrayList<String>,
            position: Int,
            isNeedLock: Boolean,
            pageType: PageType,
            stockPicking: StockPicking,
            defaultSubTabPosition: Int
        ) = Bundle().apply {
            putSerializable(BUNDLE_STOCK_LIST, commKeyList)
            putInt(BUNDLE_POSITION, position)
            putBoolean(BUNDLE_IS_NEED_LOCK, isNeedLock)
            putSerializable(BUNDLE_PAGE, pageType)
            putSerializable(BUNDLE_DEFAULT_STOCK_PICKING, stockPicking)
            putInt(BUNDLE_DEFAULT_SUB_TAB, defaultSubTabPosition)

            LogEventController.logEvent("Dynamic", "bundle stockPicking = $stockPicking defaultSubTabPosition = $defaultSubTabPosition")
        }
    }
}
