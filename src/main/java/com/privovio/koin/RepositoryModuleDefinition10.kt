/*
 * Supplies SharedPreferenceManager through its getInstance factory, passing the Gson bound under
 * the BACKEND2_GSON qualifier rather than any unqualified Gson.
 */
package com.privovio.koin

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.module.SharedPreferenceManager
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition10 : Function2<Scope, DefinitionParameters, SharedPreferenceManager> {
  /**
   * Resolution throws if no Gson is bound to BACKEND2_GSON in the scope.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferenceManager = SharedPreferenceManager.getInstance(scope.get<Gson>(BACKEND2_GSON))
    }
