/*
 * Koin factory function that produces an AdditionalInformationConfigHelper by running
 * AdditionalInformationSupport's helper builder against the ConfigHelper class, ignoring the scope
 * and parameters it receives.
 */
package com.privovio.daniel.di

import com.privovio.daniel.repository.ConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdditionalInformationConfigHelperDefinition: (Scope, ParametersHolder) -> AdditionalInformationConfigHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): AdditionalInformationConfigHelper {
        // The builder is given ConfigHelper's Java class, and build() is called with no other
        // options set on it.
        return AdditionalInformationSupport.helperBuilder(ConfigHelper::class.java)
            .build()
    }
}
