/*
 * Creates the group list view model for Koin. It takes the settings, the web service, the time
 * event manager and the time event data source from the scope, and picks out the repository for
 * DanielGroup. That repository is wrapped in GetAllUseCase, the group list repository, the group
 * list use case and the view model, in that order. The incoming ParametersHolder is ignored.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.di.BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.daniel.repository.additionalinformation.GroupListRepositoryImpl
import com.privovio.daniel.repository.usecase.GroupListUseCaseImpl
import com.privovio.daniel.viewModel.GroupListViewModel
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GroupListViewModelFactory : (Scope, ParametersHolder) -> GroupListViewModel {

    /**
     * A new object graph is built on every call, so no state is shared between the view models it
     * returns.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GroupListViewModel {
        // The web service is requested with GroupListParametersProvider, whose ServicePath changes
        // only serverName. The !! throws NullPointerException if the returned lookup has no
        // DanielGroup entry.
        val repository = RepositoryFactory.getAllSupport(
            AppTemplateApplication.appContext,
            scope.get<Setting>(BACKEND2_SETTING),
            scope.get<AdditionalInformationRevisitWeb>(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE, GroupListParametersProvider),
            scope.get<TimeEventManager>(),
            scope.get<AdditionalInformationTimeEventDataSource>()
        )[DanielGroup::class]!!

        // GetAllUseCase is the only use case built on the repository in this chain.
        return GroupListViewModel(
            GroupListUseCaseImpl(
                GroupListRepositoryImpl(
                    GetAllUseCase(repository)
                )
            )
        )
    }
}
