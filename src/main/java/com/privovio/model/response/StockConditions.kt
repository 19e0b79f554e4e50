/*
 * Holds on/off flags for one stock, read from a table row given as two parallel lists: a header
 * list and a value list at matching positions. At construction, commKey comes from the "CommKey"
 * column, and each flag comes from the column headed by its numeric ID, where only the value "1"
 * means on. Afterwards, update takes a row in another shape, with "ConditionId" and "IsActive"
 * columns, and changes just the one flag it names. Condition 101 is never taken from either row
 * shape; it stays false until updateCondition101 sets it.
 */
package com.privovio.model.response

import android.util.Log

/**
 * 股市神經 條件
 */
class StockConditions (columns: ArrayList<String>, row: ArrayList<String>){

    /**
     * Declared before the flags, so it is set first; it is an empty string when the header list
     * has no "CommKey" column.
     */
    val commKey: String = initCommKey(columns, row)

    /**
     * Every flag starts false and is readable from outside but written only inside this class,
     * once in init and then by update. IDs with no flag here, such as 43 to 45 or 51 to 98, are
     * only logged by update.
     */
    var condition25: Boolean = false
        private set
    var condition26: Boolean = false
        private set
    var condition27: Boolean = false
        private set
    var condition28: Boolean = false
        private set
    var condition29: Boolean = false
        private set
    var condition30: Boolean = false
        private set
    var condition31: Boolean = false
        private set
    var condition32: Boolean = false
        private set
    var condition33: Boolean = false
        private set
    var condition34: Boolean = false
        private set
    var condition35: Boolean = false
        private set
    var condition36: Boolean = false
        private set
    var condition37: Boolean = false
        private set
    var condition38: Boolean = false
        private set
    var condition39: Boolean = false
        private set
    var condition40: Boolean = false
        private set
    var condition41: Boolean = false
        private set
    var condition42: Boolean = false
        private set
    var condition46: Boolean = false
        private set
    var condition47: Boolean = false
        private set
    var condition48: Boolean = false
        private set
    var condition49: Boolean = false
        private set
    var condition50: Boolean = false
        private set
    var condition99: Boolean = false
        private set
    var condition100: Boolean = false
        private set
    /**
     * Unlike the other flags, this one has no public getter and is written only by
     * updateCondition101.
     */
    private var condition101: Boolean = false
    var condition102: Boolean = false
        private set
    var condition103: Boolean = false
        private set
    var condition104: Boolean = false
        private set
    var condition105: Boolean = false
        private set
    var condition106: Boolean = false
        private set
    var condition107: Boolean = false
        private set
    var condition108: Boolean = false
        private set
    var condition109: Boolean = false
        private set
    var condition120: Boolean = false
        private set
    var condition121: Boolean = false
        private set

    /**
     * Each call looks up its own ID in the header list, so column order does not matter. For
     * example, columns ["CommKey","25","26"] with row ["X1","1","0"] give commKey "X1",
     * condition25 true and condition26 false, and every other flag stays false because its column
     * is absent.
     */
    init {
        condition25 = initCondition(columns, row,
            KEY_25
        )
        condition26 = initCondition(columns, row,
            KEY_26
        )
        condition27 = initCondition(columns, row,
            KEY_27
        )
        condition28 = initCondition(columns, row,
            KEY_28
        )
        condition29 = initCondition(columns, row,
            KEY_29
        )
        condition30 = initCondition(columns, row,
            KEY_30
        )
        condition31 = initCondition(columns, row,
            KEY_31
        )
        condition32 = initCondition(columns, row,
            KEY_32
        )
        condition33 = initCondition(columns, row,
            KEY_33
        )
        condition34 = initCondition(columns, row,
            KEY_34
        )
        condition35 = initCondition(columns, row,
            KEY_35
        )
        condition36 = initCondition(columns, row,
            KEY_36
        )
        condition37 = initCondition(columns, row,
            KEY_37
        )
        condition38 = initCondition(columns, row,
            KEY_38
        )
        condition39 = initCondition(columns, row,
            KEY_39
        )
        condition40 = initCondition(columns, row,
            KEY_40
        )
        condition41 = initCondition(columns, row,
            KEY_41
        )
        condition42 = initCondition(columns, row,
            KEY_42
        )
        condition46 = initCondition(columns, row,
            KEY_46
        )
        condition47 = initCondition(columns, row,
            KEY_47
        )
        condition48 = initCondition(columns, row,
            KEY_48
        )
        condition49 = initCondition(columns, row,
            KEY_49
        )
        condition50 = initCondition(columns, row,
            KEY_50
        )
        condition99 = initCondition(columns, row,
            KEY_99
        )
        condition100 = initCondition(columns, row,
            KEY_100
        )
        condition101 = initCondition(columns, row,
            KEY_101
        )
        condition102 = initCondition(columns, row,
            KEY_102
        )
        condition103 = initCondition(columns, row,
            KEY_103
        )
        condition104 = initCondition(columns, row,
            KEY_104
        )
        condition105 = initCondition(columns, row,
            KEY_105
        )
        condition106 = initCondition(columns, row,
            KEY_106
        )
        condition107 = initCondition(columns, row,
            KEY_107
        )
        condition108 = initCondition(columns, row,
            KEY_108
        )
        condition109 = initCondition(columns, row,
            KEY_109
        )
        condition120 = initCondition(columns, row,
            KEY_120
        )
        condition121 = initCondition(columns, row,
            KEY_121
        )
    }

