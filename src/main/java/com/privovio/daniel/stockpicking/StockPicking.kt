/*
 * Lists the tabs of a stock page, each giving a title, a tab width and a factory that builds that
 * tab's Fragment for a stock ID. getAllSetting gives the tab order. Most factories log a
 * page-selection event before building. DAY_K and WEEK_K log nothing and are the only ones that
 * pass isLocked on. Every constant returns 0 from getPosition, so only getAllSetting's order tells
 * the tabs apart by place.
 */
package com.privovio.daniel.stockpicking

import androidx.fragment.app.Fragment
import com.privovio.daniel.model.flurryevent.SelectPageEventEnum
import com.privovio.daniel.stockpicking.daykpage.DailyKLineFragment
import com.privovio.daniel.stockpicking.earningspershare.EarningsPerShareFragment
import com.privovio.daniel.stockpicking.monthrevenue.MonthRevenueFragment
import com.privovio.daniel.stockpicking.operatingpershare.OperationPerShareFragment
import com.privovio.daniel.stockpicking.profitrate.ProfitRateFragment
import com.privovio.daniel.stockpicking.weekkpage.WeeklyKLineFragment
import com.privovio.daniel.utils.LogHelper

/**
 * Because the enum implements StockPickingMethod, each constant must override all four of its
 * methods in its own body.
 */
enum class StockPicking : StockPickingMethod {
    TREND {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "走勢"
        // Most tabs use 80. EARNINGS_PER_SHARE uses 100 and OPERATING_PER_SHARE uses 140, the two
        // with the longest titles.
        override fun getWidth(): Int = 80
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.TREND.event)
            return TrendFragment().apply {
                // The stock ID is handed over through a setter called after construction, not
                // through a factory method.
                setInitValue(stockId)
            }
        }
    },
    FIFTH_ORDER {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "五檔"
        override fun getWidth(): Int = 80
        // Neither stockId nor isLocked reaches this fragment, which is built with no arguments.
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.FIFTH_ORDER.event)
            return FifthOrderFragment()
        }
    },
    DAY_K {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "日K"
        override fun getWidth(): Int = 80
        // No event is logged here, unlike the other tabs, and both the stock ID and the lock flag
        // go to the factory.
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment =
            DailyKLineFragment.newInstance(stockId, isLocked)
    },
    WEEK_K {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "週K"
        override fun getWidth(): Int = 80
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment =
            WeeklyKLineFragment.newInstance(stockId, isLocked)
    },
    MONTH_REVENUE {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "月營收"
        override fun getWidth(): Int = 80
        // Only stockId is handed on, so the lock flag has no effect on this tab.
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.MONTH_REVENUE.event)
            return MonthRevenueFragment.newInstance(stockId)
        }
    },
    PROFIT_RATE {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "獲利率"
        override fun getWidth(): Int = 80
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.PROFIT_RATE.event)
            return ProfitRateFragment.newInstance(stockId)
        }
    },
    EARNINGS_PER_SHARE {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "每股盈餘"
        override fun getWidth(): Int = 100
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.EARNINGS_PER_SHARE.event)
            return EarningsPerShareFragment.newInstance(stockId)
        }
    },
    OPERATING_PER_SHARE {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "每股營業利益"
        override fun getWidth(): Int = 140
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.OPERATING_PER_SHARE.event)
            return OperationPerShareFragment.newInstance(stockId)
        }
    },
    FORUM {
        override fun getPosition(): Int = 0
        override fun getTitle(): String = "討論區"
        override fun getWidth(): Int = 80
        override fun createFragment(stockId: String, isLocked: Boolean): Fragment {
            LogHelper.logEvent(SelectPageEventEnum.FORUM.event)
            // This tab uses getInstance rather than newInstance, and the lock flag is dropped.
            return StockPickForumFragment.getInstance(stockId)
        }
    };

    companion object {
        /**
         * arrayOf builds a new array on each call, so callers may change it without affecting
         * later calls. The order matches the declaration order.
         */
        fun getAllSetting(): Array<StockPicking> {
            return arrayOf(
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
}
