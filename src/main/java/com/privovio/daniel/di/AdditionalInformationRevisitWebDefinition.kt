/*
 * Koin factory function that assembles an AdditionalInformationRevisitWebImpl from two objects
 * already registered in the scope: the backend setting and the revisit service.
 */
package com.privovio.daniel.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdditionalInformationRevisitWebDefinition : (Scope, ParametersHolder) -> AdditionalInformationRevisitWeb {
    override fun invoke(scope: Scope, params: ParametersHolder): AdditionalInformationRevisitWeb {
        // The Setting is looked up under the BACKEND2_SETTING qualifier, so an unqualified Setting
        // binding alone would not satisfy this lookup.
        val setting = scope.get<Setting>(BACKEND2_SETTING)
        // The service is resolved without a qualifier, and the parameters passed to invoke are not
        // forwarded to either lookup.
        return AdditionalInformationRevisitWebImpl(
            setting = setting,
            service = scope.get<AdditionalInformationRevisitService>()
        )
    }
}
