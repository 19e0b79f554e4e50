/*
 * Hosts two stock-list pages, bull at position 0 and bear at position 1, in a ViewPager tied to a
 * TabLayout. A top bar holds filter and search buttons and a TextSwitcher that alternates between
 * the price change of two market indices. While the fragment is resumed, a long-polling client
 * sends ticks for both index keys. Each tick becomes a styled string and background kept in a
 * PollingShowData field, and a 1500 ms main-thread loop in changeText shows whichever one is next.
 * onAttach must build the tick callback before onResume starts polling, and onPause cancels both
 * polling and the loop. Returning from the filter screen rebuilds the condition label, and each
 * resume may show a one-time trial-expired dialog.
 */
package com.privovio.apptemplate.main.bearbullpage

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
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.viewpager.widget.ViewPager

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.indexpicking.MarketFragment
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.main.bearbullpage.selectedstock.BearFragment
import com.privovio.apptemplate.main.bearbullpage.selectedstock.BullFragment
import com.privovio.apptemplate.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.apptemplate.main.customgroup.singlecustomgroup.GoToSinglePage
import com.privovio.apptemplate.main.stocklistbase.StockListBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.cunstomgroup.model.search.room.StockSourceType
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.kotlinbackendlib.LongPolling.GetIndexTickInfoLongPolling
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.model.StockData
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.ColorCollection
import com.privovio.module.CommonMethod
import com.privovio.module.FilterConditionModule
import com.privovio.module.SharedPreferenceManager
import com.google.android.material.tabs.TabLayout

import org.koin.android.ext.android.inject

class BullBearViewPagerFragment : OldBaseFragment() {

    /**
     * Filled in initTabLayoutAndViewPager in bull, bear order. The filter click and the tab
     * listener use the pager or tab position as an index into this list, so its order must match
     * the adapter's.
     */
    private lateinit var fragmentList: List<StockListBaseFragment<StockData>>

    /**
     * Null until initTabLayoutAndViewPager runs. onActivityResult reads the visible page back
     * through getItem.
     */
    var bullBearViewPagerAdapter: BullBearViewPagerAdapter? = null

    // 加權指數與櫃買指數的 polling 代碼
    private val indexCommKey = "TWA00"
    /**
     * In onCheckResponse, only indexCommKey is matched explicitly, and any other commKey is
     * treated as the OTC tick.
     */
    private val otcCommKey = "TWC00"

    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    /**
     * Both entries start with empty text and the zero background, so the switcher shows a blank
     * neutral label until the first tick for that index arrives.
     */
    private var indexPriceChangeData = PollingShowData(SpannableStringBuilder(), R.drawable.index_value_zero_background)
    private var otcPriceChangeData = PollingShowData(SpannableStringBuilder(), R.drawable.index_value_zero_background)
    /**
     * Replaced by a new instance on every onResume and cancelled in onPause.
     */
    private var indexLongPollingManager: GetIndexTickInfoLongPolling? = null
    /**
     * Assigned in onAttach, which Android runs before onResume, where setPollingManagerAndStart
     * registers it.
     */
    private lateinit var indexLongPollingOnServiceResult: SimpleImplOnServiceResult<TickInfoSet>
    /**
     * Carries only the changeText loop, so onPause can clear it with
     * removeCallbacksAndMessages(null).
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * True while the switcher shows the index rather than OTC. It also picks the default tab when
     * the market page is opened.
     */
    private var isNowIndex = true
    /**
     * Set to true in onPause and to false at the start of onResume. It stops the changeText loop
     * and defers the auth dialog.
     */
    private var isNotOnScreen = false

    private var bearBullTopLayout: TopLayoutView? = null

    /**
     * Decides whether the filter screen opens for SelectBull or SelectBear. It is set from the
     * start position and then by tab selection.
     */
    private var isBull: Boolean = true
    private var isFirstGoToBearPage: Boolean = true


    /**
     * Shared by the filter icon and the three condition views. The first tap clears the
     * first-start flag, so the highlight ring stays hidden on later launches. The result comes
     * back in onActivityResult under request code 1.
     */
    private val mConditionClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val highLightView = requireView().findViewById<View>(R.id.circle_highLight_imageView)
            highLightView.visibility = View.GONE
            sharedPreferenceManager.setFirstStartApp(false)

            val mainFunEnum = when(isBull) {
                true -> MainFunEnum.SelectBull
                else -> MainFunEnum.SelectBear
            }

