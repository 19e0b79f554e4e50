/*
 * Supplies the RealTimeAfterMarketWeb registered in Koin's root scope, fetched again on each
 * invoke with no qualifier or parameters.
 */
package com.privovio.daniel.service

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import org.koin.java.KoinJavaComponent

internal object ApiServiceRealTimeAfterMarketWeb2 : () -> RealTimeAfterMarketWeb {
    override fun invoke(): RealTimeAfterMarketWeb {
        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(RealTimeAfterMarketWeb::class, null, null)
    }
}
