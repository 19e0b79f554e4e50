/*
 * Builds the commodity-index tick use case by hand from parts held in the global Koin container,
 * for callers that cannot have it injected. The getter resolves the settings, the qualified
 * service, the time-event manager and the time-event data source. It passes them to
 * RepositoryFactory.getAllSupport, whose map keyed by model class yields the commodity-index tick
 * entry. That entry is wrapped in GetMultipleUseCase, then in the repository with 1 and the Gson,
 * then in the use case. Koin must already be started before the first read.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickIndexCommodityIndexTick
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.CandlestickChartTickIndexCommodityIndexTickRepositoryImpl
import com.privovio.daniel.repository.usecase.CandlestickChartTickUseCase
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Use cases handed to view models outside the container. Each read builds a new one from the started
 * Koin's definitions, as CandlestickChartTickViewModelFactory does.
 */
internal object CAccountApi {
    /**
     * Nothing is cached: each read calls getAllSupport again and constructs new use case and
     * repository objects. The !! throws when the map has no entry for the commodity-index tick
     * class.
     */
    val commodityIndexTickApi: CandlestickChartTickUseCase
        get() = getKoin().let { koin ->
            CandlestickChartTickUseCase(
                CandlestickChartTickIndexCommodityIndexTickRepositoryImpl(
                    GetMultipleUseCase(
                        RepositoryFactory.getAllSupport(
                            AppTemplateApplication.appContext,
                            koin.get(BACKEND2_SETTING),
                            koin.get(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE, CandlestickChartTickParametersProvider),
                            koin.get<TimeEventManager>(),
                            koin.get<AdditionalInformationTimeEventDataSource>()
                        )[CandlestickChartTickIndexCommodityIndexTick::class]!!
                    ),
                    1,
                    koin.get(BACKEND2_GSON)
                )
            )
        }
}
