/*
 * Supplies the OceanWeb from Koin's root scope, looked up on every invoke without qualifier or
 * parameters.
 */
package com.privovio.daniel.service

import com.privovio.backend2.ocean.service.OceanWeb
import org.koin.java.KoinJavaComponent

internal object ApiServiceOceanWeb2 : () -> OceanWeb {
    override fun invoke(): OceanWeb {
        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(OceanWeb::class, null, null)
    }
}
