/*
 * Registers the Koin ViewModel definitions that screens resolve, each building its ViewModel from
 * container dependencies when a ViewModel owner asks for it. Simple ViewModels take their
 * arguments straight from `get()`, and several others come from named definition values. The Index
 * and DanielGroupModel definitions build their data stack by hand: they resolve settings, the
 * revisit web service (parameterised with a ServicePath), the time-event provider and the data
 * source, and pass them to RepositoryFactory.getAllSupport. Each then picks one model-specific
 * repository out of the result and wraps it in use cases before building the ViewModel.
 */
package com.privovio.daniel.di

import com.privovio.daniel.purchasepage.SubscriptionBillingViewModel
import com.privovio.daniel.viewModel.CandlestickChartTickIndexCommodityIndexTickViewModel
import com.privovio.daniel.viewModel.CandlestickChartTickStockCommodityStockTickViewModel
import com.privovio.daniel.viewModel.CheckWhiteListViewModel
import com.privovio.daniel.viewModel.DanielGroupModelViewModel
import com.privovio.daniel.viewModel.GroupListViewModel
import com.privovio.daniel.viewModel.IndexViewModel
import com.privovio.daniel.viewModel.RemoteConfigViewModel
import com.privovio.daniel.viewModel.SelectStockSignalViewModel
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.daniel.viewModel.StockListAllViewModel
import com.privovio.daniel.viewModel.StockListTargetViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.additionalinformation.information.IndexCalculation
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.DanielGroupModelRepositoryImpl
import com.privovio.daniel.repository.additionalinformation.IndexRepositoryImpl
import com.privovio.daniel.repository.usecase.DanielGroupModelUseCase
import com.privovio.daniel.repository.usecase.StockListIndexUseCase
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.remoteconfig_library.IRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.koin.core.parameter.parametersOf

val viewModelModule = module {

    // region 平台 ViewModel

    // App 版本
    viewModel {
        // The three dependencies are resolved before construction, so a missing definition fails
        // here, at ViewModel creation, rather than later inside the ViewModel.
        val remoteConfig: IRemoteConfig = get()
        // The Gson is taken under the BACKEND2_GSON qualifier, so an unqualified Gson definition
        // elsewhere in the graph is not used here.
        val gson: Gson = get(qualifier = BACKEND2_GSON)
        val firebaseRemoteConfig: FirebaseRemoteConfig = get()
        RemoteConfigViewModel(
            remoteConfig = remoteConfig,
            gson = gson,
            appRemoteConfig = firebaseRemoteConfig
        )
    }

    //購買
    viewModel () {
        // The single constructor argument is resolved by its declared parameter type.
        SubscriptionBillingViewModel(get())
    }

    // endregion

    viewModel(definition = StockListAllViewModelDefinition)

    viewModel(definition = StockListTargetViewModelDefinition)


    viewModel(definition = CandlestickChartTickViewModelDefinition)

    viewModel {
        // The argument comes directly from CAccountApi rather than the container, so a Koin
        // definition cannot replace it.
        CandlestickChartTickIndexCommodityIndexTickViewModel(CAccountApi.commodityIndexTickApi)
    }

    viewModel(definition = StockEntrustViewModelFactory)

    viewModel(definition = GroupListViewModelFactory)
  
    viewModel(definition = SelectStockSignalViewModelFactory)
  
    viewModel {
        // The context comes from the static AppTemplateApplication.appContext rather than Koin's
        // Android context.
        val context = AppTemplateApplication.appContext
        val setting: Setting = get(qualifier = BACKEND2_SETTING)
        val additionalInformationRevisitWeb: AdditionalInformationRevisitWeb = get(
            qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
        ) {
            // Only serverName is overridden; the other ServicePath fields keep their
            // defaults. The path is handed to the qualified AdditionalInformationRevisitWeb
            // definition as its parameter.
            val servicePath = ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
            parametersOf(servicePath)
        }
        // This resolves by the concrete TimeEventManager type and then widens to
        // TimeEventProvider, so a definition bound only as TimeEventProvider would not satisfy
        // this lookup.
        val timerProvider: TimeEventProvider = get<TimeEventManager>()
        val additionalInformationTimeEventDataSource: AdditionalInformationTimeEventDataSource = get()

        val repositoryFactory = RepositoryFactory
        // getAllSupport returns a lookup keyed by model class. The `!!` makes creation throw a
        // NullPointerException when it holds no entry for IndexCalculation, so the ViewModel is
        // never built with a null repository.
        val repository = repositoryFactory.getAllSupport(
            context,
            setting,
            additionalInformationRevisitWeb,
            timerProvider,
            additionalInformationTimeEventDataSource
        )
            .get(IndexCalculation::class)!!
        // All three use cases wrap the same repository instance: subscribe-then-get and
        // unsubscribe act on one source.
        val indexRepository = IndexRepositoryImpl(
            GetTargetAfterSubscribeTargetUseCase(
                SubscribeUseCase(repository),
                GetTargetUseCase(repository)
            ),
            UnsubscribeUseCase(repository)
        )
        // The ViewModel sees only StockListIndexUseCase; the repository and use-case layers
        // beneath it stay hidden from it.
        IndexViewModel(
            useCase = StockListIndexUseCase(
                repository = indexRepository
            )
        )
    }

    // This mirrors the IndexViewModel block and repeats the same dependency resolution, but here
    // getAllSupport is called with named arguments.
    viewModel {
        val context = AppTemplateApplication.appContext
        val setting: Setting = get(qualifier = BACKEND2_SETTING)
        val additionalInformationRevisitWeb: AdditionalInformationRevisitWeb = get(
            qualifier = BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
        ) {
            // Like the IndexViewModel block, this path overrides only serverName, so the two
            // ViewModels get their web service from equal ServicePath values.
            val servicePath = ServicePath().copy(
                serverName = "AdditionInformationRevisit"
            )
            parametersOf(servicePath)
        }
        val timerProvider: TimeEventProvider = get<TimeEventManager>()
        val additionalInformationTimeEventDataSource: AdditionalInformationTimeEventDataSource = get()

        val repositoryFactory = RepositoryFactory
        // The DanielGroupModel entry is fetched from the getAllSupport result with `!!`, so a
        // missing entry fails creation. It is wrapped in GetAllUseCase rather than the
        // subscribe/unsubscribe use cases.
        val repository = DanielGroupModelRepositoryImpl(
            danielGroupModelUseCase = GetAllUseCase(
                repositoryFactory.getAllSupport(
                    context = context,
                    setting = setting,
                    web = additionalInformationRevisitWeb,
                    timeEventProvider = timerProvider,
                    timeEventDataSource = additionalInformationTimeEventDataSource
                ).get(DanielGroupModel::class)!!
            )
        )

        DanielGroupModelViewModel(
            useCase = DanielGroupModelUseCase(
                repository = repository
            )
        )
    }

    viewModel {
        // The whitelist ViewModel's only dependency is resolved by its constructor parameter type.
        CheckWhiteListViewModel(get())
    }
}
