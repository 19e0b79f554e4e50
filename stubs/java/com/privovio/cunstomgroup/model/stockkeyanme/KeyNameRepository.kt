/*
 * Stand-in written for this project (stubs/): the stock key/name source the search screen reads;
 * the program implements it (CustomGroupKeyNameRepository).
 */
package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType

interface KeyNameRepository {
    /** Stock key to its key and name. */
    suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>>
}

data class StockKeyName(val key: String, val name: String)