    /**
     * Uses the first column named "CommKey" if the header list repeats it. The value list must be
     * longer than the found position, or row[index] throws IndexOutOfBoundsException.
     */
    private fun initCommKey(columns: ArrayList<String>,
                            row: ArrayList<String>): String {
        val target = KEY_COMM_KEY

        // indexOf compares with equals, so header case and spacing must match exactly, and it
        // gives -1 when there is no match.
        val index = columns.indexOf(target)

        if (index == -1) {
            return ""
        }
        return row[index]
    }

    /**
     * Returns false for a missing column, and also for ID 101 even when that column is present and
     * holds "1".
     */
    private fun initCondition(columns: ArrayList<String>,
                                row: ArrayList<String>,
                                condition: String): Boolean {
        //初始化，101先設為false
        if (condition == KEY_101) {
            return false
        }

        val index = columns.indexOf(condition)
        // Same -1 handling as initCommKey, but the fallback here is false rather than an empty
        // string.
        if (index == -1) {

            return false
        }
        // Exact string match only: "1" is true, while "0", "", " 1" or "true" all give false.
        return when (row[index]) {
            ACTIVE -> true
            else -> false
        }
    }

    /**
     * Expects a row such as columns ["ConditionId","IsActive"] with values ["30","1"], which sets
     * condition30 to true while every other flag keeps its value; one call changes at most one
     * flag.
     */
    fun update(columns: ArrayList<String>, row: ArrayList<String>) {
        val conditionIndex = columns.indexOf(KEY_CONDITION_ID)
        val isActiveIndex = columns.indexOf(KEY_IS_ACTIVE)
        // If either header is missing, the whole row is dropped without a log and no flag changes.
        if (conditionIndex == -1 || isActiveIndex == -1) {
            return
        }
        // IDs are compared as strings, so "025" or "30 " match no branch and end in the else log.
        when (val condition = row[conditionIndex]) {
            KEY_25 -> {
                // The IsActive value is read only after the ID matches, so an unknown ID never
                // touches that column.
                val isActive = row[isActiveIndex]
                this.condition25 = isActive(isActive)
            }
            KEY_26 -> {
                val isActive = row[isActiveIndex]
                this.condition26 = isActive(isActive)
            }
            KEY_27 -> {
                val isActive = row[isActiveIndex]
                this.condition27 = isActive(isActive)
            }
            KEY_28 -> {
                val isActive = row[isActiveIndex]
                this.condition28 = isActive(isActive)
            }
            KEY_29 -> {
                val isActive = row[isActiveIndex]
                this.condition29 = isActive(isActive)
            }
            KEY_30 -> {
                val isActive = row[isActiveIndex]
                this.condition30 = isActive(isActive)
            }
            KEY_31 -> {
                val isActive = row[isActiveIndex]
                this.condition31 = isActive(isActive)
            }
            KEY_32 -> {
                val isActive = row[isActiveIndex]
                this.condition32 = isActive(isActive)
            }
            KEY_33 -> {
                val isActive = row[isActiveIndex]
                this.condition33 = isActive(isActive)
            }
            KEY_34 -> {
                val isActive = row[isActiveIndex]
                this.condition34 = isActive(isActive)
            }
            KEY_35 -> {
                val isActive = row[isActiveIndex]
                this.condition35 = isActive(isActive)
            }
            KEY_36 -> {
                val isActive = row[isActiveIndex]
                this.condition36 = isActive(isActive)
            }
            KEY_37 -> {
                val isActive = row[isActiveIndex]
                this.condition37 = isActive(isActive)
            }
            KEY_38 -> {
                val isActive = row[isActiveIndex]
                this.condition38 = isActive(isActive)
            }
            KEY_39 -> {
                val isActive = row[isActiveIndex]
                this.condition39 = isActive(isActive)
            }
            KEY_40 -> {
                val isActive = row[isActiveIndex]
                this.condition40 = isActive(isActive)
            }
            KEY_41 -> {
                val isActive = row[isActiveIndex]
                this.condition41 = isActive(isActive)
            }
            KEY_42 -> {
                val isActive = row[isActiveIndex]
                this.condition42 = isActive(isActive)
            }
            KEY_46 -> {
                val isActive = row[isActiveIndex]
                this.condition46 = isActive(isActive)
            }
            KEY_47 -> {
                val isActive = row[isActiveIndex]
                this.condition47 = isActive(isActive)
            }
            KEY_48 -> {
                val isActive = row[isActiveIndex]
                this.condition48 = isActive(isActive)
            }
            KEY_49 -> {
                val isActive = row[isActiveIndex]
                this.condition49 = isActive(isActive)
            }
            KEY_50 -> {
                val isActive = row[isActiveIndex]
                this.condition50 = isActive(isActive)
            }
            KEY_99 -> {
                val isActive = row[isActiveIndex]
                this.condition99 = isActive(isActive)
            }
            KEY_100 -> {
                val isActive = row[isActiveIndex]
                this.condition100 = isActive(isActive)
            }
            KEY_102 -> {
                val isActive = row[isActiveIndex]
                this.condition102 = isActive(isActive)
            }
            KEY_103 -> {
                val isActive = row[isActiveIndex]
                this.condition103 = isActive(isActive)
            }
            KEY_104 -> {
                val isActive = row[isActiveIndex]
                this.condition104 = isActive(isActive)
            }
            KEY_105 -> {
                val isActive = row[isActiveIndex]
                this.condition105 = isActive(isActive)
            }
            KEY_106 -> {
                val isActive = row[isActiveIndex]
                this.condition106 = isActive(isActive)
            }
            KEY_107 -> {
                val isActive = row[isActiveIndex]
                this.condition107 = isActive(isActive)
            }
            KEY_108 -> {
                val isActive = row[isActiveIndex]
                this.condition108 = isActive(isActive)
            }
            KEY_109 -> {
                val isActive = row[isActiveIndex]
                this.condition109 = isActive(isActive)
            }
            KEY_120 -> {
                val isActive = row[isActiveIndex]
                this.condition120 = isActive(isActive)
            }
            KEY_121 -> {
                val isActive = row[isActiveIndex]
                this.condition121 = isActive(isActive)
            }
            // Kept as its own branch so a "101" row neither changes condition101 nor reaches the
            // error log.
            KEY_101 -> {
                //不更新，這個條件是本地自己算的
            }
            else -> {
                // Unknown IDs are only logged at debug level; nothing is thrown and no state
                // changes.
                Log.d("StockCondition","update error condition:"+condition)
            }

        }
    }