            // The page is found by using the pager's currentItem as an index into fragmentList.
            val currentVisiblePage = fragmentList[requireView().findViewById<ViewPager>(R.id.switch_viewPager).currentItem]
            val bundle = BearBullFilterSettingFragment.createBundle(
                currentVisiblePage.pageType.mPageIndex,
                mainFunEnum,
                null
            )
            AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER.event)
            startActivityForResult(LoadFragmentActivity.createIntent(requireContext(),
                BearBullFilterSettingFragment::class.java,
                bundle
            ), REQUEST_CODE_CLICK_FILTER_BUTTON)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_switch_tab_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument defaults to 0, the bull page. Any other value makes isBull false.
        val initPosition = arguments?.getInt(KEY_INIT_TAB_POSITION) ?: 0
        // Set here so the filter button opens the right mode even before any tab-selection
        // callback has run.
        isBull = initPosition == 0
        initTopLayout()
        initTabLayoutAndViewPager(initPosition)
        AnalyticAdapter.logEvent(MainPageEventEnum.SELECT_STOCK.event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is built here rather than in onResume, so it exists before
        // setPollingManagerAndStart registers it. Each tick only stores new display data, and the
        // switcher picks it up on its next cycle.
        indexLongPollingOnServiceResult = object : SimpleImplOnServiceResult<TickInfoSet>(requireContext(), this) {
            override fun onCheckResponse(result: TickInfoSet) {
                val tickInfoSet: TickInfoSet = result

                val priceChangeValue = tickInfoSet.GetPriceChange()
                if (tickInfoSet.commKey == indexCommKey) {
                    setPriceChangeValue(priceChangeValue, true)
                } else {
                    setPriceChangeValue(priceChangeValue, false)
                }
            }
        }
    }

    override fun onResume() {
        // The flag is cleared before changeText, otherwise the first posted callback would see it
        // still set and end the loop at once. Because changeText flips the shown index, each
        // resume starts on the index that was not shown last.
        isNotOnScreen = false
        super.onResume()
        setPollingManagerAndStart()
        changeText()
        checkIsNeedToChangeAuthStatus()
    }

    override fun onPause() {
        // Setting the flag first makes any callback that still runs stop the loop.
        // removeCallbacksAndMessages(null) drops the pending changeText runnable.
        isNotOnScreen = true
        super.onPause()
        indexLongPollingManager?.cancelLongPolling()
        uiHandler.removeCallbacksAndMessages(null)
    }


    private fun initTopLayout() {
        bearBullTopLayout = TopLayoutView(requireView().findViewById(R.id.switch_top_layout), activity as Activity)

        bearBullTopLayout?.apply {
            // The filter icon goes in the rightmost slot and search goes in the second slot to its
            // left.
            addRightView(newImageView(requireContext()).apply {
                setImageResource(R.drawable.btn_filter)
                setOnClickListener(mConditionClickListener)
            })
            addRightSecondView(newImageView(requireContext()).apply {
                setImageResource(R.drawable.btn_search)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_SEARCH.event)
                        // Opens search in usage mode for TW stocks, passing the app id and the
                        // member guid and token read from shared preferences.
                        startActivityForResult(
                            SearchActivity.createIntent(
                                requireContext(),
                                MemberApiParam(
                                    AppSetting.APP_ID.value,
                                    sharedPreferenceManager.getMemberGuid(),
                                    sharedPreferenceManager.getMemberToken()
                                ),
                                SearchActivity.MODE_USAGE,
                                StockSourceType.TW,
                                GoToSinglePage()
                            ),
                            SEARCH_ACTION
                        )
                    }
                })
            })
        }

        // The highlight ring shows only until the first filter tap clears the first-start flag.
        if (sharedPreferenceManager.isFirstStartApp()) {
            val highLightView = requireView().findViewById<View>(R.id.circle_highLight_imageView)
            highLightView.visibility = View.VISIBLE

        } else {
            val highLightView = requireView().findViewById<View>(R.id.circle_highLight_imageView)
            highLightView.visibility = View.GONE
        }

        // Opens the market page with the index first and OTC second. The default position follows
        // what is on screen. For example, if isNowIndex is false, defaultPosition is 1 and the
        // page opens on OTC.
        val switchView = requireView().findViewById<TextSwitcher>(R.id.market_go_button)
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val twa00 = StockInfo().apply {
                    commkey = indexCommKey
                    commName = "加權指數"
                }

                val two00 = StockInfo().apply {
                    commkey = otcCommKey
                    commName = "OTC指數"
                }

                val defaultPosition = if (isNowIndex) 0 else 1

                val betterBundle = MarketFragment.createBundle(arrayListOf(twa00, two00), defaultPosition)
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_INDEX.event)
                startActivity(LoadFragmentActivity.createIntent(requireContext(), MarketFragment::class.java, betterBundle))
            }
        })

        //進場動畫
        val inAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_slide_in_from_bottom)
        //離場動畫
        val outAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_slide_out_to_top)
        // The factory builds the two TextViews that the switcher swaps. The in and out animations
        // play only on setText, not on setCurrentText.
        requireView().findViewById<TextSwitcher>(R.id.market_go_button).apply {
            inAnimation = inAnim
            outAnimation = outAnim
            setFactory(CustomFactory(this@BullBearViewPagerFragment.requireContext()))
        }

        // The title, the container and the text all share one listener, so tapping anywhere on the
        // condition strip opens the filter screen.
        requireView().findViewById<HorizontalScrollView>(R.id.condition_title_textView)?.setOnClickListener(mConditionClickListener)
        requireView().findViewById<LinearLayout>(R.id.condition_container_layout)?.setOnClickListener(mConditionClickListener)
        requireView().findViewById<TextView>(R.id.condition_textView)?.setOnClickListener(mConditionClickListener)

    }

    private fun initTabLayoutAndViewPager(initPosition: Int) {

        // Both listeners are attached before the adapter is set and setCurrentItem is called, so
        // the move to initPosition can reach them.
        requireView().findViewById<TabLayout>(R.id.switch_tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.switch_viewPager))

        requireView().findViewById<TabLayout>(R.id.switch_tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {}
            override fun onTabUnselected(p0: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position picks the page, and the page's mPageIndex picks the colours:
                // red for BULL, green for BEAR. isBull and the condition label are updated to
                // match.
                when (fragmentList[tab!!.position].pageType.mPageIndex) {

                    BULL -> {

                        requireView().findViewById<TabLayout>(R.id.switch_tabLayout).apply {
                            setSelectedTabIndicatorColor(
                                ColorCollection.GENERAL_RED
                            )
                            setTabTextColors(
                                ColorCollection.TAB_UNSELECTED_COLOR,
                                ColorCollection.GENERAL_RED
                            )
                        }
                        isBull = true
                        refreshConditionText(BULL)
                    }
                    BEAR -> {
                        requireView().findViewById<TabLayout>(R.id.switch_tabLayout).apply {
                            setSelectedTabIndicatorColor(
                                ColorCollection.GENERAL_GREEN
                            )
                            setTabTextColors(
                                ColorCollection.TAB_UNSELECTED_COLOR,
                                ColorCollection.GENERAL_GREEN
                            )
                        }
                        isBull = false
                        refreshConditionText(BEAR)
                    }
                }
            }
        })

        requireView().findViewById<ViewPager>(R.id.switch_viewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Logs by raw pager position compared with the BULL and BEAR constants, so
                // positions must equal page indices.
                when(position){
                    BULL -> {
                        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.BULL.event)
                    }

                    BEAR -> {
                        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.BEAR.event)
                    }
                }
            }
        })

        // Order must match BULL = 0 and BEAR = 1, which the onPageSelected and onActivityResult
        // code compare positions against.
        fragmentList = mutableListOf(BullFragment.getInstance(), BearFragment.newInstance())

        val pagerAdapterParam = ArrayList<BullBearViewPagerAdapter.BullBearParam>()
        fragmentList.forEach {
            // Each adapter entry pairs a page's index with its resolved title string.
            pagerAdapterParam.add(BullBearViewPagerAdapter.BullBearParam(it.pageType.mPageIndex, getString(it.titleResourceId)))
        }
        bullBearViewPagerAdapter = BullBearViewPagerAdapter(childFragmentManager, pagerAdapterParam)
        requireView().findViewById<ViewPager>(R.id.switch_viewPager).adapter = bullBearViewPagerAdapter
        // Passing true asks for a smooth scroll to the start page.
        requireView().findViewById<ViewPager>(R.id.switch_viewPager).setCurrentItem(initPosition, true)
    }

    private fun setPollingManagerAndStart() {
        // A fresh manager is made on every resume. The callback is registered before polling
        // starts, so no tick arrives without a listener.
        indexLongPollingManager = GetIndexTickInfoLongPolling()
        indexLongPollingManager?.setOnNewTick(indexLongPollingOnServiceResult)

        val mList = mutableListOf(indexCommKey, otcCommKey)
        indexLongPollingManager?.startPolling(ArrayList(mList))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is compared with the same constant 1 as the request code.
        // Activity.RESULT_OK is -1, so the filter page must return 1 for the refresh to happen.
        if (requestCode == REQUEST_CODE_CLICK_FILTER_BUTTON && resultCode == REQUEST_CODE_CLICK_FILTER_BUTTON) {

            // 重新刷資料
            val currentVisiblePosition = requireView().findViewById<ViewPager>(R.id.switch_viewPager).currentItem
            // The as? cast gives null for any other type, and the ?. calls that follow then do
            // nothing.
            val currentVisiblePage = bullBearViewPagerAdapter?.getItem(currentVisiblePosition) as? StockListBaseFragment<StockData>

            currentVisiblePage?.setNeedScrollToTop(true)

            // Passes the pager position as the page type index, which holds because positions and
            // BULL/BEAR share values.
            refreshConditionText(currentVisiblePosition)
        }
    }


    /**
     * Each call shows the other index and schedules the next call 1500 ms later on the main
     * thread. The chain ends when onPause removes the pending callback, or once isNotOnScreen is
     * true when a callback runs.
     */
    private fun changeText() {
        // Trace: isNowIndex is true, so the OTC data is shown. Because the passed isIndex differs,
        // setCurrentInternationalShowString takes the animated setText branch and sets isNowIndex
        // to false. The next run shows the index again.
        isNowIndex = if (isNowIndex) {
            setCurrentInternationalShowString(false, otcPriceChangeData.showValue, otcPriceChangeData.showBackgroundResId)
            false
        } else {
            setCurrentInternationalShowString(true, indexPriceChangeData.showValue, indexPriceChangeData.showBackgroundResId)
            true
        }

        uiHandler.postDelayed(object : Runnable {
            override fun run() {
                if (isNotOnScreen) return
                else changeText()
            }
        }, 1500)
    }

    /**
     * The sign picks the background. For example, 12.5 gives the up drawable, 0.0 the zero
     * drawable and -3.2 the down drawable. NaN fails both tests and also gets the down drawable.
     * The new data is only stored here and appears on the next switcher cycle, up to 1500 ms
     * later.
     */
    private fun setPriceChangeValue(priceChangeValue: Double, isIndex: Boolean) {
        val spannableStringBuilder = generaterPollingSpannableStringBuilder(getInternationalTitle(isIndex), priceChangeValue)
        val pollingShowBackgroundResId = when {
            priceChangeValue > 0 -> R.drawable.index_value_up_background
            priceChangeValue == 0.0 -> R.drawable.index_value_zero_background
            else -> R.drawable.index_value_down_background
        }

        if (isIndex) {
            indexPriceChangeData = PollingShowData(spannableStringBuilder, pollingShowBackgroundResId)
        } else {
            otcPriceChangeData = PollingShowData(spannableStringBuilder, pollingShowBackgroundResId)
        }
    }

    /**
     * Builds the title and a space, then a triangle at 75% size and the value formatted by
     * twoPointFloatFormat. Only a value of exactly zero gets no arrow and no extra space. The
     * value is passed unchanged, so the format decides how a negative sign looks.
     */
    private fun generaterPollingSpannableStringBuilder(title: String, priceChangeValue: Double): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        ssb.append("$title ")
        when {
            priceChangeValue > 0 -> {
                ssb.append("▲", RelativeSizeSpan(.75f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(" " + getString(R.string.twoPointFloatFormat, priceChangeValue))
            }
            priceChangeValue == 0.00 -> {
                ssb.append(getString(R.string.twoPointFloatFormat, priceChangeValue))
            }
            else -> {
                ssb.append("▼", RelativeSizeSpan(.75f), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(" " + getString(R.string.twoPointFloatFormat, priceChangeValue))
            }
        }
        return ssb
    }

    private fun setCurrentInternationalShowString(isIndex: Boolean, showString: CharSequence?, backgroundResId: Int) {
        // If the same index is already on screen, setCurrentText replaces the text without
        // animation. Otherwise setText animates the switch and isNowIndex is updated.
        if (isNowIndex == isIndex) {
            requireView().findViewById<TextSwitcher>(R.id.market_go_button)?.setCurrentText(showString)
            requireView().findViewById<TextSwitcher>(R.id.market_go_button)?.setBackgroundResource(backgroundResId)
        } else {
            // 設置資料
            isNowIndex = isIndex
            requireView().findViewById<TextSwitcher>(R.id.market_go_button)?.setText(showString)
            requireView().findViewById<TextSwitcher>(R.id.market_go_button)?.setBackgroundResource(backgroundResId)
        }
    }

    private fun refreshConditionText(pageTypeIndex: Int) {
        // Any page index other than BULL is treated as the bear page.
        val userFilterList = when (pageTypeIndex) {
            BULL -> FilterConditionModule.getUserFilterList(false, MainFunEnum.SelectBull)
            else -> FilterConditionModule.getUserFilterList(false, MainFunEnum.SelectBear)
        }

        val allConditions = userFilterList.allConditions

        val currentUserConditions = when(pageTypeIndex) {
            BULL -> AppSetting.bullCondition
            else -> AppSetting.bearCondition
        }

        var condition = ""
        var first = true
        currentUserConditions.forEach {
            // A condition shows only if its value in the user's filter list is not "0" and its key
            // is not in notShowCondition. The !! throws if the filter list has no conditions map.
            if (allConditions!![it.value] != "0" && !AppSetting.notShowCondition.containsKey(it.value)) {
                if (first) {
                    first = false
                } else {
                    // Joins shown conditions with a full-width plus. For example, two active
                    // conditions A and B give 條件：A＋B, and none gives 條件：無.
                    condition += "＋"
                }

                condition += (it.showText)
            }

        }

        if (first) {
            requireView().findViewById<TextView>(R.id.condition_textView)?.text = "條件：無"
        } else {
            condition =  "條件：$condition"
            requireView().findViewById<TextView>(R.id.condition_textView)?.text = condition
        }
    }


    fun checkIsNeedToChangeAuthStatus() {
        bullBearViewPagerAdapter?.count

        if (sharedPreferenceManager.isNeedToChangeAuthStatus()) {

            // Returns before the flag is cleared, so while off screen the dialog stays pending for
            // a later call.
            if (isNotOnScreen) {
                return
            }

            // The auth status is downgraded and the flag cleared before the dialog is shown, so
            // the dialog appears only once.
            AuthManager.updateAuth(AuthManager.AuthStatus.FREE, "-")
            sharedPreferenceManager.setNeedToChangeAuthStatus(false)
            val changeAuthDialog = AlertDialog.Builder(requireContext())
                .setTitle("您的專業版試用期限已到期")
                .setMessage("升級專業版，解鎖完整股票清單與篩選功能")
                .setPositiveButton("升級專業版") { _, _ ->
                    CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.FREE_TRIAL_END)
                }
                .setNegativeButton("之後再升級") { _, _ ->
                }
                .create()
            changeAuthDialog.show()
            // getButton is called after show because AlertDialog buttons are created only when the
            // dialog is shown.
            changeAuthDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorCollection.DIALOG_NEGATIVE_BUTTON)
            AnalyticAdapter.logEvent(MainPageEventEnum.FREE_END.event)
        }
    }
    /**
     * The prefix that generaterPollingSpannableStringBuilder puts before each index reading.
     */
    private fun getInternationalTitle(isIndex: Boolean) = if (isIndex) "大盤" else "OTC"

    /**
     * TextSwitcher asks this factory for its two TextView children. Each one is single-line, 13
     * sp, white and centred, and fills the switcher.
     */
    class CustomFactory(val context: Context) : ViewSwitcher.ViewFactory {
        override fun makeView(): View {
            val tv = TextView(context)
            tv.apply {
                isSingleLine = true
                textSize = 13f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return tv
        }
    }

    fun switchToBullBear() {
    }


    /**
     * Pairs a styled price-change string with the background drawable shown with it.
     */
    data class PollingShowData(val showValue: SpannableStringBuilder, val showBackgroundResId: Int)

    companion object {
        private const val KEY_INIT_TAB_POSITION = "KEY_INIT_POSITION"
        private const val REQUEST_CODE_CLICK_FILTER_BUTTON = 1
        private const val SEARCH_ACTION = 800
        /**
         * These values serve both as pager positions and as page type indices, and the code relies
         * on the two being equal.
         */
        private const val BULL = 0
        private const val BEAR = 1

        /**
         * Stores the start tab in arguments, where onViewCreated reads it: 0 opens bull and 1
         * opens bear.
         */
        fun newInstance(initPosition: Int = 0) = BullBearViewPagerFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_INIT_TAB_POSITION, initPosition)
            }
        }
    }
}
