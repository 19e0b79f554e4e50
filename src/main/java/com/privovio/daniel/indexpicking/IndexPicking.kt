/*
 * Maps each index-page tab to the fragment it shows, built for a given stock id.
 */
package com.privovio.daniel.indexpicking

import androidx.fragment.app.Fragment

import com.privovio.daniel.stockpicking.StockPickForumFragment

enum class IndexPicking : IndexPickingMethod {
    INDICATOR {
        override fun createFragment(stockId: String): Fragment =
            IndicatorFragment.newInstance(stockId)
    },
    TREND {
        // Ignores stockId; the fragment is filled later through its tick callback.
        override fun createFragment(stockId: String): Fragment = MarketTrendFragment()
    },
    DAY_K {
        // DAY_K and WEEK_K differ only in the fragment class and the second argument, 1 or 2.
        override fun createFragment(stockId: String): Fragment =
            IndexDailyKLineFragment.newInstance(stockId, 1)
    },
    WEEK_K {
        override fun createFragment(stockId: String): Fragment =
            IndexWeeklyKLineFragment.newInstance(stockId, 2)
    },
    FORUM {
        override fun createFragment(stockId: String): Fragment =
            StockPickForumFragment.getInstance(stockId)
    }
}
