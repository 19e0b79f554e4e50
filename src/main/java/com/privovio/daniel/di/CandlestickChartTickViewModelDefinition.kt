/*
 * Builds the candlestick tick view model from Koin dependencies. The scope supplies settings, the
 * web service resolved with CandlestickChartTickParametersProvider, the time-event manager and
 * data source, and Gson. RepositoryFactory turns these into a table of supports keyed by model
 * class. Use cases built over the StockCalculationStockList and
 * CandlestickChartTickStockCommodityStockTick entries feed
 * CandlestickChartTickStockCommodityStockTickRepositoryImpl, which CandlestickChartTickUseCase
 * wraps before it reaches the view model.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickStockCommodityStockTick
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.CandlestickChartTickStockCommodityStockTickRepositoryImpl
import com.privovio.daniel.repository.usecase.CandlestickChartTickUseCase
import com.privovio.daniel.viewModel.CandlestickChartTickStockCommodityStockTickViewModel
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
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
object CandlestickChartTickViewModelDefinition : Function2<Scope, ParametersHolder, CandlestickChartTickStockCommodityStockTickViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CandlestickChartTickStockCommodityStockTickViewModel {
        // Every use case below reads from this table, so it must be built first. Each invoke calls
        // getAllSupport again rather than reusing an earlier table.
        val supports = RepositoryFactory.getAllSupport(
            context = AppTemplateApplication.appContext,
            setting = scope.get(qualifier = BACKEND2_SETTING),
            web = scope.get(
                qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE,
                parameters = CandlestickChartTickParametersProvider
            ),
            timeEventProvider = scope.get<TimeEventManager>(),
            timeEventDataSource = scope.get()
        )
        // The subscribe, get-target and unsubscribe use cases all read the same
        // StockCalculationStockList entry. Each `!!` throws NullPointerException when
        // getAllSupport has no entry for that class, which aborts view model creation. Gson is
        // resolved under BACKEND2_GSON, and this is the only definition shown that passes it.
        val candlestickChartTickRepository = CandlestickChartTickStockCommodityStockTickRepositoryImpl(
            stockCalculationSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
                subscribeTargetUseCase = SubscribeUseCase(
                    supports[StockCalculationStockList::class]!!
                ),
                getTargetUseCase = GetTargetUseCase(supports[StockCalculationStockList::class]!!)
            ),
            stockCalculationUnsubscribeUseCase = UnsubscribeUseCase(supports[StockCalculationStockList::class]!!),
            candlestickChartTickStockCommodityStockTickUseCase = GetMultipleUseCase(supports[CandlestickChartTickStockCommodityStockTick::class]!!),
            minuteInterval = 1,
            gson = scope.get(qualifier = BACKEND2_GSON)
        )
        // The ordering is repository, then use case, then view model, because each constructor
        // takes the object built just before it.
        val candlestickChartTickUseCase = CandlestickChartTickUseCase(candlestickChartTickRepository)
        return CandlestickChartTickStockCommodityStockTickViewModel(candlestickChartTickUseCase)
    }
}