    /**
     * The only way condition101 becomes true. Since both init and update leave it alone, its value
     * is whatever the last call here passed, or false if there was none.
     */
    fun updateCondition101(isActive: Boolean) {
        condition101 = isActive
    }

    /**
     * Same rule as initCondition: only the exact string "1" is true, and anything else, including
     * "", is false.
     */
    private fun isActive(signal: String) : Boolean {
        return when (signal) {
            ACTIVE -> true
            else -> false
        }
    }

    /**
     * The KEY_ strings serve as header names in the constructor row and as condition IDs in update
     * rows. An ID needs a branch in both init and update for its flag to be kept in step.
     */
    companion object {
        private const val KEY_COMM_KEY = "CommKey"
        private const val KEY_CONDITION_ID = "ConditionId"
        private const val KEY_IS_ACTIVE = "IsActive"

        private const val KEY_25 = "25"
        private const val KEY_26 = "26"
        private const val KEY_27 = "27"
        private const val KEY_28 = "28"
        private const val KEY_29 = "29"
        private const val KEY_30 = "30"
        private const val KEY_31 = "31"
        private const val KEY_32 = "32"
        private const val KEY_33 = "33"
        private const val KEY_34 = "34"
        private const val KEY_35 = "35"
        private const val KEY_36 = "36"
        private const val KEY_37 = "37"
        private const val KEY_38 = "38"
        private const val KEY_39 = "39"
        private const val KEY_40 = "40"
        private const val KEY_41 = "41"
        private const val KEY_42 = "42"
        private const val KEY_46 = "46"
        private const val KEY_47 = "47"
        private const val KEY_48 = "48"
        private const val KEY_49 = "49"
        private const val KEY_50 = "50"
        private const val KEY_99 = "99"
        private const val KEY_100 = "100"
        private const val KEY_101 = "101"
        private const val KEY_102 = "102"
        private const val KEY_103 = "103"
        private const val KEY_104 = "104"

        private const val KEY_105 = "105"
        private const val KEY_106 = "106"
        private const val KEY_107 = "107"
        private const val KEY_108 = "108"
        private const val KEY_109 = "109"

        private const val KEY_120 = "120"
        private const val KEY_121 = "121"
        /**
         * The single value treated as on by both initCondition and isActive, so changing it
         * affects both the constructor and update paths.
         */
        private const val ACTIVE = "1"
    }
}
