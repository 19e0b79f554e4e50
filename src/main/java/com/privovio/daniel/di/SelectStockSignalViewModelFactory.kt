/*
 * Creates the stock signal selection view model for Koin. It resolves the shared backend
 * dependencies from the scope and selects the repository registered for Signal. The same
 * repository is handed to three domain use cases, which are bundled into the filter repository,
 * then a use case, then the view model. The ParametersHolder passed to invoke is not used.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.filter.SelectStockSignalRepositoryImpl
import com.privovio.daniel.repository.usecase.StockSignalUseCase
import com.privovio.daniel.viewModel.SelectStockSignalViewModel
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object SelectStockSignalViewModelFactory : (Scope, ParametersHolder) -> SelectStockSignalViewModel {

    /**
     * A new graph is built on each call, so view models from separate resolutions do not share
     * repositories.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SelectStockSignalViewModel {
        // The web service lookup gets its ServicePath from SelectStockSignalParametersProvider,
        // which changes only serverName. The !! throws NullPointerException if no Signal entry
        // exists.
        val repository = RepositoryFactory.getAllSupport(
            AppTemplateApplication.appContext,
            scope.get<Setting>(BACKEND2_SETTING),
            scope.get<AdditionalInformationRevisitWeb>(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE, SelectStockSignalParametersProvider),
            scope.get<TimeEventManager>(),
            scope.get<AdditionalInformationTimeEventDataSource>()
        )[Signal::class]!!

        // The subscribe, unsubscribe and signal use cases all receive the same repository
        // instance, so they act on one shared object. The order of the constructor arguments must
        // match SelectStockSignalRepositoryImpl.
        return SelectStockSignalViewModel(
            StockSignalUseCase(
                SelectStockSignalRepositoryImpl(
                    SubscribeUseCase(repository),
                    UnsubscribeUseCase(repository),
                    SignalUseCase(repository)
                )
            )
        )
    }
}
