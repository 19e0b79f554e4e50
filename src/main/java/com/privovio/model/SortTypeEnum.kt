/*
 * Names three sort states: SORT, DESCENDING and DEFAULT.
 */
package com.privovio.model

enum class SortTypeEnum {
    SORT, DESCENDING, DEFAULT
}
