/*
 * Koin factory function that builds a FilterRemoteDataSource backed by a SignalUseCase. It gathers
 * the backend setting, a revisit web API created with a service path naming
 * "AdditionInformationRevisit", the time event manager and the time event data source. These go to
 * RepositoryFactory.getAllSupport together with the application context. The repository keyed by
 * Signal is then taken from the returned map and wrapped in the use case, which becomes the data
 * source's only dependency.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.filter.FilterRemoteDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object FilterRemoteDataSourceDefinition: (Scope, ParametersHolder) -> FilterRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): FilterRemoteDataSource {
        // getAllSupport receives all five inputs in one call, and its result is indexed by KClass,
        // which is how the Signal repository is located below.
        val dataSupport = RepositoryFactory.getAllSupport(
            context = AppTemplateApplication.appContext,
            setting = scope.get<Setting>(qualifier = BACKEND2_SETTING),
            web = scope.get<AdditionalInformationRevisitWeb>(
                qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
            ) {
                // These parameters reach the web definition registered under
                // BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE: a default ServicePath with only
                // serverName replaced.
                parametersOf(ServicePath().copy(
                    serverName = "AdditionInformationRevisit"
                ))
            },
            timeEventProvider = scope.get<TimeEventManager>(),
            timeEventDataSource = scope.get<AdditionalInformationTimeEventDataSource>()
        )
        // The !! throws NullPointerException when the map has no Signal entry, so construction
        // fails instead of producing a data source without a signal repository.
        val signalUseCase = SignalUseCase(
            repository = dataSupport[Signal::class]!!
        )
        return FilterRemoteDataSource(
            signalUseCase = signalUseCase
        )
    }
}
