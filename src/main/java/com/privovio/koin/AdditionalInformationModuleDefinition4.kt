/*
 * Supplies the shared Retrofit by resolving a Retrofit.Builder from the Koin scope and building
 * it; resolution fails if no builder is bound.
 */
package com.privovio.koin

import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdditionalInformationModuleDefinition4 : Function2<Scope, DefinitionParameters, Retrofit> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit = scope.get<Retrofit.Builder>().build()
    }
