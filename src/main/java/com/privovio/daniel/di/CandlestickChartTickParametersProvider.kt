package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Sets serverName, as the stock list providers do; other ServicePath fields stay at their
 * defaults.
 */
internal object CandlestickChartTickParametersProvider : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
        )
    }
}
