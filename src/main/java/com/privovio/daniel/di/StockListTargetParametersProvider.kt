/*
 * Supplies the Koin parameters for the target stock list web service lookup, a fresh ServicePath
 * copy with serverName overridden and other fields at their defaults.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object StockListTargetParametersProvider : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
        )
    }
}
