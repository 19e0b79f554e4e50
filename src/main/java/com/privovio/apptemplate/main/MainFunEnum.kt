/*
 * Describes each main-screen function by its bottom tab index, title, icon resource and a factory
 * for its fragment. Eight entries share six tab indexes: the bull and bear variants of stock
 * selection (tab 0) and of group monitoring (tab 1) have the same title and icon and differ only
 * in what they pass to their pager fragment's factory. Each remaining entry owns one of tabs 2 to
 * 5.
 */
package com.privovio.apptemplate.main

import androidx.fragment.app.Fragment
import com.privovio.apptemplate.R
import com.privovio.apptemplate.main.bearbullpage.BullBearViewPagerFragment
import com.privovio.apptemplate.main.community.CommunityFragment
import com.privovio.apptemplate.main.customgroup.CustomGroupPagerFragment
import com.privovio.apptemplate.main.forum.ForumFragment
import com.privovio.apptemplate.main.group.MonitorViewPagerFragment

enum class MainFunEnum {
    SelectBull {
        override fun getMainTabPosition(): Int {
            return 0
        }

        override fun createFragment(): Fragment {
            return BullBearViewPagerFragment.newInstance()
        }

        override fun getTabTitle(): String {
            return "選股"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_selected_stock_selector
        }
    },
    /**
     * Same tab, title and icon as SelectBull, which calls newInstance with no argument; only the
     * argument 1 tells the two apart.
     */
    SelectBear {
        override fun getMainTabPosition(): Int {
            return 0
        }

        override fun createFragment(): Fragment {
            return BullBearViewPagerFragment.newInstance(1)
        }

        override fun getTabTitle(): String {
            return "選股"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_selected_stock_selector
        }
    },
    GroupMonitorBull {
        override fun getMainTabPosition(): Int {
            return 1
        }

        override fun createFragment(): Fragment {
            return MonitorViewPagerFragment.instance(0)
        }

        override fun getTabTitle(): String {
            return "族群監控表"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_group_selector
        }
    },
    /**
     * Passes 1 where GroupMonitorBull passes 0; everything else matches, so both land on tab 1.
     */
    GroupMonitorBear {
        override fun getMainTabPosition(): Int {
            return 1
        }

        override fun createFragment(): Fragment {
            return MonitorViewPagerFragment.instance(1)
        }

        override fun getTabTitle(): String {
            return "族群監控表"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_group_selector
        }
    },
    /**
     * From here on, each entry builds its fragment with a plain constructor, so every call yields
     * a new instance.
     */
    CustomGroup {
        override fun getMainTabPosition(): Int {
            return 2
        }

        override fun createFragment(): Fragment {
            return CustomGroupPagerFragment()
        }

        override fun getTabTitle(): String {
            return "自選股"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_custom_group_selector
        }
    },
    Forum {
        override fun getMainTabPosition(): Int {
            return 3
        }

        override fun createFragment(): Fragment {
            return ForumFragment()
        }

        override fun getTabTitle(): String {
            return "熱門討論"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_forum_selector
        }
    },
    Community {
        override fun getMainTabPosition(): Int {
            return 4
        }

        override fun createFragment(): Fragment {
            return CommunityFragment()
        }

        override fun getTabTitle(): String {
            return "VIP專區"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_subscribe_selector
        }
    },
    More {
        override fun getMainTabPosition(): Int {
            return 5
        }

        override fun createFragment(): Fragment {
            return OtherFragment()
        }

        override fun getTabTitle(): String {
            return "更多"
        }

        override fun getTabIcon(): Int {
            return R.drawable.icon_main_tab_item_other_selector
        }
    };

    /**
     * Titles are hard-coded literals, not string resources, so they do not follow the device
     * locale.
     */
    abstract fun getTabTitle(): String

    /**
     * Returns a drawable resource id from R, which the caller resolves against a Context.
     */
    abstract fun getTabIcon(): Int

    /**
     * The enum keeps no reference to what it returns, so callers that want to reuse a fragment
     * must hold on to it.
     */
    abstract fun createFragment(): Fragment

    /**
     * Zero-based tab index. Paired entries return the same value, so mapping index 0 or 1 back to
     * an entry is ambiguous.
     */
    abstract fun getMainTabPosition(): Int
}
