/*
 * Fetches K-line history for one stock through ApiService and turns each row of string fields into
 * a numeric KLineData. getContestKLineData picks the ApiService call from kLineTimeRange, and
 * toKLineData converts the rows only when that call succeeds.
 */
package com.privovio.daniel.indexpicking.recontructure.danielrepository

import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.model.response.KLineHistoryData
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.utils.LogEventController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class IndexKLineRepository(private val operatorDispatcher : CoroutineDispatcher = Dispatchers.Default) {

    init {
        LogEventController.logEvent("TEST_SCOPE" , "IndexKLineRepository")
    }

    /**
     * Only 1 and 2 are accepted. Any other value, such as 0 or 3, returns
     * Result.failure(IllegalArgumentException) before ApiService is called.
     */
    suspend fun getContestKLineData(showStockId: String, kLineTimeRange: Int, baseDataCount: Int): Result<List<KLineData>> {
        val result = when(kLineTimeRange) {
            // day K line
            1 -> ApiService.getInstance().getDtNo16556318(
                stockId = showStockId,
                dayAmount = baseDataCount
            )

            // week K line
            2 -> ApiService.getInstance().getDtNo18219630(
                stockId = showStockId,
                dayAmount = baseDataCount
            )
            else -> return Result.failure(IllegalArgumentException())
        }
        // Result.map runs the conversion only on success, so a failure from ApiService is returned
        // unchanged.
        return result.map { houses -> toKLineData(houses) }
    }

    /**
     * Each numeric field is parsed with an OrNull variant, so a null or non-numeric string becomes
     * null instead of throwing. A volume outside the Int range also becomes null, since
     * toIntOrNull rejects it.
     */
    private fun toKLineData(data: List<KLineHistoryData>) : List<KLineData> {
        return data.map {
            KLineData(
                date = it.date ,
                open = it.open?.toDoubleOrNull() ,
                high = it.high?.toDoubleOrNull(),
                low = it.low?.toDoubleOrNull(),
                close = it.close?.toDoubleOrNull() ,
                volume = it.volume?.toIntOrNull() ,
                change = it.change?.toDoubleOrNull() ,
                changeRate = it.changeRate?.toDoubleOrNull() ,
                amountInThousand = it.amountInThousand?.toLongOrNull()
            )
        }
    }
}
