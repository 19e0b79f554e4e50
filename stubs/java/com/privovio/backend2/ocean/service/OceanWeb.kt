/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.post
import com.privovio.backend2.ocean.service.api.getstocklatestarticle.GetStockLatestArticleResponse
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.FilterType

class OceanWeb internal constructor(private val http: Backend2Http) {
    /**
     * Articles tagged with any of [stockId], older than [baseArticleId] (0: from the newest) or,
     * when [ascending], newer than it; at most [fetchSize].
     */
    suspend fun getStockLatestArticle(
        baseArticleId: Long,
        fetchSize: Int,
        ascending: Boolean,
        stockId: List<String>,
        articleNeedInfo: ArticleNeedInfo,
        filterType: FilterType,
    ): Result<GetStockLatestArticleResponse> = http.post(
        "Ocean/api/GetStockLatestArticle",
        mapOf(
            "baseArticleId" to baseArticleId, "fetchSize" to fetchSize, "ascending" to ascending,
            "stockIds" to stockId, "needInfo" to articleNeedInfo.map { it.name }, "filterType" to filterType.name
        )
    )
}
