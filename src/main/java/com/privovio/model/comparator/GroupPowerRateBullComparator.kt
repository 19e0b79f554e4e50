/*
 * Orders group data ascending by the bull group's groupPowerRate. That value is text, so it is
 * parsed to a float before comparing.
 */
package com.privovio.model.comparator

class GroupPowerRateBullComparator : Comparator<com.privovio.model.GroupData> {

    override fun compare(o1: com.privovio.model.GroupData, o2: com.privovio.model.GroupData): Int {
        // toFloatOrNull returns null for text it cannot parse. Missing, unparsable and zero rates
        // therefore all become Float.MAX_VALUE and sort after real rates.
        val groupPowerRate1 = setZeroToMax(o1.bullGroup?.groupPowerRate?.toFloatOrNull())
        val groupPowerRate2 = setZeroToMax(o2.bullGroup?.groupPowerRate?.toFloatOrNull())

        return when {
            groupPowerRate1 > groupPowerRate2 -> {
                1
            }
            groupPowerRate1 < groupPowerRate2 -> {
                -1
            }
            else -> {
                0
            }
        }
    }


    /**
     * Example: "-1.2" stays -1.2, while "0" and null map to Float.MAX_VALUE. So "-1.2" against
     * null gives -1, and two zero rates give 0.
     */
    private fun setZeroToMax(value: Float?) : Float{
        return if (value == null || value == 0f) Float.MAX_VALUE else value

    }
}
