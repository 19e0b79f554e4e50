/*
 * Wraps the after-market service's dtno lookup behind a repository and logs a test-scope event
 * each time an instance is built.
 */
package com.privovio.apptemplate.indexpicking.recontructure.danielrepository

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarketImpl
import com.privovio.android_backend.service.realtimeaftermarket.api.getdtno.DtnoData
import com.privovio.utils.LogEventController
import org.koin.core.KoinComponent

class IndicatorRepository(
    private val mobileServiceRealTimeAfterMarketImpl: MobileServiceRealTimeAfterMarketImpl
):KoinComponent {

    /**
     * Each argument, null apiParam or assignSpid included, goes straight to getDtno; nothing is
     * cached or converted, so a failure comes back as the service's own Result.
     */
    suspend fun getDtnoData(
        apiParam: MemberApiParam?,
        dtNo: Long,
        paramStr: String,
        assignSpid: String?,
        keyMap:String,
        filterNo:Long,
    ): Result<DtnoData> {
        val result: Result<DtnoData> =
            mobileServiceRealTimeAfterMarketImpl.getDtno(
                apiParam,
                dtNo,
                paramStr,
                assignSpid,
                keyMap,
                filterNo
            )
        return result
    }

    init {
        // Runs once per constructed instance.
        LogEventController.logEvent(
            "TEST_SCOPE",
            "IndicatorRepository"
        )
    }
}
