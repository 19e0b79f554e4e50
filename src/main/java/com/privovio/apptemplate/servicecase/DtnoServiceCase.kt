package com.privovio.apptemplate.servicecase

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.utils.LogEventController

/**
 * K線資料範例
 * @param dtnoService Dtno 服務
 */
class DtnoServiceCase(private val dtnoService: DtnoServiceImpl) {

    /**
     * Runs on every construction, so each new instance logs one "TEST_SCOPE" event.
     */
    init {
        LogEventController.logEvent("TEST_SCOPE", "DtnoServiceCase")
    }

    /**
     * 獲取 KLine 資料
     * @param apiParam 身分資訊
     * @param commonKey 商品ID
     * @param timeRangeType K線種類
     * @param number 需要的資料長度
     * @return [Result]
     */
    suspend fun getKLineDataList(
        apiParam: MemberApiParam,
        commonKey: String,
        timeRangeType: Int,
        number: Int
    ): Result<List<KLineData>> {
        // Arguments pass through unchanged, and the Result from dtnoService is returned as is.
        return dtnoService.getKLineData(apiParam, commonKey, timeRangeType, number)
    }
}
