/*
 * Chooses whether checked filter conditions combine by OR (value 0, match any) or AND (value 1,
 * match all), and gives each its display text.
 */
package com.privovio.model.variable

enum class FilterConditionCombine(val value:Int) {
    OR(0){
        override fun getShowText(): String {
            return "只要符合任一勾選條件"
        }
    },
    AND(1){
        override fun getShowText(): String {
            return "必須符合全部勾選條件"
        }
    };

    abstract fun getShowText(): String

    companion object{
        /**
         * Unknown values fall back to OR, so fromInt(5) returns OR.
         */
        fun fromInt(value:Int):FilterConditionCombine{
            for(filterCombineCondition in values()){
                if(filterCombineCondition.value == value){
                    return filterCombineCondition
                }
            }
            return OR
        }
    }
}
