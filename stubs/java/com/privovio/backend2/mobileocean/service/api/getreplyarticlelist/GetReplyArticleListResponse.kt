/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.getreplyarticlelist

data class ReplyArticle(
    val articleId: Long?,
    val authorImage: String?,
    val authorName: String?,
    val likeCount: Int?,
    val isLiked: Boolean?,
    val createTime: Long?,
    val replyCount: Int?,
    val content: String?,
)

data class GetReplyArticleListResponse(val articles: List<ReplyArticle?>?)
