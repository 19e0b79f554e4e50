package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Builds the same ServicePath as CandlestickChartTickParametersProvider, overriding only
 * serverName, with a new holder on each call.
 */
internal object CandlestickChartTickSecondParametersProvider : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
        )
    }
}
