/*
 * Builds an AdditionalV2DomainWrapper with its no-argument constructor, ignoring scope and
 * parameters; the module registers it as a single, so it is built once.
 */
package com.privovio.koin

import com.privovio.service.additionalinfo.AdditionalV2DomainWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdditionalInformationModuleDefinition1 : Function2<Scope, DefinitionParameters, AdditionalV2DomainWrapper> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalV2DomainWrapper = AdditionalV2DomainWrapper()
    }
