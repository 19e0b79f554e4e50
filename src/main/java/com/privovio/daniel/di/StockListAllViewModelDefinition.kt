/*
 * Builds the full stock list view model from Koin dependencies. A supports table keyed by model
 * class comes from RepositoryFactory, using the web service resolved with
 * StockListAllParametersProvider. The StockCalculationStockList entry backs a
 * subscribe-then-get-all use case and an unsubscribe use case. The Signal entry backs subscribe,
 * unsubscribe and signal use cases. Eight further model entries each back one GetAllUseCase. All
 * of these go into StockListAllRepositoryImpl, which StockListAllUseCaseImpl wraps before it
 * reaches the view model.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.additionalinformation.information.DanielInGroupMarketRanking
import com.privovio.daniel.model.additionalinformation.information.DanielOperatingProfit
import com.privovio.daniel.model.additionalinformation.information.DanielTechnologyAndChipDistribution
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesStrongRanking
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesWeakRanking
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.StockListAllRepositoryImpl
import com.privovio.daniel.repository.usecase.StockListAllUseCaseImpl
import com.privovio.daniel.viewModel.StockListAllViewModel
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2<Scope, ParametersHolder, ...> type matches the shape of a Koin definition, so the
 * object can be passed where a definition lambda is expected.
 */
object StockListAllViewModelDefinition : Function2<Scope, ParametersHolder, StockListAllViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StockListAllViewModel {
        // The supports table is built from the scope before any use case, because every use case
        // below takes one of its entries. The web service gets its ServicePath from
        // StockListAllParametersProvider.
        val supports = RepositoryFactory.getAllSupport(
            context = AppTemplateApplication.appContext,
            setting = scope.get(qualifier = BACKEND2_SETTING),
            web = scope.get(
                qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE,
                parameters = StockListAllParametersProvider
            ),
            timeEventProvider = scope.get<TimeEventManager>(),
            timeEventDataSource = scope.get()
        )
        // Subscription here pairs SubscribeUseCase with GetAllUseCase through
        // GetAllAfterSubscribeAllUseCase, where the target variants pair it with GetTargetUseCase.
        // Every `!!` requires getAllSupport to hold an entry for that class. One missing class,
        // Signal included, throws NullPointerException and no view model is created.
        val stockListAllRepository = StockListAllRepositoryImpl(
            stockCalculationSubscribeUseCase = GetAllAfterSubscribeAllUseCase(
                subscribeAllUseCase = SubscribeUseCase(supports[StockCalculationStockList::class]!!),
                getAllUseCase = GetAllUseCase(
                    repository = supports[StockCalculationStockList::class]!!
                )
            ),
            stockCalculationUnsubscribeUseCase = UnsubscribeUseCase(supports[StockCalculationStockList::class]!!),
            stockCommodityUseCase = GetAllUseCase(supports[StockCommodity::class]!!),
            danielInGroupMarketRankingUseCase = GetAllUseCase(supports[DanielInGroupMarketRanking::class]!!),
            danielTechnologyAndChipDistributionUseCase = GetAllUseCase(supports[DanielTechnologyAndChipDistribution::class]!!),
            danielOperatingProfitUseCase = GetAllUseCase(supports[DanielOperatingProfit::class]!!),
            danielGroupModelUseCase = GetAllUseCase(supports[DanielGroupModel::class]!!),
            danielGroupUseCase = GetAllUseCase(supports[DanielGroup::class]!!),
            danielWithinCommunitiesWeakRankingUseCase = GetAllUseCase(supports[DanielWithinCommunitiesWeakRanking::class]!!),
            danielWithinCommunitiesStrongRankingUseCase = GetAllUseCase(supports[DanielWithinCommunitiesStrongRanking::class]!!),

            signalSubscribeUseCase = SubscribeUseCase(supports[Signal::class]!!),
            signalUnsubscribeUseCase = UnsubscribeUseCase(supports[Signal::class]!!),
            signalUseCase = SignalUseCase(supports[Signal::class]!!),

            )
        // The use case wraps the repository, so every use case and the subscription handling reach
        // the view model only through StockListAllUseCaseImpl.
        val stockListAllUseCase = StockListAllUseCaseImpl(stockListAllRepository)
        return StockListAllViewModel(stockListAllUseCase)
    }
}
