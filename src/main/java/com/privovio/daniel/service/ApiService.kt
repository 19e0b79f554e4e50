/*
 * Forwards forum actions (posting, paging, liking and replying to articles, stock-tendency logs
 * and feedback) to two lazily created web clients, and fetches DTNO tables through a third client.
 * Each DTNO method follows the same path: build a slot name from its own method name (plus the
 * stock id for per-stock tables), look up an inner key in the shared cache, and only on a miss
 * build a parameter string, call getDtno and turn the rows into model objects with
 * convertDTNOToList. The cache is a two-level map shared by all these methods: the outer key is
 * the slot name and the inner key is the cacheKey. The whole class is reached through the single
 * instance held by getInstance.
 */
package com.privovio.daniel.service

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.response.dtno.DtnoData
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
import com.privovio.backend2.ocean.service.api.getstocklatestarticle.GetStockLatestArticleResponse
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.FilterType
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dtno.CustomCache
import com.privovio.daniel.model.response.CDP
import com.privovio.daniel.model.response.Dtno4698855
import com.privovio.daniel.model.response.Dtno4698885
import com.privovio.daniel.model.response.Dtno4769805
import com.privovio.daniel.model.response.Dtno4769956
import com.privovio.daniel.model.response.Dtno4912905
import com.privovio.daniel.model.response.KLineHistoryData
import com.privovio.daniel.model.response.StockInfoResponse
import com.privovio.daniel.model.weekk.Dtno4969638
import com.privovio.daniel.repository.RepositoryFactory
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure

/**
 * The constructor is private, so getInstance is the only way in; it creates the instance on its
 * first call and returns that same object afterwards.
 */
class ApiService private constructor() {

    /**
     * Built on first use; it serves every forum call except fetchLatestStockArticle.
     */
    private val mobileOceanWeb by lazy {
        ApiServiceMobileOceanWeb2()
    }

    /**
     * Only fetchLatestStockArticle uses this client.
     */
    private val oceanWeb by lazy {
        ApiServiceOceanWeb2()
    }

    /**
     * Entries are only added or replaced in this class, never removed, so a stored result is
     * served for the life of the instance.
     */
    private val cache = HashMap<String, CustomCache<*>>()

    suspend fun createArticle(
        stockID: String,
        content: String,
        imagePath: String? = null
    ): Result<CreateArticleResponse> {
        // A null imagePath gives a null list, so the article goes out without images; a non-null
        // path gives a one-element list, and the file is not checked here.
        val imageFiles = imagePath?.let { path ->
            listOf(File(path))
        }
        val articleParam = ArticleAppendParam(
            stockIds = stockID,
            imagePaths = imageFiles
        )

        // Metadata and video cover are always null, so only the text, the stock id and the
        // optional image reach the client.
        return mobileOceanWeb.createArticle(
            articleContent = content,
            articleMetaDataJson = null,
            videoCoverImagePath = null,
            articleAppendParam = articleParam
        )
    }

    /**
     * Both paging values are passed through unchanged; nothing is cached for forum lists.
     */
    suspend fun fetchPopularArticle(skipCount: Long, fetchCount: Int): Result<GetForumPopularArticlesResponse> {
        return mobileOceanWeb.getForumPopularArticles(
            skipCount = skipCount,
            fetchSize = fetchCount
        )
    }

    suspend fun fetchLatestStockArticle(
        stockIdList: List<String>,
        baseArticleId: Long,
        fetchCount: Int,
        articleNeedInfo: ArticleNeedInfo
    ): Result<GetStockLatestArticleResponse> {
        // Sort order (ascending = false) and FilterType.DISCUSS are fixed here; callers choose
        // only the stock ids, the base article, the count and the needed info.
        return oceanWeb.getStockLatestArticle(
            baseArticleId = baseArticleId,
            fetchSize = fetchCount,
            ascending = false,
            stockId = stockIdList,
            articleNeedInfo = articleNeedInfo,
            filterType = FilterType.DISCUSS
        )
    }

    suspend fun fetchLatestArticle(baseArticleId: Long, fetchCount: Int): Result<GetForumLatestArticlesResponse> {
        return mobileOceanWeb.getForumLatestArticles(
            baseArticleId = baseArticleId,
            fetchSize = fetchCount
        )
    }

    suspend fun likeArticle(articleID: Long): Result<LikeArticleResponse> {
        return mobileOceanWeb.likeArticle(articleId = articleID)
    }

