/*
 * Throttles quote updates: each response goes to the update callback only if at least 250 ms have
 * passed since the previous forwarded one; others are dropped, not queued.
 */
package com.privovio.apptemplate.stockpicking

import android.content.Context

import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse

import java.util.Calendar

/**
 * 即時更新報價時的管理
 * @param context 相關資訊
 */
class LongPollingUpdateManager(context: Context,
    private val update: (StockInstantDataResponse) -> Unit)
    : SimpleImplOnServiceResult<StockInstantDataResponse>(context) {

    /**
     * With updateTimeUnit this adds 250 milliseconds to the deadline.
     */
    private val updateTimeInterval = 250 //0.25秒
    private val updateTimeUnit: Int = Calendar.MILLISECOND//時間單位

    private var nextUpdateTime: Calendar = Calendar.getInstance()

    /**
     * 確認在250ms 之內是否重複了, 如果沒有就更新
     * @param result 即時報價
     */
    override fun onCheckResponse(result: StockInstantDataResponse) {

        // nextUpdateTime starts at construction, so the first later response passes; after is
        // strict, so a response at exactly the deadline is dropped.
        if(Calendar.getInstance().after(nextUpdateTime)) {

            nextUpdateTime = Calendar.getInstance().apply {
                add(updateTimeUnit, updateTimeInterval)
            }

            update(result)
        }
    }
}
