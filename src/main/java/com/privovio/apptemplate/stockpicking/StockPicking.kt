/*
 * Defines the stock page's tabs as enum constants that implement StockPickingMethod. Each constant
 * supplies a title, a width, a position and a factory that builds the tab's fragment for a stock
 * id. Most factories log an analytics event before building. The companion's allSetting gives an
 * order separate from declaration order.
 */
package com.privovio.apptemplate.stockpicking

import androidx.fragment.app.Fragment

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.stockpicking.daykpage.DailyKLineFragment
import com.privovio.apptemplate.stockpicking.earningspershare.EarningsPerShareFragment
import com.privovio.apptemplate.stockpicking.monthrevenue.MonthRevenueFragment
import com.privovio.apptemplate.stockpicking.operatingpershare.OperationPerShareFragment
import com.privovio.apptemplate.stockpicking.profitrate.ProfitRateFragment
import com.privovio.apptemplate.stockpicking.weekkpage.WeeklyKLineFragment
import com.privovio.model.flurryevent.SelectPageEventEnum

/**
 * Every constant overrides all four members. position returns 0 for each one, so it does not tell
 * tabs apart, and the isLocked flag reaches only the DAY_K and WEEK_K fragments.
 */
enum class StockPicking : StockPickingMethod {
    DAY_K {
        // No analytics event is logged for this tab or for WEEK_K, unlike the other seven
        // constants.
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            return DailyKLineFragment.newInstance(stockId, isLocked)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "日K"

    },
    WEEK_K {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            return WeeklyKLineFragment.newInstance(stockId, isLocked)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "週K"

    },
    TREND {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            // The event is logged on every createFragment call, so building the fragment again
            // logs it again.
            AnalyticAdapter.logEvent(SelectPageEventEnum.TREND.event)

            // This fragment is built with its constructor and gets the stock id through the
            // initValue property rather than through a factory argument.
            val fragment = TrendFragment()
            fragment.initValue = stockId
            return fragment
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "走勢"

    },
    FIFTH_ORDER {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.FIFTH_ORDER.event)

            // stockId is not passed to this fragment.
            return FifthOrderFragment()
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "五檔"

    },
    FORUM {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.FORUM.event)

            return StockPickForumFragment.getInstance(stockId)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "討論區"

    },
    MONTH_REVENUE {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.MONTH_REVENUE.event)
            return MonthRevenueFragment.newInstance(stockId)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "月營收"

    },
    PROFIT_RATE {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.PROFIT_RATE.event)

            return ProfitRateFragment.newInstance(stockId)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 80

        override val title: String
            get() = "獲利率"

    },
    EARNINGS_PER_SHARE {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.EARNINGS_PER_SHARE.event)

            return EarningsPerShareFragment.newInstance(stockId)
        }

        override val position: Int
            get() = 0

        // Widths follow title length: the two- and three-character titles use 80, this
        // four-character title uses 100, and the six-character title below uses 140.
        override val width: Int
            get() = 100

        override val title: String
            get() = "每股盈餘"

    },
    OPERATING_PER_SHARE {
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            AnalyticAdapter.logEvent(SelectPageEventEnum.OPERATING_PER_SHARE.event)

            return OperationPerShareFragment.newInstance(stockId)
        }

        override val position: Int
            get() = 0

        override val width: Int
            get() = 140

        override val title: String
            get() = "每股營業利益"

    };

    companion object {
        /**
         * This is a getter, so each read builds a fresh array. Its order differs from declaration
         * order: DAY_K has ordinal 0 but sits at index 2 here, and FORUM, declared fifth, comes
         * last, so values() and this array cannot be swapped for each other as tab indexes.
         */
        val allSetting: Array<StockPicking>
            get() = arrayOf(
                TREND,
                FIFTH_ORDER,
                DAY_K,
                WEEK_K,
                MONTH_REVENUE,
                PROFIT_RATE,
                EARNINGS_PER_SHARE,
                OPERATING_PER_SHARE,
                FORUM
            )
    }
}
