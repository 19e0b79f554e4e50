/*
 * Builds the SharedPreferenceManager for Koin by handing getInstance the Gson bound under the
 * BACKEND2_GSON qualifier.
 */
package com.privovio.daniel.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.daniel.module.SharedPreferenceManager
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferenceManagerFactory : Function2<Scope, ParametersHolder, SharedPreferenceManager> {
    /**
     * Resolution fails with Koin's missing-definition error if no Gson is registered under that
     * qualifier, and an unqualified Gson is not picked up.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SharedPreferenceManager =
        SharedPreferenceManager.getInstance(
            gson = scope.get<Gson>(
                qualifier = BACKEND2_GSON,
                parameters = null
            )
        )
}
