/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.post

/** One custom group of the member: its id, name, place among the groups and stock ids in order. */
data class CustomGroup(val id: Long, val name: String, val position: Int, val stocks: List<String>)

data class CustomGroupUpdateResponse(val isSuccess: Boolean?)

/** The signed-in member's custom groups, kept by the back end. */
class CustomGroup2Web internal constructor(private val http: Backend2Http) {
    /** All groups in their order; a member without groups gets one empty group. */
    suspend fun getCustomGroups(): Result<List<CustomGroup>> =
        http.post("CustomGroup2/api/GetGroups", emptyMap<String, String>())

    suspend fun createCustomGroup(name: String): Result<CustomGroup> =
        http.post("CustomGroup2/api/CreateGroup", mapOf("name" to name))

    suspend fun renameCustomGroup(id: Long, name: String): Result<CustomGroupUpdateResponse> =
        http.post("CustomGroup2/api/RenameGroup", mapOf("id" to id, "name" to name))

    suspend fun deleteCustomGroup(id: Long): Result<CustomGroupUpdateResponse> =
        http.post("CustomGroup2/api/DeleteGroup", mapOf("id" to id))

    /** Replaces the group's stocks (adds, removals and order in one call). */
    suspend fun updateCustomGroupStocks(id: Long, stocks: List<String>): Result<CustomGroupUpdateResponse> =
        http.post("CustomGroup2/api/UpdateGroupStocks", mapOf("id" to id, "stocks" to stocks))

    /** Puts the groups in the order of [ids]. */
    suspend fun sortCustomGroups(ids: List<Long>): Result<CustomGroupUpdateResponse> =
        http.post("CustomGroup2/api/SortGroups", mapOf("ids" to ids))
}
