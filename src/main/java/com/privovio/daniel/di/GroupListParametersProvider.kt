package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the ServicePath used to resolve the group list web service.
 */
internal object GroupListParametersProvider : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        // Only serverName is replaced; every other path keeps its ServicePath default.
        val url = ServicePath().copy(serverName = "AdditionInformationRevisit")
        return parametersOf(url)
    }
}
