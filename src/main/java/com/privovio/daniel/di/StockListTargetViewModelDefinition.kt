/*
 * Builds the target stock list view model from Koin dependencies. RepositoryFactory produces a
 * supports table keyed by model class, using the web service resolved with
 * StockListTargetParametersProvider. Only the StockCalculationStockList and StockCommodity entries
 * are used. They feed StockListTargetRepositoryImpl, which StockListTargetUseCaseImpl wraps before
 * it reaches the view model.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.StockListTargetRepositoryImpl
import com.privovio.daniel.repository.usecase.StockListTargetUseCaseImpl
import com.privovio.daniel.viewModel.StockListTargetViewModel
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2<Scope, ParametersHolder, ...> type matches the shape of a Koin definition, so the
 * object can be passed where a definition lambda is expected.
 */
object StockListTargetViewModelDefinition : Function2<Scope, ParametersHolder, StockListTargetViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StockListTargetViewModel {
        // The table must exist before the repository, because both use case groups below take
        // their entries from it.
        val supports = RepositoryFactory.getAllSupport(
            context = AppTemplateApplication.appContext,
            setting = scope.get(qualifier = BACKEND2_SETTING),
            web = scope.get(
                qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE,
                parameters = StockListTargetParametersProvider
            ),
            timeEventProvider = scope.get<TimeEventManager>(),
            timeEventDataSource = scope.get()
        )
        // Subscription uses GetTargetAfterSubscribeTargetUseCase, pairing subscribe with
        // get-target over the same StockCalculationStockList entry. Commodities still come through
        // GetAllUseCase. A missing entry makes `!!` throw NullPointerException.
        val stockListTargetRepository = StockListTargetRepositoryImpl(
            stockCalculationSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
                subscribeTargetUseCase = SubscribeUseCase(supports[StockCalculationStockList::class]!!),
                getTargetUseCase = GetTargetUseCase(supports[StockCalculationStockList::class]!!)
            ),
            stockCalculationUnsubscribeUseCase = UnsubscribeUseCase(supports[StockCalculationStockList::class]!!),
            stockCommodityUseCase = GetAllUseCase(supports[StockCommodity::class]!!)
        )
        // The repository is wrapped by the use case, so the view model never holds the repository
        // directly.
        val stockListTargetUseCase = StockListTargetUseCaseImpl(stockListTargetRepository)
        return StockListTargetViewModel(stockListTargetUseCase)
    }
}
