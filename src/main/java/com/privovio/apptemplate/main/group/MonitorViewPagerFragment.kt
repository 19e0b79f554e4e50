/*
 * Hosts the bull and bear group lists as two swipeable tabs under a top bar that holds a search
 * button. onViewCreated reads the starting tab from the arguments written by instance, builds the
 * top bar, then wires TabLayout, ViewPager and MonitorPagerAdapter together. paramList is filled
 * from two unshown list fragments and feeds both the adapter's titles and page indexes and the tab
 * listener's color choice, so it must be assigned before any tab can be selected. Tab changes
 * recolor the indicator and tab text, and page changes log an analytics event.
 */
package com.privovio.apptemplate.main.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.main.customgroup.singlecustomgroup.GoToSinglePage
import com.privovio.apptemplate.main.stocklistbase.StockListBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.cunstomgroup.model.search.room.StockSourceType
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.model.flurryevent.GroupPageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.ColorCollection
import com.privovio.module.SharedPreferenceManager
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

class MonitorViewPagerFragment : OldBaseFragment() {

    companion object {
        /**
         * BULL and BEAR are compared with a MonitorParam's pageIndex in the tab listener, and BULL
         * with the raw pager position in the page listener.
         */
        private const val BULL = 0
        private const val BEAR = 1
        private const val KEY_INIT_TAB_POSITION = "KEY_INIT_TAB_POSITION"
        /**
         * Request code handed to startActivityForResult when opening the search screen.
         */
        private const val SEARCH_ACTION = 800
        fun instance(initTabPosition: Int = 0): Fragment {
            return MonitorViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_INIT_TAB_POSITION, initTabPosition)
                }
            }
        }
    }

    /**
     * Resolved by Koin on first access, which here happens in the search button's click handler.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    private lateinit var paramList: MutableList<MonitorPagerAdapter.MonitorParam>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_monitor_tab_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0, the first tab, when there are no arguments; Bundle.getInt also returns
        // 0 for a missing key.
        val initTabPosition = arguments?.getInt(KEY_INIT_TAB_POSITION) ?: 0
        initTopLayout()
        initTabAndPager(initTabPosition)
        AnalyticAdapter.logEvent(MainPageEventEnum.GROUP.event)
        // Both events fire on every view creation, whatever tab initTabPosition selects.
        AnalyticAdapter.logEvent(GroupPageEventEnum.BULL_DEFAULT.event)
    }

    private fun initTopLayout() {
        val topLayoutView = TopLayoutView(
            requireView().findViewById(R.id.group_monitor_top_layout),
            requireActivity()
        )

        topLayoutView.newImageView(requireContext()).apply {
            setImageResource(R.drawable.btn_search)
            setOnClickListener {
                AnalyticAdapter.logEvent(GroupPageEventEnum.GO_TO_SEARCH.event)
                // The search screen gets the app id plus the stored member guid and token, read on
                // each click so the values currently stored are sent.
                val intent = SearchActivity.createIntent(
                    requireContext(),
                    MemberApiParam(
                        AppSetting.APP_ID.value,
                        sharedPreferenceManager.getMemberGuid(),
                        sharedPreferenceManager.getMemberToken()
                    ),
                    0,
                    StockSourceType.TW,
                    GoToSinglePage()
                )
                startActivityForResult(
                    intent,
                    SEARCH_ACTION
                )
            }
        }.also {
            topLayoutView.addLeftView(it)

        }
    }

    private fun initTabAndPager(initTabPosition: Int) {
        // Linking before the adapter exists works because TabLayout rebuilds its tabs from the
        // pager's page titles once the adapter is attached further down.
        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.group_monitor_viewPager))

        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                // paramList is assigned further down, but tabs exist only after the adapter built
                // from it is attached, so it is initialized by the time this runs. A pageIndex
                // other than BULL or BEAR leaves the colors unchanged.
                when (paramList[selectedTab.position].pageIndex) {
                    BULL -> {
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout)
                            .setSelectedTabIndicatorColor(
                            ColorCollection.GENERAL_RED
                        )
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setTabTextColors(
                            ColorCollection.TAB_UNSELECTED_COLOR,
                            ColorCollection.GENERAL_RED
                        )
                    }
                    BEAR -> {
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout)
                            .setSelectedTabIndicatorColor(
                            ColorCollection.GENERAL_GREEN
                        )
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setTabTextColors(
                            ColorCollection.TAB_UNSELECTED_COLOR,
                            ColorCollection.GENERAL_GREEN
                        )
                    }
                }
            }

            override fun onTabReselected(selectedTab: TabLayout.Tab) {
                //nothing
            }

            override fun onTabUnselected(unSelectedTab: TabLayout.Tab) {
                //nothing
            }
        })

        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //nothing
            }

            override fun onPageSelected(position: Int) {
                // Keys on pager position rather than pageIndex, so position 0 logs BULL and every
                // other position logs BEAR1; this matches the order of stockListBaseFragmentList.
                when (position) {
                    BULL -> AnalyticAdapter.logEvent(GroupPageEventEnum.BULL.event)
                    else -> AnalyticAdapter.logEvent(GroupPageEventEnum.BEAR1.event)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //nothing
            }
        })

        // These instances are never displayed; they are made only to read each page's title
        // resource and page index, while the adapter's getItem creates the fragments actually
        // shown. List order sets the tab order.
        val stockListBaseFragmentList = listOf<StockListBaseFragment<*>>(
            BullGroupFragment.newInstance(),
            BearGroupFragment.newInstance()
        )
        paramList = mutableListOf()
        stockListBaseFragmentList.forEach { stockListBaseFragment ->
            paramList.add(
                MonitorPagerAdapter.MonitorParam(
                    getString(stockListBaseFragment.titleResourceId),
                    stockListBaseFragment.pageType.mPageIndex
                )
            )
        }

        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).apply {
            // childFragmentManager makes the pages children of this fragment, so their lifecycle
            // follows it.
            adapter = MonitorPagerAdapter(childFragmentManager, paramList)
        }
        // Scrolls smoothly to the requested tab; ViewPager clamps an out-of-range position to the
        // nearest end, so 5 becomes 1 with two tabs.
        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).setCurrentItem(initTabPosition, true)
    }
}
