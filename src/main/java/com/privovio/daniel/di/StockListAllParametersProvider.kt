/*
 * Supplies the Koin parameters for the stock list web service lookup, a fresh ServicePath copy
 * with serverName overridden and every other field left at its default.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object StockListAllParametersProvider : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
        )
    }
}
