/*
 * Loads chart data for the member held in userInfo, which is read at each call, through two
 * backend services. The sub-chart methods query the after-market service with a fixed dtno, daily
 * or weekly. They turn the returned DtnoData into a list of the caller's class with Gson and fold
 * any conversion error into a failed Result. The K-line method forwards to the dtno service
 * unchanged.
 */
package com.privovio.apptemplate.indexpicking.recontructure.danielrepository

import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarketImpl
import com.privovio.android_backend.service.realtimeaftermarket.api.getdtno.DtnoData
import com.privovio.android_backend.util.toListOfSomething
import com.privovio.utils.UserInfo
import com.google.gson.Gson

class StockPickingRepository(
    private val mobileServiceRealTimeAfterMarketIml: MobileServiceRealTimeAfterMarketImpl,
    private val dtnoService: DtnoServiceImpl,
    private val userInfo: UserInfo,
    private val gson: Gson
) {


    companion object {
        /**
         * Dtno used by getSubChartDataList; DTNO_WEEKLY is the only difference in the weekly
         * method.
         */
        private const val DTNO: Long = 4842695
        private const val DTNO_WEEKLY: Long = 4969638
    }

    //取得dto資料
    suspend fun <T> getSubChartDataList(
        paramStr: String,
        assignSpid: String?,
        clazz: Class<T>
    ): Result<List<T>> {
        // keyMap is always sent empty and filterNo as 0.
        val result: Result<DtnoData> =
            mobileServiceRealTimeAfterMarketIml.getDtno(
                userInfo.memberApiParam,
                DTNO,
                paramStr,
                assignSpid,
                "",
                0
            )
        if (result.isSuccess) {
            // Any Throwable from getOrThrow or toListOfSomething becomes a failed Result rather
            // than escaping the suspend call.
            try {
                val list = result.getOrThrow()
                    .toListOfSomething(gson, clazz)
                return Result.success(list)
            } catch (e: Throwable) {
                return Result.failure(e)
            }
        } else {
            // A failed Result always holds an exception, so the !! cannot throw here and the same
            // exception is rewrapped as Result<List<T>>.
            return Result.failure(result.exceptionOrNull()!!)
        }
    }

    //取得weekly dto資料
    suspend fun <T> getSubChartWeeklyDataList(
        paramStr: String,
        assignSpid: String?,
        clazz: Class<T>
    ): Result<List<T>> {
        val result: Result<DtnoData> =
            mobileServiceRealTimeAfterMarketIml.getDtno(
                userInfo.memberApiParam,
                DTNO_WEEKLY,
                paramStr,
                assignSpid,
                "",
                0
            )
        if (result.isSuccess) {
            try {
                val list = result.getOrThrow()
                    .toListOfSomething(gson, clazz)
                return Result.success(list)
            } catch (e: Throwable) {
                return Result.failure(e)
            }
        } else {
            return Result.failure(result.exceptionOrNull()!!)
        }
    }


    //取得指數或個股dtno資料
    suspend fun getKLineDataList(
        commonKey: String,
        timeRangeType: Int,
        number: Int
    ): Result<List<KLineData>> {
        // Returned as is, with no caching, unlike IndexKLineRepository.
        val result = dtnoService.getKLineData(
            userInfo.memberApiParam,
            commonKey,
            timeRangeType,
            number
        )
        return result
    }
}
