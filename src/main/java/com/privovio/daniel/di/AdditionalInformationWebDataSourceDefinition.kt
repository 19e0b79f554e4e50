/*
 * Koin factory function that builds the additional-information web data source from four parts:
 * the backend setting's domain URL, a fixed service path, the config helper and the revisit web
 * API, with each dependency resolved from the scope.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The declared result is the concrete AdditionalInformationWebDataSourceImpl rather than an
 * interface, so a binding made from this function is keyed on that class.
 */
internal object AdditionalInformationWebDataSourceDefinition: (Scope, ParametersHolder) -> AdditionalInformationWebDataSourceImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): AdditionalInformationWebDataSourceImpl {
        val setting = scope.get<Setting>(BACKEND2_SETTING)
        // The domain is read from the Setting fetched under BACKEND2_SETTING, and the service path
        // is built from the literal "AdditionInformationRevisit".
        return AdditionalInformationWebDataSourceImpl(
            domain = setting.domainUrl,
            path = ServicePath("AdditionInformationRevisit"),
            helper = scope.get<AdditionalInformationConfigHelper>(),
            api = scope.get<AdditionalInformationRevisitWeb>(),
        )
    }
}
