/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.post
import com.privovio.backend2.mobileocean.service.api.addaskstocktendnecylog.AddAskStockTendencyLogResponse
import com.privovio.backend2.mobileocean.service.api.askstocktendencyamount.AskStockTendencyAmountResponse
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody.SubmitAdviceParam
import com.privovio.backend2.mobileocean.service.api.createarticletoocean.responsebody.CreateArticleToOceanResponse
import com.privovio.backend2.mobileocean.service.api.getforumlatestarticles.GetForumLatestArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getforumpopulararticles.GetForumPopularArticlesResponse
import com.privovio.backend2.mobileocean.service.api.getreplyarticlelist.GetReplyArticleListResponse
import com.privovio.backend2.mobileocean.service.api.istodayaskedstocktendency.IsTodayAskedStockTendencyResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import java.io.File
import java.util.Base64

/** The forum of the signed-in member: articles, likes, replies and the daily "ask the trend" of a stock. */
class MobileOceanWeb internal constructor(private val http: Backend2Http) {
    private fun File.base64() = Base64.getEncoder().encodeToString(readBytes())

    suspend fun createArticle(
        articleContent: String,
        articleMetaDataJson: String? = null,
        videoCoverImagePath: String? = null,
        articleAppendParam: ArticleAppendParam,
    ): Result<CreateArticleResponse> = http.post(
        "MobileOcean/api/CreateArticle",
        mapOf(
            "content" to articleContent, "metaDataJson" to articleMetaDataJson, "videoCoverImagePath" to videoCoverImagePath,
            "stockIds" to articleAppendParam.stockIds.split(',').filter { it.isNotBlank() },
            "images" to articleAppendParam.imagePaths?.map { it.base64() }
        )
    )

    /** Articles by likes, most liked first, skipping [skipCount]. */
    suspend fun getForumPopularArticles(skipCount: Long, fetchSize: Int): Result<GetForumPopularArticlesResponse> =
        http.post("MobileOcean/api/GetPopularArticles", mapOf("skipCount" to skipCount, "fetchSize" to fetchSize))

    /** Articles older than [baseArticleId] (0: from the newest), newest first. */
    suspend fun getForumLatestArticles(baseArticleId: Long, fetchSize: Int): Result<GetForumLatestArticlesResponse> =
        http.post("MobileOcean/api/GetLatestArticles", mapOf("baseArticleId" to baseArticleId, "fetchSize" to fetchSize))

    /** isSuccess is false when the member already liked it. */
    suspend fun likeArticle(articleId: Long): Result<LikeArticleResponse> =
        http.post("MobileOcean/api/LikeArticle", mapOf("articleId" to articleId))

    suspend fun getReplyArticleList(articleId: Long): Result<GetReplyArticleListResponse> =
        http.post("MobileOcean/api/GetReplyArticles", mapOf("articleId" to articleId))

    suspend fun replyArticle(
        topicGuid: String,
        replyArticleId: Long,
        content: String,
        needNotify: Boolean,
        imagePath: File?,
    ): Result<ReplyArticleResponse> = http.post(
        "MobileOcean/api/ReplyArticle",
        mapOf(
            "topicGuid" to topicGuid, "articleId" to replyArticleId, "content" to content,
            "needNotify" to needNotify, "images" to listOfNotNull(imagePath?.base64())
        )
    )

    suspend fun isTodayAskedStockTendency(stockId: String): Result<IsTodayAskedStockTendencyResponse> =
        http.post("MobileOcean/api/IsTodayAskedStockTendency", mapOf("stockId" to stockId))

    /** isSuccess is false when the member already asked today. */
    suspend fun addAskStockTendencyLog(stockId: String): Result<AddAskStockTendencyLogResponse> =
        http.post("MobileOcean/api/AddAskStockTendencyLog", mapOf("stockId" to stockId))

    suspend fun getAskStockTendencyAmount(stockId: String): Result<AskStockTendencyAmountResponse> =
        http.post("MobileOcean/api/GetAskStockTendencyAmount", mapOf("stockId" to stockId))

    /** Sends feedback on the app to the maker's feedback board. */
    suspend fun createArticleToOcean(submitAdviceParam: SubmitAdviceParam): Result<CreateArticleToOceanResponse> =
        http.post("MobileOcean/api/CreateArticleToOcean", submitAdviceParam)
}
