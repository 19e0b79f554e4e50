/*
 * Shows bull and bear stock lists as two swipeable pages under a top bar with filter and search
 * buttons, a line of active filter conditions, and a ticker that alternates between the TWA00 and
 * TWC00 index changes. onViewCreated wires the index observer, the top bar and the tab/pager pair
 * in that order. onResume subscribes to both index keys, starts the ticker loop and checks the
 * trial-expiry flag; onPause stops the loop and unsubscribes. Index updates only rebuild two
 * cached PollingShowData values, and the ticker reads one of them every 1.5 seconds. Tab selection
 * and a confirmed filter result both rebuild the condition line for the current page.
 */
package com.privovio.daniel.main.bearbullpage

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.indexpicking.MarketFragment
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.bearbullpage.selectedstock.BearFragment
import com.privovio.daniel.main.bearbullpage.selectedstock.BullFragment
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.StockInfo
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.utils.CustomGroupIntentHelper
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.viewModel.IndexViewModel
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BullBearViewPagerFragment : OldBaseFragment() {
    companion object {
        private const val TWA00 = "TWA00"
        private const val TWC00 = "TWC00"
        private const val SEARCH_ACTION = 800
        /**
         * BULL and BEAR serve as pager positions and as pageType.mPageIndex values, so
         * fragmentList must keep the bull page at 0 and the bear page at 1 for position-based
         * checks to match.
         */
        private const val BULL = 0
        private const val BEAR = 1
        /* 點擊按鈕前往設定頁面 */
        private const val REQUEST_CODE_CLICK_FILTER_BUTTON = 1
        private const val KEY_INIT_TAB_POSITION = "KEY_INIT_POSITION"

        /**
         * The start tab goes into the arguments bundle, so it is still there when the fragment is
         * recreated; onViewCreated reads it back.
         */
        fun newInstance(initPosition: Int = BULL): BullBearViewPagerFragment =
            BullBearViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_INIT_TAB_POSITION, initPosition)
                }
            }
    }

    /**
     * Obtained through Koin's sharedViewModel, so the instance is scoped to the host activity
     * rather than to this fragment.
     */
    private val indexViewModel: IndexViewModel by sharedViewModel()
    private val sharedPreferenceManager: SharedPreferenceManager by inject()


    private var bearBullTopLayout: TopLayoutView? = null

    var bullBearViewPagerAdapter: BullBearViewPagerAdapter? = null
    /**
     * Assigned in initTabLayoutAndViewPager and indexed by the pager's current position in the tab
     * listener, the filter click listener and the page-type checks.
     */
    private lateinit var fragmentList: List<StockListBaseFragment<StockData>>
    /**
     * True from onPause until the next onResume; it ends the ticker loop and keeps the expiry
     * dialog from showing while off screen.
     */
    private var isNotOnScreen = false

    // 上方指數資訊 Variable
    private var indexPriceChangeData = PollingShowData(SpannableStringBuilder(), R.drawable.index_value_zero_background)
    /**
     * Both cached entries start with empty text and the zero background, so the ticker shows a
     * blank neutral badge until the first index update arrives.
     */
    private var otcPriceChangeData = PollingShowData(SpannableStringBuilder(), R.drawable.index_value_zero_background)

    /**
     * Runs the ticker steps on the main thread; onPause drops every pending step by clearing all
     * of its callbacks.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * True while the ticker shows TWA00 and false while it shows TWC00; it also picks the tab that
     * the market page opens on.
     */
    private var isNowIndex = true


    private var isBull = true

    private var isFirstGoToBearPage = true

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_switch_tab_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 when the key is missing, and a null arguments bundle also falls back to
        // BULL, so the bull page is the default.
        val initPosition = arguments?.getInt(KEY_INIT_TAB_POSITION) ?: BULL //帶入的參數,如果沒有帶入的話就設為預設值０
        isBull = initPosition == BULL

        setObserver()
        initTopLayout()
        initTabLayoutAndViewPager(initPosition)

        LogHelper.logEvent(MainPageEventEnum.SELECT_STOCK.event)
    }

    override fun onResume() {
        // Cleared before the ticker and the auth check run below, because both return early while
        // this flag is set.
        isNotOnScreen = false
        super.onResume()
        subscribeData()
        changeText()
        checkIsNeedToChangeAuthStatus()
    }

    override fun onPause() {
        isNotOnScreen = true
        uiHandler.removeCallbacksAndMessages(null)
        super.onPause()
        unSubscribeData()
    }

    private fun subscribeData() {
        indexViewModel.subscribe(listOf(TWA00, TWC00))
    }

    private fun unSubscribeData() {
        indexViewModel.unsubscribe()
    }

    /**
     * Each emission is matched by commKey and other keys are ignored; a null change is stored as
     * 0.0, giving the flat badge. Only the caches change here; the visible text updates on the
     * next ticker step.
     */
    private fun setObserver() {
        // 訂閱指數
        indexViewModel.indices.observe(this.viewLifecycleOwner) {
            it.forEach { index ->
                when (index.commKey) {
                    TWA00 -> index.change?.let { priceChange ->
                        setPriceChangeValue(priceChange, true)
                    } ?: setPriceChangeValue(0.0, true)
                    TWC00 -> index.change?.let { priceChange ->
                        setPriceChangeValue(priceChange, false)
                    } ?: setPriceChangeValue(0.0, false)
                }
            }
        }
    }


    private fun initTopLayout() {
        // view!! requires this to run after onCreateView has returned a view, which holds because
        // it is called from onViewCreated.
        bearBullTopLayout = TopLayoutView(view!!.findViewById(R.id.switch_top_layout), activity as Activity).apply {
            /* 新增右邊第一個ImageView的設定 */
            newImageView(requireContext()).let {
                it.setImageResource(R.drawable.btn_filter)
                it.setOnClickListener(mConditionClickListener)
                addRightView(it)
            }

            /* 按下右邊第二個按鈕事件:搜尋 */
            newImageView(requireContext()).let {
                it.setImageResource(R.drawable.btn_search)
                it.setOnClickListener {
                    LogHelper.logEvent(SelectedStockPageEventEnum.GO_TO_SEARCH.event)
                    // Launched with request code 0, which onActivityResult does not handle, so any
                    // result from search is ignored.
                    CustomGroupIntentHelper.startSearchActivity(this@BullBearViewPagerFragment, 0)
                }
                addRightSecondView(it)
            }
        }


        //判斷是否為第一次開起app並設定提示圖示的顯示
        if (sharedPreferenceManager.isFirstStartApp()) {
            view!!.findViewById<ImageView>(R.id.circle_highLight_imageView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.circle_highLight_imageView).visibility = View.GONE
        }


        view!!.findViewById<TextSwitcher>(R.id.market_go_button).setOnClickListener {
            val param: ArrayList<StockInfo> = arrayListOf(
                    StockInfo().apply {
                        commKey = TWA00
                        commName = "加權指數"
                    },
                    StockInfo().apply {
                        commKey = TWC00
                        commName = "OTC指數"
                    }
            )
            // The market page opens on whichever index the ticker is showing at the moment of the
            // tap.
            val initPosition = if (isNowIndex) MarketFragment.INDEX_ALL else MarketFragment.INDEX_OTC
            val bundle = MarketFragment.createBundle(param, initPosition)
            LogHelper.logEvent(SelectedStockPageEventEnum.GO_TO_INDEX.event)
            startActivity(LoadFragmentActivity.createIntent(requireContext(), MarketFragment::class.java, bundle))
        }

        //淡入處理
        val inAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_slide_in_from_bottom)
        //淡出處理
        val outAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_slide_out_to_top)

        view!!.findViewById<TextSwitcher>(R.id.market_go_button).apply {
            this.inAnimation = inAnimation
            this.outAnimation = outAnimation
            // The factory builds the two child views that the switcher alternates between; setText
            // and setCurrentText in setCurrentInternationalShowString write to those views.
            setFactory(CustomFactory(requireContext()))
        }

        // All three condition views share the filter button's listener, so a tap anywhere on the
        // condition strip opens the filter settings.
        view?.findViewById<HorizontalScrollView>(R.id.condition_title_textView)?.setOnClickListener(mConditionClickListener)
        view?.findViewById<LinearLayout>(R.id.condition_container_layout)?.setOnClickListener(mConditionClickListener)
        view?.findViewById<TextView>(R.id.condition_textView)?.setOnClickListener(mConditionClickListener)
    }

    /**
     * Builds each of the TextSwitcher's two children as a single-line, 13-size, white, centered
     * TextView that fills the switcher.
     */
    class CustomFactory(val context: Context) : ViewSwitcher.ViewFactory {
        override fun makeView(): View {
            val myText = TextView(context)
            myText.isSingleLine = true
            myText.textSize = 13f
            myText.setTextColor(Color.WHITE)
            myText.gravity = Gravity.CENTER //placing the text in the center of the TextSwitcher

            myText.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
            return myText
        }
    }

    private fun initTabLayoutAndViewPager(initPosition: Int) {
        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.switch_viewPager))

        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(selectedTab: TabLayout.Tab) {
            }

            override fun onTabUnselected(unSelectedTab: TabLayout.Tab) {
            }

            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                /* 選取紅色時 tablayout 底部線條為紅色 */
                when (fragmentList[selectedTab.position].pageType.mPageIndex) {
                    BULL -> {
                        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).setSelectedTabIndicatorColor(ColorCollection.GENERAL_RED)
                        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).setTabTextColors(ColorCollection.TAB_UNSELECTED_COLOR, ColorCollection.GENERAL_RED)
                        refreshConditionText(BULL)
                    }
                    BEAR -> {
                        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).setSelectedTabIndicatorColor(ColorCollection.GENERAL_GREEN)
                        view!!.findViewById<TabLayout>(R.id.switch_tabLayout).setTabTextColors(ColorCollection.TAB_UNSELECTED_COLOR, ColorCollection.GENERAL_GREEN)
                        refreshConditionText(BEAR)
                    }
                }
            }
        })

        view!!.findViewById<ViewPager>(R.id.switch_viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Analytics here uses the raw position, which matches BULL and BEAR only because of
            // the list order below.
            override fun onPageSelected(position: Int) {
                when (position) {
                    BULL -> LogHelper.logEvent(SelectedStockPageEventEnum.BULL.event)
                    BEAR -> LogHelper.logEvent(SelectedStockPageEventEnum.BEAR.event)
                }
            }
        })

        // The order here fixes which page sits at position 0 and which at 1.
        fragmentList = mutableListOf(
                BullFragment.getInstance(),
                BearFragment.newInstance()
        )
        // The adapter receives one entry per page with its type index and localized title, in list
        // order.
        bullBearViewPagerAdapter = BullBearViewPagerAdapter(childFragmentManager, fragmentList.map {
            BullBearViewPagerAdapter.BullBearParam(it.pageType.mPageIndex, getString(it.titleResourceId))
        })

        view!!.findViewById<ViewPager>(R.id.switch_viewPager).adapter = bullBearViewPagerAdapter
        view!!.findViewById<ViewPager>(R.id.switch_viewPager).setCurrentItem(initPosition, true)
    }

    private val mConditionClickListener = View.OnClickListener {
        view!!.findViewById<ImageView>(R.id.circle_highLight_imageView).visibility = View.GONE
        sharedPreferenceManager.setFirstStartApp(false)

        // The page type of the current item decides both the MainFunEnum and the index passed to
        // the settings page.
        val mfe = if (fragmentList[view!!.findViewById<ViewPager>(R.id.switch_viewPager).currentItem].pageType.mPageIndex == BULL) {
            MainFunEnum.SelectBull
        } else {
            MainFunEnum.SelectBear
        }
        val bundle = BearBullFilterSettingFragment.createBundle(fragmentList[view!!.findViewById<ViewPager>(R.id.switch_viewPager).currentItem].pageType.mPageIndex, mfe, null)
        LogHelper.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER.event)
        // The result comes back through onActivityResult under REQUEST_CODE_CLICK_FILTER_BUTTON.
        startActivityForResult(LoadFragmentActivity.createIntent(requireContext(), BearBullFilterSettingFragment::class.java, bundle), REQUEST_CODE_CLICK_FILTER_BUTTON)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            /* 從濾網設定頁返回後，列表捲回頂部並更新條件文字 */
            (requestCode == REQUEST_CODE_CLICK_FILTER_BUTTON && resultCode == BearBullFilterSettingFragment.RESULT_FILTER_CONFIRM) -> {
                // Only a confirmed result acts: the current page is flagged to scroll to the top,
                // and a page that is not a StockListBaseFragment is skipped by the safe cast.
                view!!.findViewById<ViewPager>(R.id.switch_viewPager).currentItem.let { currentItem ->
                    (bullBearViewPagerAdapter?.getItem(currentItem) as? StockListBaseFragment<*>)?.needScrollToTop = true
                    // The pager position is passed as the page type, which works because position
                    // and type are equal for both pages.
                    refreshConditionText(currentItem)
                }
            }
        }
    }

    // 每1.5秒輪流顯示大盤與OTC的漲跌
    private fun changeText() {
        // Each step shows the other index: with isNowIndex true, the OTC data is passed with
        // false, so the switcher animates to OTC and isNowIndex flips; 1.5 seconds later the TWA00
        // data follows.
        val currentInternationalName = isNowIndex.not()
        if (isNowIndex)
            setCurrentInternationalShowString(currentInternationalName, otcPriceChangeData.showValue, otcPriceChangeData.showBackgroundResId)
        else
            setCurrentInternationalShowString(currentInternationalName, indexPriceChangeData.showValue, indexPriceChangeData.showBackgroundResId)

        uiHandler.postDelayed({
            // The loop ends once onPause has removed this callback and set isNotOnScreen.
            // onResume restarts it through changeText.
            if (isNotOnScreen) return@postDelayed
            changeText()
        }, 1500L)
    }


    private fun setPriceChangeValue(priceChange: Double, isIndex: Boolean) {
        // For example, a TWA00 change of -3.2 produces the title, a smaller ▼ and the value
        // formatted by twoPointFloatFormat, on the down background.
        val showValue = generaterPollingSpannableStringBuilder(getInternationalTitle(isIndex), priceChange)
        val backgroundResId = when {
            priceChange > 0 -> R.drawable.index_value_up_background
            priceChange == 0.0 -> R.drawable.index_value_zero_background
            else -> R.drawable.index_value_down_background
        }

        if (isIndex)
            indexPriceChangeData = PollingShowData(showValue, backgroundResId)
        else
            otcPriceChangeData = PollingShowData(showValue, backgroundResId)
    }

    data class PollingShowData(val showValue: SpannableStringBuilder, @DrawableRes val showBackgroundResId: Int)

    /**
     * Positive values get a ▲ and negative values a ▼, each at 75% size; SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the number appended after it at full size. Zero gets no arrow and only the title's
     * trailing space.
     */
    private fun generaterPollingSpannableStringBuilder(title: String, value: Double): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append("$title ")
            when {
                value > 0 -> {
                    append("▲", RelativeSizeSpan(0.75f), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${getString(R.string.twoPointFloatFormat, value)}")
                }
                value == 0.0 -> append("${getString(R.string.twoPointFloatFormat, value)}")
                else -> {
                    append("▼", RelativeSizeSpan(0.75f), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ${getString(R.string.twoPointFloatFormat, value)}")
                }
            }
        }
    }


    private fun setCurrentInternationalShowString(isIndex: Boolean, showString: CharSequence, @DrawableRes backgroundResId: Int) {
        // When the requested index is already showing, setCurrentText replaces the text without
        // animation. Otherwise setText runs the in and out animations and isNowIndex takes the new
        // value. changeText always passes the opposite index, so its steps take the animated
        // branch.
        if (isNowIndex == isIndex) {
            view!!.findViewById<TextSwitcher>(R.id.market_go_button).setCurrentText(showString)
            view!!.findViewById<TextSwitcher>(R.id.market_go_button).setBackgroundResource(backgroundResId)
        } else {
            isNowIndex = isIndex
            view!!.findViewById<TextSwitcher>(R.id.market_go_button).setText(showString)
            view!!.findViewById<TextSwitcher>(R.id.market_go_button).setBackgroundResource(backgroundResId)
        }
    }

    /**
     * Joins the showText of each enabled condition with "＋", in the order of the AppSetting list.
     * Any position other than BULL is treated as bear. For example, conditions A, B and C with B
     * switched off give the text for A＋C; with none enabled, the no-condition text is shown
     * instead.
     */
    private fun refreshConditionText(position: Int) {
        val userFilterList: UserFilterList
        val conditions: ArrayList<FilterCondition>

        if (position == BULL) {
            userFilterList = FilterConditionModule.getUserFilterList(false, MainFunEnum.SelectBull)
            conditions = AppSetting.bullCondition
        } else {
            userFilterList = FilterConditionModule.getUserFilterList(false, MainFunEnum.SelectBear)
            conditions = AppSetting.bearCondition
        }

        var useNoCondition = true
        StringBuilder().apply {
            conditions.forEach { condition ->
                if (userFilterList.allConditions!![condition.value] == "0") return@forEach
                // Conditions listed in notShowCondition never appear in the text, even when they
                // are enabled.
                if (AppSetting.notShowCondition.containsKey(condition.value)) return@forEach
                if (!useNoCondition) {
                    append("＋")
                }
                append(condition.showText)
                useNoCondition = false
            }
        }.let { filterStringBuilder ->
            if (useNoCondition) {
                view?.findViewById<TextView>(R.id.condition_textView)?.text = "條件：無"
            } else {
                view?.findViewById<TextView>(R.id.condition_textView)?.text = "條件：$filterStringBuilder"
            }
        }
    }

    /**
     * Acts only when the stored flag is set and the fragment is on screen. It downgrades the
     * account to FREE and clears the flag, so the dialog shows once; while off screen the flag
     * stays set, so the next onResume tries again.
     */
    fun checkIsNeedToChangeAuthStatus() {
        bullBearViewPagerAdapter?.count
        if (sharedPreferenceManager.isNeedToChangeAuthStatus()) {
            if (isNotOnScreen) return
            AuthManager.updateAuth(AuthManager.AuthStatus.FREE, "-")
            sharedPreferenceManager.setNeedToChangeAuthStatus(false)

            val freeDialog = AlertDialog
                    .Builder(requireContext())
                    .setTitle("您的專業版試用期限已到期")
                    .setMessage("升級專業版，解鎖完整股票清單與篩選功能")
                    .setPositiveButton("升級專業版") { _, _ ->
                        CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.FREE_TRIAL_END)
                    }
                    .setNegativeButton("之後再升級") { _, _ ->

                    }
                    .create()
            freeDialog.show()
            // AlertDialog creates its buttons during show(), so the negative button's color can
            // only be set after that call.
            freeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorCollection.DIALOG_NEGATIVE_BUTTON)

            LogHelper.logEvent(MainPageEventEnum.FREE_END.event)
        }
    }

    /**
     * Gives the label that generaterPollingSpannableStringBuilder puts in front of each ticker
     * value.
     */
    private fun getInternationalTitle(isIndex: Boolean): String {
        return if (isIndex) "大盤" else "OTC"
    }
}
