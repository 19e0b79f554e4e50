/*
 * Builds the candlestick chart tick view model when Koin resolves it. Dependencies come from the
 * given scope and go through RepositoryFactory to get the repository for the tick model class.
 * That repository is then wrapped in a use case, a repository implementation, another use case and
 * finally the view model. The ParametersHolder argument is never read. The only parameters used
 * are those CandlestickChartTickParametersProvider passes to the web service lookup.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickIndexCommodityIndexTick
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.CandlestickChartTickIndexCommodityIndexTickRepositoryImpl
import com.privovio.daniel.repository.usecase.CandlestickChartTickUseCase
import com.privovio.daniel.viewModel.CandlestickChartTickIndexCommodityIndexTickViewModel
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object CandlestickChartTickViewModelFactory : (Scope, ParametersHolder) -> CandlestickChartTickIndexCommodityIndexTickViewModel {

    /**
     * Each call builds a new chain of objects and this object keeps no state, so two resolutions
     * give two independent view models.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CandlestickChartTickIndexCommodityIndexTickViewModel {
        // getAllSupport returns a lookup keyed by model class. The !! throws NullPointerException
        // when there is no entry for CandlestickChartTickIndexCommodityIndexTick, so resolution
        // fails here and not later in the view model.
        val repository = RepositoryFactory.getAllSupport(
            AppTemplateApplication.appContext,
            scope.get<Setting>(BACKEND2_SETTING),
            scope.get<AdditionalInformationRevisitWeb>(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE, CandlestickChartTickParametersProvider),
            scope.get<TimeEventManager>(),
            scope.get<AdditionalInformationTimeEventDataSource>()
        )[CandlestickChartTickIndexCommodityIndexTick::class]!!

        // GetMultipleUseCase is the only use case built on the repository here. The Gson instance
        // is fetched under the BACKEND2_GSON qualifier, not as an unqualified binding.
        return CandlestickChartTickIndexCommodityIndexTickViewModel(
            CandlestickChartTickUseCase(
                CandlestickChartTickIndexCommodityIndexTickRepositoryImpl(
                    GetMultipleUseCase(repository),
                    1,
                    scope.get<Gson>(BACKEND2_GSON)
                )
            )
        )
    }
}
