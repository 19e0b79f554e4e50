package com.privovio.apptemplate.indexpicking.recontructure.danielrepository

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.utils.LogEventController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class IndexKLineRepository(
    private val dtnoService: DtnoServiceImpl,
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Only guarantees visibility; two concurrent misses both fetch and the last write stays.
     */
    @Volatile
    private var cache: KLineDataCache? = null

    // Reuses the cached result while the stock id and time range stay the same
    suspend fun getContestKLineData(
        apiParam: MemberApiParam,
        showStockId: String,
        kLineTimeRange: Int,
        baseDataCount:Int
    ): Result<List<KLineData>> {
        // A null cache fails both comparisons, so the first call fetches. baseDataCount is not in
        // the key, and only successes are cached.
        if (cache?.cacheStockId != showStockId || cache?.timeRange != kLineTimeRange) {
            val result: Result<List<KLineData>> = dtnoService.getKLineData(
                apiParam,
                showStockId,
                kLineTimeRange,
                baseDataCount
            )
            if (result.isFailure) return result
            cache = KLineDataCache(
                cacheStockId = showStockId,
                timeRange = kLineTimeRange,
                cacheResult = result
            )
        }
        // cache is never reset to null, so it is set here.
        return cache!!.cacheResult
    }

    init {
        LogEventController.logEvent(
            "TEST_SCOPE",
            "IndexKLineRepository"
        )
    }

    private data class KLineDataCache(
        val cacheStockId:String,
        val timeRange:Int,
        val cacheResult:Result<List<KLineData>>
    )
}
