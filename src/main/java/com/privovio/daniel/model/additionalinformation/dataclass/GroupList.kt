/*
 * Holds a group's name, count, ranks and rates. The count and ranks default to Int.MIN_VALUE,
 * while the rates default to Double.MIN_VALUE, which is a positive number.
 */
package com.privovio.daniel.model.additionalinformation.dataclass

data class GroupList(
    val groupName: String = "",
    val groupCount: Int = Int.MIN_VALUE,
    val strongStrengthRank: Int = Int.MIN_VALUE,
    val weakStrengthRank: Int = Int.MIN_VALUE,
    val strongGroupRate: Double = Double.MIN_VALUE,
    val weakGroupRate: Double = Double.MIN_VALUE
)
