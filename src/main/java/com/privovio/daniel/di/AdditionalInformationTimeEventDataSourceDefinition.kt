/*
 * Koin factory function that wraps the TimeEventManager registered in the scope in an
 * AdditionalInformationTimeEventDataSourceImpl, which callers see only through the
 * AdditionalInformationTimeEventDataSource interface.
 */
package com.privovio.daniel.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdditionalInformationTimeEventDataSourceDefinition: (Scope, ParametersHolder) -> AdditionalInformationTimeEventDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): AdditionalInformationTimeEventDataSource {
        // The manager is resolved without a qualifier and the call parameters are ignored, so
        // every resolution uses the scope's own TimeEventManager binding.
        return AdditionalInformationTimeEventDataSourceImpl(
            timeEventManager = scope.get<TimeEventManager>()
        )
    }
}
