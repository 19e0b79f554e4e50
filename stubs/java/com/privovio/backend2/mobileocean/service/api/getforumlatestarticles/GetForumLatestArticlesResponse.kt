/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.getforumlatestarticles

data class StockInfo(val key: String?, val name: String?)

data class LatestArticle(
    val articleId: Long?,
    val authorImage: String?,
    val authorName: String?,
    val likeCount: Int?,
    val isLiked: Boolean?,
    val createTime: Long?,
    val replyCount: Int?,
    val content: String?,
    val stockInfo: List<StockInfo?>?,
)

data class GetForumLatestArticlesResponse(val articles: List<LatestArticle?>?)