    suspend fun getReplyArticles(articleID: Long): Result<GetReplyArticleListResponse> {
        return mobileOceanWeb.getReplyArticleList(articleId = articleID)
    }

    /**
     * The stock id is sent as topicGuid, and needNotify is always false.
     */
    suspend fun replyArticle(stockID: String, articleID: Long, content: String, imagePath: String? = null): Result<ReplyArticleResponse> {
        val imageFile = imagePath?.let { path ->
            File(path)
        }

        return mobileOceanWeb.replyArticle(
            topicGuid = stockID,
            replyArticleId = articleID,
            content = content,
            needNotify = false,
            imagePath = imageFile
        )
    }

    suspend fun isTodayAskedStockTendency(stockId: String): Result<IsTodayAskedStockTendencyResponse> {
        return mobileOceanWeb.isTodayAskedStockTendency(stockId = stockId)
    }

    suspend fun addAskStockTendencyLog(stockId: String): Result<AddAskStockTendencyLogResponse> {
        return mobileOceanWeb.addAskStockTendencyLog(stockId = stockId)
    }

    suspend fun getAskStockTendencyAmount(stockId: String): Result<AskStockTendencyAmountResponse> {
        return mobileOceanWeb.getAskStockTendencyAmount(stockId = stockId)
    }

    suspend fun submitFeedback(submitAdviceParam: SubmitAdviceParam): Result<CreateArticleToOceanResponse>  {
        return mobileOceanWeb.createArticleToOcean(
            submitAdviceParam = submitAdviceParam
        )
    }

    suspend fun getDtNo6034571(): List<StockInfoResponse> {
        // The anonymous object's enclosing method gives this function's name as the slot name,
        // falling back to an empty string if the JVM reports no enclosing method.
        val methodName = object {}.javaClass.enclosingMethod?.name ?: ""
        // The request takes no parameters, so one fixed inner key is enough.
        val cacheKey = ""

        // A hit returns the stored list at once, with no network call.
        getCustomCache<ArrayList<StockInfoResponse>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val module = getDtno(
            dtno = 6034571L,
            paramStr = "SPMode=2;DTMode=0;"
        )

        // getOrThrow lets a request failure propagate out of this method, unlike the per-stock
        // methods, which return a Result; nothing is cached in that case.
        val result = module.getOrThrow().convertDTNOToList(StockInfoResponse::class)

        // putCustomCache reuses this slot's CustomCache or creates one, and the map entry is
        // assigned back either way.
        cache[methodName] = putCustomCache(methodName, result, cacheKey)

        return result
    }

    /**
     * Same flow as getDtNo6034571, but with DTMode=3 and rows converted to CDP.
     */
    suspend fun getDtNo5098110(): List<CDP> {
        val methodName = object {}.javaClass.enclosingMethod?.name ?: ""
        val cacheKey = ""

        getCustomCache<ArrayList<CDP>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val module = getDtno(
            dtno = 5098110L,
            paramStr = "SPMode=2;DTMode=3;"
        )

        val result = module.getOrThrow().convertDTNOToList(CDP::class)

        cache[methodName] = putCustomCache(methodName, result, cacheKey)

        return result
    }

