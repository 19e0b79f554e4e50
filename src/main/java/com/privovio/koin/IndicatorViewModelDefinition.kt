/*
 * Builds an IndicatorViewModel for Koin from a single String key passed as the first definition
 * parameter and the unqualified IndicatorRepository fetched from the requesting scope without
 * parameters.
 */
package com.privovio.koin

import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndicatorRepository
import com.privovio.apptemplate.indexpicking.recontructure.model.IndicatorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IndicatorViewModelDefinition : Function2<Scope, DefinitionParameters, IndicatorViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IndicatorViewModel {
    val key: String = parameters.component1()
    return IndicatorViewModel(key,
    scope.get(IndicatorRepository::class,
    null, null))
  }
}
