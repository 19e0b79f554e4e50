/*
 * Maps each index view option to the fragment that shows it, so callers pick a constant and call
 * createFragment with a stock id. The daily and weekly K-line fragments also get a fixed second
 * argument of 1 or 2, and the trend fragment is created without the stock id.
 */
package com.privovio.apptemplate.indexpicking

import androidx.fragment.app.Fragment
import com.privovio.apptemplate.stockpicking.StockPickForumFragment

enum class IndexPicking: IndexPickingMethod {
    DAY_K{
        override fun createFragment(stockId: String): Fragment {
            return IndexDailyKLineFragment.newInstance(stockId, 1)
        }
    },

    WEEK_K{
        override fun createFragment(stockId: String): Fragment {
            return IndexWeeklyKLineFragment.newInstance(stockId, 2)
        }
    },

    TREND{
        override fun createFragment(stockId: String): Fragment {
            return MarketTrendFragment()
        }
    },

    INDICATOR{
        override fun createFragment(stockId: String): Fragment {
            return IndicatorFragment.newInstance(stockId)
        }
    },

    FORUM{
        override fun createFragment(stockId: String): Fragment {
            return StockPickForumFragment.getInstance(stockId)
        }
    }


}
