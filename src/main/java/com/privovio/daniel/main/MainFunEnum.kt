/*
 * Describes the main screen's bottom tabs: each constant builds its page fragment on demand and
 * supplies the drawable, title and slot used to present it. Eight constants map onto six slots,
 * because the bull and bear variants of the stock-picking and group-monitor pages share a slot,
 * icon and title and differ only in the argument passed to their fragment factory.
 */
package com.privovio.daniel.main

import androidx.fragment.app.Fragment

import com.privovio.daniel.R
import com.privovio.daniel.main.bearbullpage.BullBearViewPagerFragment
import com.privovio.daniel.main.community.CommunityFragment
import com.privovio.daniel.main.customgroup.CustomGroupPagerFragment
import com.privovio.daniel.main.forum.ForumFragment
import com.privovio.daniel.main.group.MonitorViewPagerFragment

enum class MainFunEnum {
    /**
     * SelectBull and SelectBear both report slot 0, so a lookup by mainTabPosition alone matches
     * both constants.
     */
    SelectBull {
        override fun createFragment(): Fragment {
            return BullBearViewPagerFragment.newInstance()
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_selected_stock_selector
        override val tabTitle: String
            get() = "選股"
        override val mainTabPosition: Int
            get() = 0
    },
    SelectBear {
        override fun createFragment(): Fragment {
            return BullBearViewPagerFragment.newInstance(1)
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_selected_stock_selector
        override val tabTitle: String
            get() = "選股"
        override val mainTabPosition: Int
            get() = 0
    },
    /**
     * Same pairing as above: both monitor constants sit at slot 1 and pass 0 or 1 to
     * MonitorViewPagerFragment.instance.
     */
    GroupMonitorBull {
        override fun createFragment(): Fragment {
            return MonitorViewPagerFragment.instance(0)
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_group_selector
        override val tabTitle: String
            get() = "族群監控表"
        override val mainTabPosition: Int
            get() = 1
    },
    GroupMonitorBear {
        override fun createFragment(): Fragment {
            return MonitorViewPagerFragment.instance(1)
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_group_selector
        override val tabTitle: String
            get() = "族群監控表"
        override val mainTabPosition: Int
            get() = 1
    },
    /**
     * From here ordinal and mainTabPosition diverge because of the two shared slots: CustomGroup
     * has ordinal 4 but slot 2, and More has ordinal 7 but slot 5, so mapping a tab index to a
     * constant has to compare mainTabPosition rather than index into values().
     */
    CustomGroup {
        override fun createFragment(): Fragment {
            return CustomGroupPagerFragment()
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_custom_group_selector
        override val tabTitle: String
            get() = "自選股"
        override val mainTabPosition: Int
            get() = 2
    },
    Forum {
        override fun createFragment(): Fragment {
            return ForumFragment()
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_forum_selector
        override val tabTitle: String
            get() = "熱門討論"
        override val mainTabPosition: Int
            get() = 3
    },
    Community {
        override fun createFragment(): Fragment {
            return CommunityFragment()
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_subscribe_selector
        override val tabTitle: String
            get() = "VIP專區"
        override val mainTabPosition: Int
            get() = 4
    },
    More {
        override fun createFragment(): Fragment {
            return OtherFragment()
        }

        override val tabIcon: Int
            get() = R.drawable.icon_main_tab_item_other_selector
        override val tabTitle: String
            get() = "更多"
        override val mainTabPosition: Int
            get() = 5
    };

    /**
     * This is a method, not a stored value, so each call runs the factory again; the four
     * constants that call a constructor directly get a new fragment every time.
     */
    abstract fun createFragment(): Fragment
    abstract val tabIcon: Int
    abstract val tabTitle: String
    /**
     * Slot on the main tab bar, from 0 to 5; not unique across constants.
     */
    abstract val mainTabPosition: Int
}