    suspend fun getDtNo16556318(stockId: String, dayAmount: Int): Result<List<KLineHistoryData>> {
        // The stock ID is appended so that each stock gets its own slot. dayAmount is the inner
        // key, so each range for the same stock is cached separately.
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId
        val cacheKey = dayAmount.toString()

        getCustomCache<Result<List<KLineHistoryData>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        // For example, stockId "1234" and dayAmount 60 give
        // "AssignID=1234;DTMode=0;DTRange=60;DTOrder=2;MajorTable=M002;MTPeriod=0;".
        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=" + dayAmount + ";DTOrder=2;MajorTable=M002;MTPeriod=0;"

        val module = getDtno(
            dtno = 16556318L,
            paramStr = paramStr
        )

        // Request and conversion failures are both wrapped in the Result. Only a successful Result
        // is cached, so a failure is fetched again for this stock on later calls.
        val result = kotlin.runCatching {
            module.getOrThrow().convertDTNOToList(KLineHistoryData::class)
        }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * The range is fixed at 360, so the inner key is constant and each stock has exactly one
     * entry.
     */
    suspend fun getDtNo4842695(stockId: String): Result<List<Dtno4842695>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId

        val cacheKey = ""

        getCustomCache<Result<List<Dtno4842695>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=360;DTOrder=2;MajorTable=M059;MTPeriod=0;"

        val module = getDtno(
            dtno = 4842695L,
            paramStr = paramStr
        )

        val result = kotlin.runCatching {
            module.getOrThrow().convertDTNOToList(Dtno4842695::class)
        }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * Same shape as getDtNo16556318 but with table M254; the two share no entries because the slot
     * names differ.
     */
    suspend fun getDtNo18219630(stockId: String, dayAmount: Int): Result<List<KLineHistoryData>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId

        val cacheKey = dayAmount.toString()

        getCustomCache<Result<List<KLineHistoryData>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=" + dayAmount + ";DTOrder=2;MajorTable=M254;MTPeriod=0;"

        val module = getDtno(
            dtno = 18219630L,
            paramStr = paramStr
        )

        val result = kotlin.runCatching { module.getOrThrow().convertDTNOToList(KLineHistoryData::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * Fixed range of 108, with MTPeriod=5 and an extra MTDurationOP=2 that the other per-stock
     * requests do not send.
     */
    suspend fun getDtNo4969638(stockId: String): Result<List<Dtno4969638>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId
        val cacheKey = ""

        getCustomCache<Result<List<Dtno4969638>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=108;DTOrder=2;MajorTable=M668;MTPeriod=5;MTDurationOP=2;"

        val module = getDtno(
            dtno = 4969638L,
            paramStr = paramStr
        )

        val result = kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4969638::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * Fixed range of 60 on table M009 with MTPeriod=2, so each stock has one entry.
     */
    suspend fun getDtNo4769956(stockId: String): Result<List<Dtno4769956>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId

        val cacheKey = ""

        getCustomCache<Result<List<Dtno4769956>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=60;DTOrder=2;MajorTable=M009;MTPeriod=2;"

        val module = getDtno(
            dtno = 4769956L,
            paramStr = paramStr
        )

        val result = kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4769956::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * Fixed range of 20 on table M528 with MTPeriod=3, so each stock has one entry.
     */
    suspend fun getDtNo4769805(stockId: String): Result<List<Dtno4769805>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId

        val cacheKey = ""

        getCustomCache<Result<List<Dtno4769805>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr = "AssignID=" + stockId + ";DTMode=0;DTRange=20;DTOrder=2;MajorTable=M528;MTPeriod=3;"

        val module = getDtno(
            dtno = 4769805L,
            paramStr = paramStr
        )

        val result = kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4769805::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    suspend fun getDtNo4698855(
        stockId: String,
        baseDataCount: Int
    ): Result<List<Dtno4698855>> {
        // The slot name joins the method name and the stock id with no separator: stock "1234"
        // gives "getDtNo46988551234". baseDataCount values of 100 and 200 then become two inner
        // keys in that slot.
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId
        val cacheKey = baseDataCount.toString()

        getCustomCache<Result<List<Dtno4698855>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        // baseDataCount is both the DTRange sent and the inner cache key, so a different count
        // always triggers a new request.
        val paramStr =
            "AssignID=" + stockId + ";DTMode=0;DTRange=" + baseDataCount + ";DTOrder=2;MajorTable=M002;MTPeriod=0;"

        val module = getDtno(
            dtno = 4698855L,
            paramStr = paramStr
        )

        val result =
            kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4698855::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * The parameter string is identical to the one in getDtNo4698855; only the dtno differs, and
     * the slot names keep the results apart.
     */
    suspend fun getDtNo4698885(
        stockId: String,
        baseDataCount: Int
    ): Result<List<Dtno4698885>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId
        val cacheKey = baseDataCount.toString()

        getCustomCache<Result<List<Dtno4698885>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr =
            "AssignID=" + stockId + ";DTMode=0;DTRange=" + baseDataCount + ";DTOrder=2;MajorTable=M002;MTPeriod=0;"

        val module = getDtno(
            dtno = 4698885L,
            paramStr = paramStr
        )

        val result =
            kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4698885::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }

    /**
     * The parameter string matches the other M002 methods; only the dtno 4912905 and the row type
     * differ.
     */
    suspend fun getDtNo4912905(
        stockId: String,
        baseDataCount: Int
    ): Result<List<Dtno4912905>> {
        val methodName = (object {}.javaClass.enclosingMethod?.name ?: "") + stockId
        val cacheKey = baseDataCount.toString()

        getCustomCache<Result<List<Dtno4912905>>>(methodName, cacheKey)?.let { cacheData ->
            return cacheData
        }

        val paramStr =
            "AssignID=" + stockId + ";DTMode=0;DTRange=" + baseDataCount + ";DTOrder=2;MajorTable=M002;MTPeriod=0;"

        val module = getDtno(
            dtno = 4912905L,
            paramStr = paramStr
        )

        val result =
            kotlin.runCatching { module.getOrThrow().convertDTNOToList(Dtno4912905::class) }

        if (result.isSuccess) {
            cache[methodName] = putCustomCache(methodName, result, cacheKey)
        }

        return result
    }


    /**
     * Built on first use and used only through getDtno.
     */
    private val realTimeAfterMarketWeb by lazy {
        ApiServiceRealTimeAfterMarketWeb2()
    }

    private suspend fun getDtno(
        dtno: Long,
        paramStr: String
    ): Result<DtnoData> {
        // Every DTNO method goes through here, and the last three arguments are always "", "" and
        // 0L.
        return realTimeAfterMarketWeb.getDtno(dtno, paramStr, "", "", 0L)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T>getCustomCache(methodName: String, assignID: String): T? {
        val customCache = cache[methodName]
        return customCache?.get(assignID) as? T
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T>putCustomCache(methodName: String, data: T, assignID: String): CustomCache<T> {
        // If there is no slot, a new CustomCache is created, but it is not put into the map here;
        // each caller stores the returned object under the same methodName.
        val customCache = cache[methodName] as? CustomCache<T> ?: CustomCache()
        customCache.put(assignID, data)
        return customCache
    }

    companion object {
        private var private_instance: ApiService? = null

        /**
         * The instance is created on the first call; later calls return it, which keeps the cache
         * shared across callers.
         */
        fun getInstance(): ApiService {
            if (private_instance == null) {
                private_instance = ApiService()
            }

            return private_instance!!
        }
    }
}

/**
 * Builds one [T] per DTNO row through its primary constructor, picking each column
 * by the field's @SerializedName value or, failing that, its alternates.
 */
private inline fun <T : Any> DtnoData.convertDTNOToList(kClass: KClass<T>): List<T> {
    // This Gson instance parses every non-String cell into its parameter type.
    val gson = RepositoryFactory.gson
    // Maps a column title to its index in each row; the lookup below depends on it.
    val titleIndexMapping = getTitleIndexMapping()
    // A class with no primary constructor fails here with IllegalArgumentException.
    val constructor = requireNotNull(kClass.primaryConstructor)
    // Allows constructors that are not public to be called below.
    constructor.isAccessible = true
    val propertiesByName = kClass.memberProperties.associateBy { it.name }
    // Builds one (type, column index) pair per constructor parameter, in parameter order, so the
    // argument list lines up with constructor.call. A parameter with no matching property or
    // backing field is skipped.
    val typeIndexPairs = constructor.parameters.mapNotNull { parameter ->
        val field = propertiesByName[parameter.name]?.javaField ?: return@mapNotNull null
        // A backing field without @SerializedName throws, with a message naming that field.
        val serializedName = requireNotNull(field.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
            "Field " + field.name + " not set the @SerializedName."
        }
        // For example, with value "Close" and alternate ["ClosePrice"]: if only "ClosePrice" is a
        // title, at index 4, the index is 4. If neither title exists, the index is -1.
        val index = titleIndexMapping[serializedName.value]
            ?: serializedName.alternate.firstNotNullOfOrNull { titleIndexMapping[it] }
            ?: -1
        parameter.type.jvmErasure to index
    }
    // Null data gives an empty list, and a null row makes every cell value null.
    return data?.map { row ->
        val args = typeIndexPairs.map { (type, index) ->
            val value = row?.getOrNull(index)
            // String parameters get the raw cell; any other type is parsed by Gson, so the cell
            // "12.5" for a Double parameter becomes 12.5, and a null cell gives null.
            if (type == String::class) value else gson.fromJson(value, type.java)
        }
        // Arguments are spread in parameter order. A null reaching a non-null or primitive
        // parameter throws here, which the per-stock methods catch through runCatching.
        constructor.call(*args.toTypedArray())
    } ?: emptyList()
}
