/*
 * Stand-in written for this project (stubs/): keeps the user's custom groups on the back end
 * (through ICustomGroupApi) and a copy of them in memory.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface ICustomGroupProvider {
    /** Reads the groups from the back end and refreshes the copy in memory. */
    suspend fun fetchCustomGroupFromServer(): Result<List<CustomGroupData>>

    /** The copy in memory, read from the back end when there is none yet. */
    suspend fun getCustomGroupDataList(): Result<List<CustomGroupData>>
    suspend fun addStockInGroup(docNo: String, commKey: String): Result<List<CustomGroupData>>
    suspend fun deleteStockInGroup(docNo: String, commKey: String): Result<List<CustomGroupData>>

    /** Stores a group's name and its stocks in the given order (the edit screen's save). */
    suspend fun saveCustomGroup(group: CustomGroupData): Result<List<CustomGroupData>>
    suspend fun clearData()
}

/** The back end keeps one kind of groups (GroupType.Tw), so [customGroupSetting] changes nothing here. */
class CustomGroupProvider(
    private val customGroupApi: ICustomGroupApi,
    customGroupSetting: CustomGroupSetting,
) : ICustomGroupProvider {
    private val lock = Mutex()
    private var cache: List<CustomGroupData>? = null

    override suspend fun fetchCustomGroupFromServer() = lock.withLock { load() }

    override suspend fun getCustomGroupDataList() =
        lock.withLock { cache?.let { Result.success(it) } ?: load() }

    override suspend fun addStockInGroup(docNo: String, commKey: String) =
        change { customGroupApi.addStock(docNo, commKey) }

    override suspend fun deleteStockInGroup(docNo: String, commKey: String) =
        change { customGroupApi.deleteStock(docNo, commKey) }

    override suspend fun saveCustomGroup(group: CustomGroupData) =
        change { customGroupApi.updateGroup(group) }

    override suspend fun clearData() = lock.withLock { cache = null }

    private suspend fun load() = customGroupApi.getGroups().onSuccess { cache = it }

    /**
     * Sends a change, then reads the groups back so the copy is what the back end holds. The copy
     * is dropped first, so a change cut short is read from the back end next time.
     */
    private suspend fun change(call: suspend () -> Result<Unit>) = lock.withLock {
        cache = null
        call().fold({ load() }, { Result.failure(it) })
    }
}
