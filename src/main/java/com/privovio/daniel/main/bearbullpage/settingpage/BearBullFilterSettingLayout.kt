/*
 * Builds the data for the bear and bull filter setting screens. Each companion builder walks a
 * configured list of (group name, filter conditions) pairs from AppSetting. For each pair it makes
 * one BearBullFilterSettingLayout, whose conditionList holds one Condition per filter. A
 * condition's checked state comes from the user's saved map, keyed by FilterCondition.value, where
 * "1" means checked.
 */
package com.privovio.daniel.main.bearbullpage.settingpage

import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.UserFilterList

class BearBullFilterSettingLayout(
    val typeName: String
) {

    /**
     * Stays null until setConditionFilter runs, then holds one entry per filter in the configured
     * order.
     */
    var conditionList: ArrayList<Condition>? = null

    class Condition(
        filterCondition: FilterCondition
    ) {
        val conditionField = filterCondition
        val conditionName: String = filterCondition.showText
        var isCheck: Boolean = false

        fun setIsCheck(check: String) {
            // Only the exact string "1" gives true, so "0", "true" or an empty string all leave it
            // unchecked.
            isCheck = check == "1"
        }
    }

    enum class SegmentType(type: String) {
        TYPE_SPECIAL("特殊篩選"),
        TYPE_TECH("技術分析"),
        TYPE_CHIPS("籌碼分析"),
        TYPE_REVENUE("企業營收"),
    }

    private fun setConditionFilter(filterList: List<FilterCondition>,conditions: HashMap<String, String>) {
        conditionList = arrayListOf()

        filterList.forEach {
            val condition = Condition(it)
            // Every filter value must be a key in the saved map, because a missing key makes !!
            // throw.
            val isCheck = conditions[it.value]!!
            condition.setIsCheck(isCheck)
            conditionList!!.add(condition)
        }
    }

    companion object {

        /**
         * 轉換空頭資料
         *
         * @param list 使用者的空頭篩選條件設定
         * @return BearBullFilterSettingLayout的列表
         */
        fun setBearData(list: UserFilterList): ArrayList<BearBullFilterSettingLayout> {

            val bearTriggerSetting = arrayListOf<BearBullFilterSettingLayout>()
            AppSetting.bearFilterSetting.forEach {
                val bearConfig = BearBullFilterSettingLayout(it.first)
                // The whole user map goes to each group, and each group looks up only its own
                // filter values.
                bearConfig.setConditionFilter(it.second,  list.allConditions!!)
                bearTriggerSetting.add(bearConfig)
            }
            return bearTriggerSetting
        }

        /**
         * 轉換多頭資料
         *
         * @param list 使用者的多頭篩選條件設定
         * @return BearBullFilterSettingLayout的列表
         */
        fun setBullData(list: UserFilterList): ArrayList<BearBullFilterSettingLayout> {

            val bullTriggerSetting = arrayListOf<BearBullFilterSettingLayout>()

            AppSetting.bullFilterSetting.forEach {
                val bearConfig = BearBullFilterSettingLayout(it.first)
                bearConfig.setConditionFilter(it.second,  list.allConditions!!)
                bullTriggerSetting.add(bearConfig)
            }
            return bullTriggerSetting
        }
    }
}
