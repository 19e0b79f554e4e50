/*
 * Holds one boolean flag per condition-id constant for a single stock. The constructor seeds each
 * flag from whether its id appears in signalList. update then applies one table row at a time,
 * finding the id cell and the active cell by column header. Condition 101 is handled apart: it
 * starts false and changes only through updateCondition101. Any caller can read the flags, but
 * only these methods can write them.
 */
package com.privovio.daniel.model.response

import android.util.Log

/**
 * commKey is stored as given; signalList is used only while the flags are initialized and is not
 * kept.
 */
class StockConditions(val commKey: String, signalList: List<String>) {
    companion object {
        /**
         * The match is exact string equality, so only "true" marks a condition active; "True",
         * "1", an empty string or any other cell value yields false.
         */
        private const val ACTIVE = "true"
        /**
         * Column header names that update searches for to find which cells of a row hold the
         * condition id and its active state.
         */
        private const val KEY_CONDITION_ID = "ConditionId"
        private const val KEY_IS_ACTIVE = "IsActive"

        /**
         * Each id string below pairs with the conditionNN property of the same suffix, and both
         * initCondition and update match on these values. Adding a condition therefore means
         * adding a constant, a property and an update branch.
         */
        private const val KEY_25 = "9000002"
        private const val KEY_26 = "9000001"
        private const val KEY_27 = "9000003"
        private const val KEY_28 = "9000004"
        private const val KEY_29 = "9000010"
        private const val KEY_30 = "9000011"
        private const val KEY_31 = "4217498"
        private const val KEY_32 = "4217863"
        private const val KEY_33 = "4218054"
        private const val KEY_34 = "4218074"
        private const val KEY_35 = "3067648"
        private const val KEY_36 = "4218311"
        private const val KEY_37 = "4217716"
        private const val KEY_38 = "4218113"
        private const val KEY_39 = "4218135"
        private const val KEY_40 = "4218151"
        private const val KEY_41 = "4216708"
        private const val KEY_42 = "4218425"
        private const val KEY_46 = "4397379"
        private const val KEY_47 = "9000012"
        private const val KEY_48 = "9000013"
        private const val KEY_49 = "4397418"
        private const val KEY_50 = "4397420"
        private const val KEY_99 = "9000068"
        private const val KEY_100 = "9000069"
        private const val KEY_101 = "9000070"
        private const val KEY_102 = "9000071"
        private const val KEY_103 = "9000072"
        private const val KEY_104 = "9000073"
        private const val KEY_105 = "9000074"
        private const val KEY_106 = "9000075"
        private const val KEY_107 = "9000076"
        private const val KEY_108 = "9000077"
        private const val KEY_109 = "9000078"
        private const val KEY_120 = "9000080"
        private const val KEY_121 = "9000079"
    }

    /**
     * Initializers run in declaration order, but initCondition reads only its arguments and
     * companion constants, so no flag depends on another. Setters are private, which leaves update
     * and updateCondition101 as the only writers.
     */
    var condition25 = initCondition(signalList, KEY_25)
        private set
    var condition26 = initCondition(signalList, KEY_26)
        private set
    var condition27 = initCondition(signalList, KEY_27)
        private set
    var condition28 = initCondition(signalList, KEY_28)
        private set
    var condition29 = initCondition(signalList, KEY_29)
        private set
    var condition30 = initCondition(signalList, KEY_30)
        private set
    var condition31 = initCondition(signalList, KEY_31)
        private set
    var condition32 = initCondition(signalList, KEY_32)
        private set
    var condition33 = initCondition(signalList, KEY_33)
        private set
    var condition34 = initCondition(signalList, KEY_34)
        private set
    var condition35 = initCondition(signalList, KEY_35)
        private set
    var condition36 = initCondition(signalList, KEY_36)
        private set
    var condition37 = initCondition(signalList, KEY_37)
        private set
    var condition38 = initCondition(signalList, KEY_38)
        private set
    var condition39 = initCondition(signalList, KEY_39)
        private set
    var condition40 = initCondition(signalList, KEY_40)
        private set
    var condition41 = initCondition(signalList, KEY_41)
        private set
    var condition42 = initCondition(signalList, KEY_42)
        private set
    var condition46 = initCondition(signalList, KEY_46)
        private set
    var condition47 = initCondition(signalList, KEY_47)
        private set
    var condition48 = initCondition(signalList, KEY_48)
        private set
    var condition49 = initCondition(signalList, KEY_49)
        private set
    var condition50 = initCondition(signalList, KEY_50)
        private set
    var condition99 = initCondition(signalList, KEY_99)
        private set
    var condition100 = initCondition(signalList, KEY_100)
        private set

