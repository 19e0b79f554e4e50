/*
 * Enumerates six sub-chart kinds; each constant overrides the abstract getText to return its fixed
 * label, so any new constant must supply one.
 */
package com.privovio.apptemplate.stockpicking

enum class SubChartType {
    VOLUME {
        override fun getText() = "成交量"
    },
    KD {
        override fun getText() = "KD"
    },
    MACD {
        override fun getText() = "MACD"
    },
    INVEST_TRUST {
        override fun getText() = "投信"
    },
    FOREIGN_INVESTMENT {
        override fun getText() = "外資"
    },
    CORPORATION {
        override fun getText() = "法人"
    };

    abstract fun getText(): String
}
