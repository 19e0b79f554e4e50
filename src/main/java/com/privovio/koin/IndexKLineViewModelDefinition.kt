/*
 * Builds an IndexKLineViewModel for Koin from two call-site parameters, a String key first and a
 * number second, plus the unqualified IndexKLineRepository taken from the requesting scope.
 */
package com.privovio.koin

import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.apptemplate.indexpicking.recontructure.model.IndexKLineViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IndexKLineViewModelDefinition : Function2<Scope, DefinitionParameters, IndexKLineViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IndexKLineViewModel {
    val key: String = parameters.component1()
    // Reading the value as Number accepts any boxed numeric type, so a caller passing 7L still
    // yields 7.
    return IndexKLineViewModel(key,
    parameters.component2<Number>().toInt(), scope.get(IndexKLineRepository::class,
    null, null))
  }
}