    // 101 不由訊號列表或 update 設定，只能透過 updateCondition101 更新
    var condition101 = initCondition(signalList, KEY_101)
        private set
    var condition102 = initCondition(signalList, KEY_102)
        private set
    var condition103 = initCondition(signalList, KEY_103)
        private set
    var condition104 = initCondition(signalList, KEY_104)
        private set
    var condition105 = initCondition(signalList, KEY_105)
        private set
    var condition106 = initCondition(signalList, KEY_106)
        private set
    var condition107 = initCondition(signalList, KEY_107)
        private set
    var condition108 = initCondition(signalList, KEY_108)
        private set
    var condition109 = initCondition(signalList, KEY_109)
        private set
    var condition120 = initCondition(signalList, KEY_120)
        private set
    var condition121 = initCondition(signalList, KEY_121)
        private set

    /**
     * Returns whether the id appears in signalList, except KEY_101, which is forced to false.
     * Example: signalList ["9000002", "9000068"] makes condition25 and condition99 true and every
     * other flag false. An empty list leaves all flags false, and duplicate entries change
     * nothing.
     */
    private fun initCondition(signalList: List<String>, condition: String): Boolean {
        return when (condition) {
            KEY_101 -> false
            else -> signalList.contains(condition)
        }
    }

    /**
     * Applies one row: it finds the ConditionId and IsActive columns by header, reads those cells
     * from row and sets the matching flag. If either header is missing, the row is ignored
     * silently. row must reach the larger of the two indexes or indexing throws. Example: columns
     * ["ConditionId", "IsActive"] with row ["4217498", "true"] sets condition31 to true.
     */
    fun update(columns: ArrayList<String>, row: ArrayList<String>) {
        // indexOf returns the first matching header, so a duplicated header resolves to its first
        // occurrence.
        val signalIndex = columns.indexOf(KEY_CONDITION_ID)
        val isActiveIndex = columns.indexOf(KEY_IS_ACTIVE)
        if (signalIndex != -1 && isActiveIndex != -1) {
            val signal = row[signalIndex]
            val isActive = row[isActiveIndex]
            // An id with no branch only writes a debug log and changes no flag.
            when (signal) {
                KEY_25 -> condition25 = isActive(isActive)
                KEY_26 -> condition26 = isActive(isActive)
                KEY_27 -> condition27 = isActive(isActive)
                KEY_28 -> condition28 = isActive(isActive)
                KEY_29 -> condition29 = isActive(isActive)
                KEY_30 -> condition30 = isActive(isActive)
                KEY_31 -> condition31 = isActive(isActive)
                KEY_32 -> condition32 = isActive(isActive)
                KEY_33 -> condition33 = isActive(isActive)
                KEY_34 -> condition34 = isActive(isActive)
                KEY_35 -> condition35 = isActive(isActive)
                KEY_36 -> condition36 = isActive(isActive)
                KEY_37 -> condition37 = isActive(isActive)
                KEY_38 -> condition38 = isActive(isActive)
                KEY_39 -> condition39 = isActive(isActive)
                KEY_40 -> condition40 = isActive(isActive)
                KEY_41 -> condition41 = isActive(isActive)
                KEY_42 -> condition42 = isActive(isActive)
                KEY_46 -> condition46 = isActive(isActive)
                KEY_47 -> condition47 = isActive(isActive)
                KEY_48 -> condition48 = isActive(isActive)
                KEY_49 -> condition49 = isActive(isActive)
                KEY_50 -> condition50 = isActive(isActive)
                KEY_99 -> condition99 = isActive(isActive)
                KEY_100 -> condition100 = isActive(isActive)
                // Rows for KEY_101 leave condition101 untouched; nothing follows the when, so this
                // return acts as a no-op branch.
                KEY_101 -> return
                KEY_102 -> condition102 = isActive(isActive)
                KEY_103 -> condition103 = isActive(isActive)
                KEY_104 -> condition104 = isActive(isActive)
                KEY_105 -> condition105 = isActive(isActive)
                KEY_106 -> condition106 = isActive(isActive)
                KEY_107 -> condition107 = isActive(isActive)
                KEY_108 -> condition108 = isActive(isActive)
                KEY_109 -> condition109 = isActive(isActive)
                KEY_120 -> condition120 = isActive(isActive)
                KEY_121 -> condition121 = isActive(isActive)
                else -> Log.d("StockCondition", "update error condition:$signal")
            }
        }
    }

    /**
     * Sets condition101 directly from a Boolean rather than from a string cell.
     */
    fun updateCondition101(isActive: Boolean) {
        condition101 = isActive
    }

    /**
     * Receives the IsActive cell text despite the parameter name; see ACTIVE for the matching
     * rule.
     */
    private fun isActive(signal: String): Boolean {
        return when (signal) {
            ACTIVE -> true
            else -> false
        }
    }
}
