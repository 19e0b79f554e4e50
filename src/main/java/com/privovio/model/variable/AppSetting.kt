/*
 * Holds app-wide constants in a companion object. These cover K-line list sizes, index chart
 * settings, moving-average lists and several FilterCondition lists for bullish and bearish stock
 * screening. The grouped settings pair a Chinese category heading with its conditions.
 * BullCondition and BearCondition list those same conditions flat, plus CONDITION_46.
 * userFilterCondition is built from STOCK_ID and both flat lists, which works because companion
 * properties initialize in declaration order. Most list fields are mutable ArrayLists shared by
 * every reader, so changing one changes it app-wide.
 */
package com.privovio.model.variable

import com.privovio.kotlinbackendlib.Variable.AppId

class AppSetting {
    companion object{
        const val TRIAL_UNLOCK_COUNT = 3
        const val ROOM_Id = 755
        const val COMMUNITY_ID = 5193429L
        const val ResponseCodeCorrect = 1

        const val STOCK_UPPER_VALUE = 50

        /**返回資料內的K線根數*/
        const val LIST_INIT_TAKE_COUNT = 50
        /**返回更新資料內的K線根數*/
        const val LIST_UPDATE_TAKE_COUNT = 20

        /**大盤線圖API TimeRange參數 1: 日K 、2周K*/
        const val TIME_RANGE_DAILY_K = 1
        const val TIME_RANGE_WEEKLY_K = 2
        /**大盤線圖數值設定*/
        const val INDEX_K_LINE_SHOW_COUNT_DAY = 250
        const val INDEX_K_LINE_SHOW_COUNT_WEEK = 60
        const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60
        const val INDEX_DISPLAY_K_LINE_COUNT_WEEK = 30
        const val INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY = 30
        const val INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK = 30
        /**
         * Empty lists mean no short MA lines are set for the daily or weekly index chart, while
         * both long lists use 5, 20 and 60.
         */
        val INDEX_K_DAY_LINE_SHORT_MA = arrayListOf<Int>()
        val INDEX_K_DAY_LINE_LONG_MA = arrayListOf(5,20,60)
        val INDEX_K_WEEK_LINE_SHORT_MA = arrayListOf<Int>()
        val INDEX_K_WEEK_LINE_LONG_MA = arrayListOf(5,20,60)

        /**
         * The pairs and the conditions in each pair keep the order written here, so the
         * special-screening group (特殊篩選) starts with CONDITION_99.
         */
        val bullFilterSetting = arrayListOf(
            Pair("特殊篩選",
            listOf(
                FilterCondition.CONDITION_99,
                FilterCondition.CONDITION_101,
                FilterCondition.CONDITION_25,
                FilterCondition.CONDITION_31,
                FilterCondition.CONDITION_27
            )),
            Pair("技術分析",
                listOf(
                    FilterCondition.CONDITION_29,
                    FilterCondition.CONDITION_32,
                    FilterCondition.CONDITION_33,
                    FilterCondition.CONDITION_34,
                    FilterCondition.CONDITION_47,
                    FilterCondition.CONDITION_102
                )
            ),
            Pair("籌碼分析",
                listOf(
                    FilterCondition.CONDITION_108,
                    FilterCondition.CONDITION_105,
                    FilterCondition.CONDITION_107,
                    FilterCondition.CONDITION_104,
                    FilterCondition.CONDITION_109,
                    FilterCondition.CONDITION_106
                )
            ),
            Pair("企業營收",
                listOf(
                    FilterCondition.CONDITION_121,
                    FilterCondition.CONDITION_35,
                    FilterCondition.CONDITION_36,
                    FilterCondition.CONDITION_49
                )
            )
        )
        /**
         * The bear side has three groups and no chip-analysis group (籌碼分析), so code walking both
         * settings cannot assume matching group counts or positions.
         */
        val bearFilterSetting = arrayListOf(
            Pair("特殊篩選",
                listOf(
                    FilterCondition.CONDITION_100,
                    FilterCondition.CONDITION_26,
                    FilterCondition.CONDITION_37,
                    FilterCondition.CONDITION_28
                )
            ),
            Pair("技術分析",
                listOf(
                    FilterCondition.CONDITION_30,
                    FilterCondition.CONDITION_38,
                    FilterCondition.CONDITION_39,
                    FilterCondition.CONDITION_40,
                    FilterCondition.CONDITION_48,
                    FilterCondition.CONDITION_103
                )
            ),
            Pair("企業營收",
                listOf(
                    FilterCondition.CONDITION_120,
                    FilterCondition.CONDITION_42,
                    FilterCondition.CONDITION_41,
                    FilterCondition.CONDITION_50
                )
            )
        )

        /**
         * Every bullish condition from the grouped setting (21) plus CONDITION_46, which no group
         * holds, for 22 entries ordered mostly by number rather than by group.
         */
        val BullCondition = arrayListOf(FilterCondition.CONDITION_25,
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
         * Every bearish condition from the grouped setting (14) plus CONDITION_46, 15 entries in
         * all.
         */
        val BearCondition = arrayListOf(FilterCondition.CONDITION_26,
            FilterCondition.CONDITION_37,
            FilterCondition.CONDITION_28,
            FilterCondition.CONDITION_30,
            FilterCondition.CONDITION_38,
            FilterCondition.CONDITION_39,
            FilterCondition.CONDITION_40,
            FilterCondition.CONDITION_41,
            FilterCondition.CONDITION_42,
            FilterCondition.CONDITION_46,
            FilterCondition.CONDITION_48,
            FilterCondition.CONDITION_50,
            FilterCondition.CONDITION_100,
            FilterCondition.CONDITION_103,
            FilterCondition.CONDITION_120
        )
        /**
         * Each default-on list holds CONDITION_46 and three conditions from its own
         * special-screening group.
         */
        val bullDefaultOnCondition = arrayListOf(
            FilterCondition.CONDITION_25,
            FilterCondition.CONDITION_31,
            FilterCondition.CONDITION_27,
            FilterCondition.CONDITION_46
        )
        val bearDefaultOnCondition = arrayListOf(
            FilterCondition.CONDITION_26,
            FilterCondition.CONDITION_37,
            FilterCondition.CONDITION_28,
            FilterCondition.CONDITION_46
        )

        /**
         * Keys are condition value strings, so lookups must use FilterCondition.value rather than
         * the enum itself.
         */
        val notShowCondition = hashMapOf<String,String>().apply {
            put(FilterCondition.CONDITION_46.value,"1")
        }

        /**
         * plus copies into a new list typed as List, so later edits to BullCondition or
         * BearCondition do not reach it. It holds STOCK_ID, then 22 bull and 15 bear entries, 38
         * in all, with CONDITION_46 appearing twice.
         */
        val userFilterCondition = arrayListOf<FilterCondition>()
            .apply {
                add(FilterCondition.STOCK_ID)
            }
            .plus(BullCondition)
            .plus(BearCondition)

        val APP_ID = AppId.Daniel
    }
}
