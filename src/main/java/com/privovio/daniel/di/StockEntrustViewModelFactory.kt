/*
 * Creates the stock entrust view model for Koin. It resolves settings, the web service, the time
 * event manager and its data source from the scope, and takes the repository registered for
 * StockEntrust. The repository feeds a combined subscribe-and-get-target use case and a separate
 * unsubscribe use case. These are wrapped in the entrust repository, the realtime stock detail use
 * case and the view model. The ParametersHolder argument is ignored.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.StockEntrust
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.StockEntrustRepositoryImpl
import com.privovio.daniel.repository.usecase.StockDetailRealtimeUseCase
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object StockEntrustViewModelFactory : (Scope, ParametersHolder) -> StockEntrustViewModel {

    /**
     * Each call creates a fresh graph, so nothing is cached between resolutions.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StockEntrustViewModel {
        // StockEntrustParametersProvider supplies a ServicePath that differs from its defaults
        // only in serverName. The !! throws NullPointerException when the lookup lacks a
        // StockEntrust entry.
        val repository = RepositoryFactory.getAllSupport(
            AppTemplateApplication.appContext,
            scope.get<Setting>(BACKEND2_SETTING),
            scope.get<AdditionalInformationRevisitWeb>(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE, StockEntrustParametersProvider),
            scope.get<TimeEventManager>(),
            scope.get<AdditionalInformationTimeEventDataSource>()
        )[StockEntrust::class]!!

        // SubscribeUseCase and GetTargetUseCase are combined inside
        // GetTargetAfterSubscribeTargetUseCase, while UnsubscribeUseCase is passed separately. All
        // three are built on the one repository instance.
        return StockEntrustViewModel(
            StockDetailRealtimeUseCase(
                StockEntrustRepositoryImpl(
                    GetTargetAfterSubscribeTargetUseCase(
                        SubscribeUseCase(
                            repository
                        ),
                        GetTargetUseCase(
                            repository
                        )
                    ),
                    UnsubscribeUseCase(
                        repository
                    )
                )
            )
        )
    }
}
