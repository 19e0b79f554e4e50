/*
 * Shows bull and bear group stock lists as two pages of a tabbed pager, with a search button in
 * the top bar. instance() stores the starting tab in the arguments, and onViewCreated reads it
 * back, builds the top bar, then wires the tabs and pager and logs page events. initTabAndPager
 * fills paramList from the child fragments before handing it to the adapter. The tab listener also
 * reads paramList, so its order must match the tab positions.
 */
package com.privovio.daniel.main.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.flurryevent.GroupPageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.utils.CustomGroupIntentHelper
import com.privovio.daniel.utils.LogHelper
import com.google.android.material.tabs.TabLayout

class MonitorViewPagerFragment : OldBaseFragment() {
    /**
     * One entry per page, in the order the fragments are listed, so the index equals the tab
     * position.
     */
    private lateinit var paramList: MutableList<MonitorPagerAdapter.MonitorParam>

    companion object {
        // Compared against each page's pageIndex in onTabSelected to pick the tint colour.
        private const val BULL = 0
        private const val BEAR = 1
        private const val SEARCH_ACTION = 800
        private const val KEY_INIT_TAB_POSITION = "KEY_INIT_TAB_POSITION"

        // With the default of 0 the first page (bull) opens; instance(1) opens the bear page.
        fun instance(initTabPosition: Int = 0): Fragment {
            val fragment =
                MonitorViewPagerFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_INIT_TAB_POSITION, initTabPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_monitor_tab_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 0 when the fragment has no arguments; Bundle.getInt also returns 0 when
        // the key is absent.
        val initTabPosition = this.arguments?.getInt(KEY_INIT_TAB_POSITION) ?: 0

        initTopLayout()
        initTabAndPager(initTabPosition)

        LogHelper.logEvent(
            MainPageEventEnum.GROUP.event
        )
        // Logged on every view creation, whatever initTabPosition is.
        LogHelper.logEvent(
            GroupPageEventEnum.BULL_DEFAULT.event
        )
    }

    private fun initTopLayout() {
        val topLayout =
            TopLayoutView(
                requireView().findViewById<View>(R.id.group_monitor_top_layout),
                requireActivity()
            )

        val left = topLayout.newImageView(requireContext()).apply {
            setImageResource(R.drawable.btn_search)
            setOnClickListener {
                LogHelper.logEvent(
                    GroupPageEventEnum.GO_TO_SEARCH.event
                )
                CustomGroupIntentHelper.startSearchActivity(this@MonitorViewPagerFragment, 0)
            }
        }
        topLayout.addLeftView(left)
    }

    private fun initTabAndPager(initTabPosition: Int) {
        // Links the tabs to the pager so that tab titles and selection follow the adapter once it
        // is set below.
        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager))
        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(selectedTab: TabLayout.Tab) {}

            override fun onTabUnselected(unSelectedTab: TabLayout.Tab) {}

            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                // Tint the indicator and text by page: red for bull, green for bear
                when (paramList[selectedTab.position].pageIndex) {
                    BULL -> {
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setSelectedTabIndicatorColor(
                            ColorCollection.GENERAL_RED)
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setTabTextColors(ColorCollection.TAB_UNSELECTED_COLOR, ColorCollection.GENERAL_RED)

                    }
                    BEAR -> {
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setSelectedTabIndicatorColor(
                            ColorCollection.GENERAL_GREEN)
                        requireView().findViewById<TabLayout>(R.id.group_bullbear_tabLayout).setTabTextColors(ColorCollection.TAB_UNSELECTED_COLOR, ColorCollection.GENERAL_GREEN)
                    }
                }
            }
        })

        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position 0 is logged as bull and any other position as bear, which relies on the
                // fragment order below.
                if (position == 0) {
                    LogHelper.logEvent(
                        GroupPageEventEnum.BULL.event
                    )
                } else {
                    LogHelper.logEvent(
                        GroupPageEventEnum.BEAR1.event
                    )
                }
            }
        })

        // This order fixes the tab order: bull at position 0 and bear at position 1.
        val fragments: MutableList<StockListBaseFragment<*>> =
            mutableListOf<StockListBaseFragment<*>>(
                BullGroupFragment.newInstance(),
                BearGroupFragment.newInstance()
            )


        // Filled before the adapter is attached, so paramList is ready when onTabSelected reads
        // it.
        paramList = ArrayList()
        for (item in fragments) {
            // Keeps only the resolved title text and page index for the adapter, not the fragment
            // instances built above.
            val param = MonitorPagerAdapter.MonitorParam(
                getString(item.titleResourceId),
                item.pageType.mPageIndex
            )
            paramList.add(param)
        }


        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).adapter =
            MonitorPagerAdapter(childFragmentManager, paramList)
        // Runs after the adapter is set, because the pager needs a page count to move to the
        // requested page. ViewPager clamps the index to the available pages, so 5 lands on page 1.
        requireView().findViewById<ViewPager>(R.id.group_monitor_viewPager).setCurrentItem(initTabPosition, true)
    }
}
