/*
 * Stand-in (stubs/): the forum endpoints of the replacement back end (MobileOcean and Ocean):
 * articles, replies, likes and the daily "ask the trend" log. The forum starts with the data set's
 * posts (articles.csv); what later requests add is kept.
 */
package com.privovio.stubserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.ZoneId

internal class ForumRoute {
    private class Post(
        val id: Long, val author: String, val content: String, val stocks: List<String>, val replyTo: Long?,
        val feedback: Boolean = false, val images: Int = 0, val createTime: Long = System.currentTimeMillis() / 1000,
    ) {
        val likes = mutableSetOf<String>()
    }

    private val posts = DataSet.articles.mapTo(mutableListOf()) {
        val time = LocalDateTime.parse(it.time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.of("Asia/Taipei"))
        Post(it.id, it.author, it.content, listOf(it.stock).filter { s -> s.isNotEmpty() }, it.replyTo, createTime = time.toEpochSecond())
    }
    private val asked = mutableMapOf<Pair<String, LocalDate>, MutableSet<String>>()

    private fun today() = LocalDate.now(ZoneId.of("Asia/Taipei"))

    private fun add(call: Call, content: String, stocks: List<String>, replyTo: Long? = null, feedback: Boolean = false): Map<String, Long> {
        require(call.member.isNotEmpty()) { "not signed in" }
        require(content.isNotBlank()) { "empty content" }
        val post = Post(posts.size + 1L, call.member, content, stocks, replyTo, feedback, call.body.getAsJsonArray("images")?.size() ?: 0)
        posts += post
        return mapOf("articleId" to post.id)
    }

    private fun find(id: Long) = requireNotNull(posts.firstOrNull { it.id == id && it.replyTo == null && !it.feedback }) { "no article $id" }

    private fun topics() = posts.filter { it.replyTo == null && !it.feedback }

    private fun authorName(member: String) = "會員" + member.takeLast(4)

    /** The article as the MobileOcean feeds and reply lists carry it. */
    private fun Post.feed(member: String, withStocks: Boolean = true) = mapOf(
        "articleId" to id, "authorImage" to "", "authorName" to authorName(author), "likeCount" to likes.size,
        "isLiked" to (member in likes), "createTime" to createTime, "replyCount" to posts.count { it.replyTo == id },
        "content" to content,
        "stockInfo" to stocks.takeIf { withStocks }?.map { mapOf("key" to it, "name" to DataSet.stock(it)?.name.orEmpty()) }
    )

    /** The article as Ocean carries it: only the parts named in needInfo. */
    private fun Post.ocean(member: String, need: List<String>) = mapOf(
        "articleId" to id, "content" to content, "createTime" to createTime,
        "title" to content.lineSequence().first().take(20).takeIf { "Title" in need },
        "authorInfo" to mapOf("image" to "", "channelName" to authorName(author)).takeIf { "AuthorInfo" in need },
        "likeCount" to likes.size.takeIf { "LikeCount" in need },
        "isLiked" to (member in likes).takeIf { "IsLikedAndIsDisliked" in need },
        "replyCount" to posts.count { it.replyTo == id }.takeIf { "ReplyCount" in need },
        "stockTags" to stocks.map { mapOf("commKey" to it, "commName" to DataSet.stock(it)?.name.orEmpty()) }.takeIf { "StockTags" in need },
    )

    private fun olderThan(base: Long) = topics().filter { base <= 0 || it.id < base }.sortedByDescending { it.id }

    private val handlers: Map<String, (Call) -> Any?> = mapOf(
        "CreateArticle" to { c -> add(c, c.str("content"), c.strings("stockIds")) },
        "CreateArticleToOcean" to { c -> add(c, c.str("content"), emptyList(), feedback = true) },
        "ReplyArticle" to { c ->
            val topic = find(c.long("articleId"))
            add(c, c.str("content"), listOf(c.str("topicGuid")).filter { it.isNotEmpty() }, replyTo = topic.id)
        },
        "GetReplyArticles" to { c ->
            val topic = find(c.long("articleId"))
            mapOf("articles" to posts.filter { it.replyTo == topic.id }.map { it.feed(c.member, withStocks = false) })
        },
        "GetLatestArticles" to { c ->
            mapOf("articles" to olderThan(c.long("baseArticleId")).take(c.long("fetchSize").toInt()).map { it.feed(c.member) })
        },
        "GetPopularArticles" to { c ->
            val sorted = topics().sortedWith(compareByDescending<Post> { it.likes.size }
                .thenByDescending { p -> posts.count { it.replyTo == p.id } }.thenByDescending { it.id })
            mapOf("articles" to sorted.drop(c.long("skipCount").toInt()).take(c.long("fetchSize").toInt()).map { it.feed(c.member) })
        },
        "LikeArticle" to { c ->
            require(c.member.isNotEmpty()) { "not signed in" }
            mapOf("isSuccess" to find(c.long("articleId")).likes.add(c.member))
        },
        "IsTodayAskedStockTendency" to { c -> mapOf("isAsked" to (c.member in asked[c.str("stockId") to today()].orEmpty())) },
        "AddAskStockTendencyLog" to { c ->
            require(c.member.isNotEmpty()) { "not signed in" }
            mapOf("isSuccess" to asked.getOrPut(c.str("stockId") to today()) { mutableSetOf() }.add(c.member))
        },
        "GetAskStockTendencyAmount" to { c -> mapOf("amount" to asked[c.str("stockId") to today()].orEmpty().size) },
    )

    private fun stockLatest(c: Call): Any {
        val base = c.long("baseArticleId")
        val stocks = c.strings("stockIds")
        val tagged = topics().filter { p -> p.stocks.any { it in stocks } }
        val page = if (c.bool("ascending")) tagged.filter { it.id > base }.sortedBy { it.id }
        else tagged.filter { base <= 0 || it.id < base }.sortedByDescending { it.id }
        return mapOf("articles" to page.take(c.long("fetchSize").toInt()).map { it.ocean(c.member, c.strings("needInfo")) })
    }

    val routes: List<StubRoute> = listOf(
        synchronizedRoute(JsonRoute("/MobileOcean/api/", handlers)),
        synchronizedRoute(JsonRoute("/Ocean/api/", mapOf("GetStockLatestArticle" to ::stockLatest))),
    )

    private fun synchronizedRoute(route: StubRoute) = StubRoute { request -> synchronized(this) { route.handle(request) } }
}
