/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.ocean.service.api.variable

data class AuthorInfo(val image: String?, val channelName: String?)

data class StockTag(val commKey: String?, val commName: String?)

/** An article; fields not asked for in [ArticleNeedInfo] are null. */
data class Article(
    val articleId: Long?,
    val title: String?,
    val content: String?,
    val createTime: Long?,
    val authorInfo: AuthorInfo?,
    val likeCount: Int?,
    val isLiked: Boolean?,
    val replyCount: Int?,
    val stockTags: List<StockTag>?,
)

/** Which parts of each article the answer carries. */
class ArticleNeedInfo : ArrayList<ArticleNeedInfo.NeedInfo>() {
    enum class NeedInfo { Title, StockTags, LikeCount, ReplyCount, IsLikedAndIsDisliked, AuthorInfo }
}

enum class FilterType { DISCUSS }
