/*
 * Holds app-wide settings in a companion object: fixed IDs, API time-range codes, list paging
 * counts, K-line chart sizes and the bull and bear filter condition sets. Each grouped setting
 * pairs a heading with its ordered conditions, the flat lists hold every condition for each side,
 * and the default-on lists pick a subset of each side. userFilterCondition is built once, when the
 * companion initialises, by joining STOCK_ID, bullCondition and bearCondition into a new list, so
 * later edits to those ArrayLists do not reach it. The ArrayLists and HashMap here are mutable
 * shared objects, so any change made through them is seen by every reader.
 */
package com.privovio.daniel.model.variable

/**
 * 時間多空設定項目
 */
class AppSetting {

    companion object {
        const val APP_ID: Int = 17

        const val COMMUNITY_ID: Long = 5193429

        const val ROOM_Id: Int = 755

        //呼叫 api 拿資料的時間範圍
        const val TIME_RANGE_DAILY_K = 1
        const val TIME_RANGE_WEEKLY_K = 2

        const val ResponseCodeCorrect = 1


        /**
         * 不顯示的篩選條件
         **/
        val notShowCondition: HashMap<String, String> = hashMapOf(
            FilterCondition.CONDITION_46.value to "1"
        )

        /**
         * Each pair is a group heading and its conditions in display order; the four groups hold
         * 21 conditions, which is every bullCondition entry except CONDITION_46, the one condition
         * notShowCondition lists.
         */
        val bullFilterSetting: ArrayList<Pair<String,List<FilterCondition>>> = arrayListOf(
            Pair("特殊篩選", listOf(FilterCondition.CONDITION_99, FilterCondition.CONDITION_101, FilterCondition.CONDITION_25,FilterCondition.CONDITION_31, FilterCondition.CONDITION_27)),
            Pair("技術分析", listOf(FilterCondition.CONDITION_29, FilterCondition.CONDITION_32, FilterCondition.CONDITION_33,FilterCondition.CONDITION_34, FilterCondition.CONDITION_47, FilterCondition.CONDITION_102)),
            Pair("籌碼分析", listOf(FilterCondition.CONDITION_108, FilterCondition.CONDITION_105, FilterCondition.CONDITION_107,FilterCondition.CONDITION_104, FilterCondition.CONDITION_109, FilterCondition.CONDITION_106)),
            Pair("企業營收", listOf(FilterCondition.CONDITION_121,FilterCondition.CONDITION_35, FilterCondition.CONDITION_36, FilterCondition.CONDITION_49)),
        )

        /**
         * Three groups with no 籌碼分析 heading; their 14 conditions cover every bearCondition entry
         * except CONDITION_46.
         */
        val bearFilterSetting: ArrayList<Pair<String,List<FilterCondition>>> = arrayListOf(
            Pair("特殊篩選", listOf(FilterCondition.CONDITION_100, FilterCondition.CONDITION_26, FilterCondition.CONDITION_37,FilterCondition.CONDITION_28)),
            Pair("技術分析", listOf(FilterCondition.CONDITION_30, FilterCondition.CONDITION_38, FilterCondition.CONDITION_39,FilterCondition.CONDITION_40, FilterCondition.CONDITION_48, FilterCondition.CONDITION_103)),
            Pair("企業營收", listOf(FilterCondition.CONDITION_120, FilterCondition.CONDITION_42, FilterCondition.CONDITION_41, FilterCondition.CONDITION_50)),
        )

        /**
         * 22 conditions, in a different order from bullFilterSetting, and this list also includes
         * CONDITION_46.
         */
        val bullCondition: ArrayList<FilterCondition> = arrayListOf(
            FilterCondition.CONDITION_25,
            FilterCondition.CONDITION_31,
            FilterCondition.CONDITION_27,
            FilterCondition.CONDITION_29,
            FilterCondition.CONDITION_32,
            FilterCondition.CONDITION_33,
            FilterCondition.CONDITION_34,
            FilterCondition.CONDITION_35,
            FilterCondition.CONDITION_36,
            FilterCondition.CONDITION_46,
            FilterCondition.CONDITION_47,
            FilterCondition.CONDITION_49,
            FilterCondition.CONDITION_99,
            FilterCondition.CONDITION_101,
            FilterCondition.CONDITION_102,
            FilterCondition.CONDITION_104,
            FilterCondition.CONDITION_105,
            FilterCondition.CONDITION_106,
            FilterCondition.CONDITION_107,
            FilterCondition.CONDITION_108,
            FilterCondition.CONDITION_109,
            FilterCondition.CONDITION_121
        )

        /**
         * CONDITION_46 is also in bullCondition, so userFilterCondition contains it twice.
         */
        val bearCondition: ArrayList<FilterCondition> = arrayListOf(FilterCondition.CONDITION_26, FilterCondition.CONDITION_37, FilterCondition.CONDITION_28,FilterCondition.CONDITION_30,FilterCondition.CONDITION_38,
            FilterCondition.CONDITION_39,FilterCondition.CONDITION_40,FilterCondition.CONDITION_41,FilterCondition.CONDITION_42,FilterCondition.CONDITION_46,FilterCondition.CONDITION_48,FilterCondition.CONDITION_50,
            FilterCondition.CONDITION_100,FilterCondition.CONDITION_103,FilterCondition.CONDITION_120)

        /**
         * 篩選器預設開啟項目
         */
        val bullDefaultOnCondition: ArrayList<FilterCondition> = arrayListOf(
            FilterCondition.CONDITION_25,
            FilterCondition.CONDITION_31,
            FilterCondition.CONDITION_27,
            FilterCondition.CONDITION_46
        )
        /**
         * Like the bull defaults: three of this side's 特殊篩選 conditions plus the shared
         * CONDITION_46, and each entry is also in bearCondition.
         */
        val bearDefaultOnCondition : ArrayList<FilterCondition> = arrayListOf(
            FilterCondition.CONDITION_26,
            FilterCondition.CONDITION_37,
            FilterCondition.CONDITION_28,
            FilterCondition.CONDITION_46
        )


        /**
         * 使用者可篩選的篩選器，包含股票代號、多方與空方條件
         */

        val userFilterCondition : List<FilterCondition> = listOf(FilterCondition.STOCK_ID) + bullCondition + bearCondition


        //一次取出幾筆訊號做使用
        const val LIST_INIT_TAKE_COUNT: Int = 50

        //滿足20個門檻的時候就再刷新一次
        const val LIST_UPDATE_TAKE_COUNT = 20

        //試用解鎖次數
        const val TRIAL_UNLOCK_COUNT = 3

        //日 K 顯示範圍起始位置
        const val INDEX_K_LINE_SHOW_COUNT_DAY = 250
        const val INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY = 30
        /**
         * The day default of 60 is twice the minimum of 30, and both sit well below
         * INDEX_K_LINE_SHOW_COUNT_DAY of 250.
         */
        const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60
        /**
         * Empty and mutable, so there are no short entries for the day chart unless other code
         * adds them.
         */
        val INDEX_K_DAY_LINE_SHORT_MA : ArrayList<Int> = ArrayList()
        /**
         * Long entries are 5, 20 and 60; the week list below holds the same values in a separate
         * ArrayList.
         */
        val INDEX_K_DAY_LINE_LONG_MA : ArrayList<Int> = arrayListOf(5,20,60)

        //周 K 顯示範圍起始位置
        const val INDEX_K_LINE_SHOW_COUNT_WEEK = 60
        const val INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK = 30
        /**
         * Unlike the day settings, the week default of 30 equals its minimum, and both are half of
         * INDEX_K_LINE_SHOW_COUNT_WEEK, which is 60.
         */
        const val INDEX_DISPLAY_K_LINE_COUNT_WEEK = 30
        val INDEX_K_WEEK_LINE_SHORT_MA : ArrayList<Int> = ArrayList()
        val INDEX_K_WEEK_LINE_LONG_MA : ArrayList<Int> = arrayListOf(5,20,60)



        const val STOCK_UPPER_VALUE = 50 //元以下
    }

}
