/*
 * Holds one forum article or reply for display, and converts backend ForumArticle items into it.
 * parseResponse copies each item's fields one by one and stamps every result with the caller's
 * ArticleTypeEnum. likeCount, replyCount and isLiked are var, so they can be changed on an
 * existing instance.
 */
package com.privovio.model.forum

import com.privovio.kotlinbackendlib.Variable.ForumArticle
import java.io.Serializable

data class ForumArticleInfo(
    val articleId:Long,
    val authorImage:String?,
    val authorName:String?,
    val content:String?,
    val createTime:Long?,
    var likeCount : Int = 0,
    var replyCount : Int = 0,
    var isLiked : Boolean = false,
    val commKey : String? = null,
    val commName : String? = null,
    val articleTypeEnum: ArticleTypeEnum
): Serializable {
    companion object {
        fun parseResponse(
            responseArticleList: List<ForumArticle>,
            articleTypeEnum: ArticleTypeEnum
        ): ArrayList<ForumArticleInfo> {
            // Each call builds a fresh list in the same order as the input; an empty input gives
            // an empty list.
            var articles: ArrayList<ForumArticleInfo> = arrayListOf()
            responseArticleList.forEach { item ->
                val articleId = item.articleId
                val authorImage = item.headImagePath
                val authorName = item.nickName
                val content = item.content
                val createTime = item.createTime
                val likeCount = item.likeCount
                val replyCount = item.replyCount
                val isLiked = item.isLiked
                // Only the first stock tag is kept; commKey and commName stay null when stockTag
                // is null or empty.
                val commKey =
                    item.stockTag?.getOrNull(0)?.commkey
                val commName =
                    item.stockTag?.getOrNull(0)?.commName
                articles.add(
                    ForumArticleInfo(
                        articleId = articleId,
                        authorImage = authorImage,
                        authorName = authorName,
                        content = content,
                        createTime = createTime,
                        likeCount = likeCount,
                        replyCount = replyCount,
                        isLiked = isLiked,
                        articleTypeEnum = articleTypeEnum,
                        commKey = commKey,
                        commName = commName
                    )
                )
            }
            return articles
        }
    }
}
