/*
 * Stand-in written for this project (stubs/): the custom-group requests, sent through backend2's
 * CustomGroup2Web to the back end. A failed request ends in CustomGroupApiErrorException.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.CustomGroupUpdateResponse
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException

interface ICustomGroupApi {
    suspend fun getGroups(): Result<List<CustomGroupData>>
    suspend fun addStock(docNo: String, commKey: String): Result<Unit>
    suspend fun deleteStock(docNo: String, commKey: String): Result<Unit>

    /** Stores the group's name and its stocks in their order. */
    suspend fun updateGroup(group: CustomGroupData): Result<Unit>
}

class CustomGroupApi(private val customGroupWeb: CustomGroup2Web) : ICustomGroupApi {
    override suspend fun getGroups() = customGroupWeb.getCustomGroups()
        .map { groups -> groups.sortedBy { it.position }.map { CustomGroupData(it.id.toString(), it.name, it.stocks) } }
        .wrap()

    /** A stock already in the group stays where it is. */
    override suspend fun addStock(docNo: String, commKey: String) =
        changeStocks(docNo) { if (commKey in it) it else it + commKey }

    override suspend fun deleteStock(docNo: String, commKey: String) = changeStocks(docNo) { it - commKey }

    override suspend fun updateGroup(group: CustomGroupData) = runCatching {
        val id = group.docNo.toLong()
        val stored = customGroupWeb.getCustomGroups().getOrThrow().first { it.id == id }
        if (stored.name != group.docName) customGroupWeb.renameCustomGroup(id, group.docName).check()
        if (stored.stocks != group.stockList.toList()) customGroupWeb.updateCustomGroupStocks(id, group.stockList.toList()).check()
    }.wrap()

    private suspend fun changeStocks(docNo: String, change: (List<String>) -> List<String>) = runCatching {
        val group = customGroupWeb.getCustomGroups().getOrThrow().first { it.id.toString() == docNo }
        customGroupWeb.updateCustomGroupStocks(group.id, change(group.stocks)).check()
    }.wrap()

    private fun Result<CustomGroupUpdateResponse>.check() {
        if (getOrThrow().isSuccess != true) throw CustomGroupApiErrorException("the back end refused the change")
    }

    private fun <T> Result<T>.wrap() = recoverCatching {
        throw it as? CustomGroupApiErrorException ?: CustomGroupApiErrorException(it.message ?: "custom group request failed", it)
    }
}
