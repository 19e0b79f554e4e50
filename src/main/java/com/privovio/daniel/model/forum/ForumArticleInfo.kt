/*
 * Turns a list of parsed `ForumArticle` records into `ForumArticleInfo` rows, each tagged with the
 * caller's `ArticleTypeEnum`. Each row keeps only the first stock tag, split into `commKey` and
 * `commName`. The like count, reply count and liked flag are `var`, so they can be updated after
 * the row is built.
 */
package com.privovio.daniel.model.forum

import java.io.Serializable

data class ForumArticleInfo(
    val articleId: Long,
    val authorImage: String?,
    val authorName: String?,
    val content: String?,
    val createTime: Long?,
    var likeCount: Int = 0,        /* 喜歡數 */
    var replyCount: Int = 0,       /* 留言數目 */
    var isLiked: Boolean = false,   /* 使用者是否喜歡 */
    val commKey: String? = null,     /* commKey 標的物 */
    val commName: String? = null,        /* commName 標的物名字 */
    val articleTypeEnum: ArticleTypeEnum
) : Serializable {

    companion object {
        /**
         * Produces one row per input article, in the same order, and gives every row the same
         * `articleTypeEnum`. An empty input list returns an empty list.
         */
        fun parseResponse(
            responseArticleList: List<ForumArticle>,
            articleTypeEnum: ArticleTypeEnum
        ): ArrayList<ForumArticleInfo> {
            val list = arrayListOf<ForumArticleInfo>()

            for (index in responseArticleList.indices) {
                val articleId = responseArticleList[index].ArticleId
                val authorImage = responseArticleList[index].HeadImagePath
                val authorName = responseArticleList[index].NickName
                val content = responseArticleList[index].Content
                val createTime = responseArticleList[index].CreateTime
                val likeNum = responseArticleList[index].LikeCount
                val replyNum = responseArticleList[index].ReplyCount
                val isLiked = responseArticleList[index].IsLiked
                // `getOrNull(0)` leaves `commKey` null when the tag list is null or empty, instead
                // of throwing. Any tags after the first are dropped; for example, tags [A, B] give
                // A's key and A's name.
                val commKey = responseArticleList[index].StockTag?.getOrNull(0)?.Commkey
                val commName = responseArticleList[index].StockTag?.getOrNull(0)?.CommName

                // The arguments are positional, so they must follow the constructor's order;
                // `likeNum` and `replyNum` fill the `likeCount` and `replyCount` slots.
                list.add(
                    ForumArticleInfo(
                        articleId,
                        authorImage,
                        authorName,
                        content,
                        createTime,
                        likeNum,
                        replyNum,
                        isLiked,
                        commKey,
                        commName,
                        articleTypeEnum
                    )
                )
            }
            return list
        }
    }
}
