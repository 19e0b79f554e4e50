/*
 * Maps backend `Article` objects into flat, Gson-serializable `ForumArticle` records whose fields
 * are stored under the JSON keys in `@SerializedName`. The companion's `toForumArticles` converts
 * each article and fills every missing value with 0, false or "". It calls `toStockInfoArrayList`
 * to turn the article's stock tags into `StockInfo` entries, which are stored under the key
 * "StockInfo".
 */
package com.privovio.daniel.model.forum

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.StockTag
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ForumArticle(
    @SerializedName("ArticleId")
    var ArticleId: Long = 0,
    @SerializedName("HeadImagePath")
    var HeadImagePath: String = "",
    @SerializedName("NickName")
    var NickName: String = "",
    @SerializedName("LikeCount")
    var LikeCount: Int = 0,
    @SerializedName("IsLiked")
    var IsLiked: Boolean = false,
    @SerializedName("CreateTime")
    var CreateTime: Long = 0,
    @SerializedName("ReplyCount")
    var ReplyCount: Int = 0,
    @SerializedName("Content")
    var Content: String = "",
    @SerializedName("StockInfo")
    var StockTag: ArrayList<StockInfo>? = null
) : Serializable {
    companion object {
        /**
         * Returns null only when the input list is null. A null element still yields a
         * `ForumArticle` built entirely from defaults, so the output has the same size and order
         * as the input.
         */
        fun toForumArticles(articles: List<Article?>?): List<ForumArticle?>? {
            return articles?.map { it ->
                ForumArticle(
                    ArticleId = it?.articleId ?: 0,
                    HeadImagePath = it?.authorInfo?.image ?: "",
                    NickName = it?.authorInfo?.channelName ?: "",
                    LikeCount = it?.likeCount ?: 0,
                    IsLiked = it?.isLiked ?: false,
                    CreateTime = it?.createTime ?: 0,
                    ReplyCount = it?.replyCount ?: 0,
                    Content = it?.content ?: "",
                    StockTag = toStockInfoArrayList(it?.stockTags)
                )
            }
        }

        /**
         * Never returns null even though the return type allows it: a null `tags` gives an empty
         * ArrayList. Tag order is kept, and a missing `commKey` or `commName` becomes "".
         */
        private fun toStockInfoArrayList(tags: List<StockTag>?): ArrayList<StockInfo>? {
            return ArrayList(tags?.map { StockInfo(it.commKey ?: "", it.commName ?: "") } ?: listOf())
        }
    }
}
