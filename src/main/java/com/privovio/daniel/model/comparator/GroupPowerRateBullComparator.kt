/*
 * Orders groups by bullGroup.groupPowerRate, which is parsed from text to a Float, in ascending
 * order.
 */
package com.privovio.daniel.model.comparator

import com.privovio.daniel.model.GroupData
import java.util.Comparator

class GroupPowerRateBullComparator : Comparator<GroupData>{
    override fun compare(o1: GroupData, o2: GroupData): Int {
        // A missing or unparsable rate becomes 0, and setZeroToMax then turns any zero into
        // Float.MAX_VALUE, so "abc" and "0" both sort after "3.5".
        val o1Rate = setZeroToMax(o1.bullGroup?.groupPowerRate?.toFloatOrNull() ?: 0.0f)
        val o2Rate = setZeroToMax(o2.bullGroup?.groupPowerRate?.toFloatOrNull() ?: 0.0f)
        return when{
            o1Rate > o2Rate -> 1
            o1Rate < o2Rate -> -1
            else -> 0
        }
    }
    private fun setZeroToMax(rate: Float): Float {
        return if (rate == 0.0f){
            Float.MAX_VALUE
        }else{
            rate
        }
    }

}
