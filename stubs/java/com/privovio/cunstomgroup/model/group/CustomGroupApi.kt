/*
 * Stand-in written for this project (stubs/): the custom-group requests, sent through backend2's
 * CustomGroup2Web to the back end. A failed request ends in CustomGroupApiErrorException.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.Grp
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.GroupType

interface ICustomGroupApi {
    suspend fun getGroups(groupType: GroupType): Result<List<CustomGroupData>>
    suspend fun addStock(groupType: GroupType, docNo: String, commKey: String): Result<Unit>
    suspend fun deleteStock(groupType: GroupType, docNo: String, commKey: String): Result<Unit>

    /** Stores the group's name and its stocks in their order. */
    suspend fun updateGroup(groupType: GroupType, group: CustomGroupData): Result<Unit>
}

class CustomGroupApi(private val customGroupWeb: CustomGroup2Web) : ICustomGroupApi {
    override suspend fun getGroups(groupType: GroupType) =
        customGroupWeb.getGroups(groupType.name).map { list -> list.map { CustomGroupData(it.id, it.name, it.stocks) } }.wrap()

    override suspend fun addStock(groupType: GroupType, docNo: String, commKey: String) =
        customGroupWeb.addStock(groupType.name, docNo, commKey).wrap()

    override suspend fun deleteStock(groupType: GroupType, docNo: String, commKey: String) =
        customGroupWeb.deleteStock(groupType.name, docNo, commKey).wrap()

    override suspend fun updateGroup(groupType: GroupType, group: CustomGroupData) =
        customGroupWeb.updateGroup(groupType.name, Grp(group.docNo, group.docName, group.stockList.toList())).wrap()

    private fun <T> Result<T>.wrap() =
        recoverCatching { throw CustomGroupApiErrorException(it.message ?: "custom group request failed", it) }
}
