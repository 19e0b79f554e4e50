/*
 * Builds the bear and bull filter sections: each configured pair of a section name and its filter
 * conditions becomes one layout object, whose conditions are marked checked from the user's saved
 * condition map. The companion factories call setConditionFilter once per section, and that call
 * fills conditionList.
 */
package com.privovio.apptemplate.main.bearbullpage.settingpage

import com.privovio.model.variable.AppSetting
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.UserFilterList

class BearBullFilterSettingLayout(val typeName : String) {

    enum class SegmentType(typeName: String){
        TYPE_SPECIAL("特殊篩選"),
        TYPE_TECH("技術分析"),
        TYPE_CHIPS("籌碼分析"),
        TYPE_REVENUE("企業營收"),
    }

    var conditionList: ArrayList<Condition>? = null

    class Condition (val conditionField: FilterCondition){
        val conditionName: String = conditionField.showText
        var isCheck : Boolean = false

        /**
         * Only the exact string "1" checks the condition; "0", an empty string or any other value
         * leaves it unchecked.
         */
        fun setIsCheck(check : String){
            isCheck = check == "1"
        }
    }

    companion object{
        /**
         * The result keeps the order of AppSetting.bearFilterSetting, and allConditions must be
         * non-null or the !! throws.
         */
        fun setBearData(list: UserFilterList) : ArrayList<BearBullFilterSettingLayout>{
            val result: ArrayList<BearBullFilterSettingLayout> = ArrayList<BearBullFilterSettingLayout>()
            for (i in AppSetting.bearFilterSetting) {
                val filterCategory = BearBullFilterSettingLayout(i.first)
                filterCategory.setConditionFilter(i.second, list.allConditions!!)
                result.add(filterCategory)
            }
            return result
        }

        fun setBullData(list: UserFilterList) : ArrayList<BearBullFilterSettingLayout>{
            val result: ArrayList<BearBullFilterSettingLayout> = ArrayList<BearBullFilterSettingLayout>()
            for (i in AppSetting.bullFilterSetting) {
                val filterCategory = BearBullFilterSettingLayout(i.first)
                filterCategory.setConditionFilter(i.second, list.allConditions!!)
                result.add(filterCategory)
            }
            return result
        }
    }

    private fun setConditionFilter(filterList: List<FilterCondition>, conditions: HashMap<String, String>){
        conditionList = ArrayList<Condition>()
        for (condition in filterList) {
            val filterCondition = Condition(condition)
            // Each condition's value must be a key in the saved map; a missing key makes the !!
            // throw a NullPointerException.
            val setId =  conditions[condition.value]!!
            filterCondition.setIsCheck(setId)
            conditionList!!.add(filterCondition)
        }
    }
}
