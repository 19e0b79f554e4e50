/*
 * Builds an IndexKLineRepository on the DtnoServiceImpl resolved from the Koin scope; whether that
 * service is shared with other consumers depends on how it is registered.
 */
package com.privovio.koin

import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndexKLineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition4 : Function2<Scope, DefinitionParameters, IndexKLineRepository> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IndexKLineRepository = IndexKLineRepository(scope.get<DtnoServiceImpl>())
    }
