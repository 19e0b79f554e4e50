/*
 * Lists the sub-chart types, each giving its display label through getText.
 */
package com.privovio.daniel.stockpicking

/**
 * 副圖 呈現的type
 */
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

    /**
     * Being abstract, this forces every constant to supply a label.
     */
    abstract fun getText(): String
}
