/*
 * Supplies the MobileOceanWeb held in Koin's root scope, looked up again on every invoke, with no
 * qualifier or parameters.
 */
package com.privovio.daniel.service

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import org.koin.java.KoinJavaComponent

internal object ApiServiceMobileOceanWeb2 : () -> MobileOceanWeb {
    override fun invoke(): MobileOceanWeb {
        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(MobileOceanWeb::class, null, null)
    }
}
