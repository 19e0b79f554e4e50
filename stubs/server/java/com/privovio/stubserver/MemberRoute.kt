/*
 * Stand-in (stubs/): the member endpoints of the replacement back end: account (Cellphone),
 * access token and serial numbers (Common), custom groups (CustomGroup2), kept per member, and the
 * community posting white list (WhiteList, from the data set's whitelist.csv).
 */
package com.privovio.stubserver

import okhttp3.mockwebserver.MockResponse
import java.util.UUID

internal class MemberRoute {
    private class Group(val id: Long, var name: String, var stocks: List<String>)

    private val tokens = mutableMapOf<String, String>()
    private val groups = mutableMapOf<String, MutableList<Group>>()
    private var nextGroupId = 1L

    private fun member(c: Call) = c.member.also { require(it.isNotEmpty()) { "not signed in" } }

    /** The member's groups; a member seen for the first time gets one empty group. */
    private fun groupsOf(c: Call) = groups.getOrPut(member(c)) { mutableListOf(Group(nextGroupId++, "自選1", emptyList())) }

    private fun group(c: Call) = requireNotNull(groupsOf(c).firstOrNull { it.id == c.long("id") }) { "no group ${c.long("id")}" }

    private fun List<Group>.json() = mapIndexed { i, g -> mapOf("id" to g.id, "name" to g.name, "position" to i, "stocks" to g.stocks) }

    private val ok = mapOf("isSuccess" to true)

    /** GET WhiteList/api/CanTalk?appId=: whether the calling member (memberGuid header, bearer token) may post. */
    private val canTalk = StubRoute { request ->
        val url = request.requestUrl?.takeIf { request.method == "GET" && it.encodedPath == "/WhiteList/api/CanTalk" } ?: return@StubRoute null
        val member = request.getHeader("memberGuid").orEmpty()
        val appId = url.queryParameter("appId")?.toIntOrNull()
        if (member.isEmpty() || appId == null || request.getHeader("Authorization")?.startsWith("Bearer ") != true) {
            MockResponse().setResponseCode(401).setBody("no member or token")
        } else json(mapOf("canTalk" to ((appId to member) in DataSet.whiteList)))
    }

    val routes: List<StubRoute> = listOf(
        canTalk,
        JsonRoute("/Cellphone/api/", mapOf(
            // Every member of this back end has a phone bound: a number derived from the member id.
            "GetAccountInfo" to { c -> mapOf("cellphone" to "09%08d".format(Math.floorMod(member(c).hashCode(), 100_000_000))) },
        )),
        JsonRoute("/Common/api/", mapOf(
            "GetAccessToken" to { c -> mapOf("accessToken" to tokens.getOrPut(member(c)) { UUID.randomUUID().toString() }) },
            // This back end has issued no serial numbers, so none is accepted.
            "InvocationSerialNumber" to { c -> member(c); mapOf("isSuccess" to false) },
        )),
        JsonRoute("/CustomGroup2/api/", mapOf(
            "GetGroups" to { c -> groupsOf(c).json() },
            "CreateGroup" to { c ->
                val name = c.str("name").also { require(it.isNotBlank()) { "empty name" } }
                val list = groupsOf(c)
                list += Group(nextGroupId++, name, emptyList())
                list.json().last()
            },
            "RenameGroup" to { c -> group(c).name = c.str("name").also { require(it.isNotBlank()) { "empty name" } }; ok },
            "DeleteGroup" to { c -> groupsOf(c).remove(group(c)); ok },
            "UpdateGroupStocks" to { c ->
                val stocks = c.strings("stocks").distinct()
                require(stocks.all { DataSet.stock(it) != null }) { "unknown stock in $stocks" }
                group(c).stocks = stocks
                ok
            },
            "SortGroups" to { c ->
                val list = groupsOf(c)
                val ids = c.strings("ids").map { it.toLong() }
                require(ids.sorted() == list.map { it.id }.sorted()) { "ids $ids are not the member's groups" }
                list.sortBy { ids.indexOf(it.id) }
                ok
            },
        )),
    ).map { route -> StubRoute { request -> synchronized(this) { route.handle(request) } } }
}
