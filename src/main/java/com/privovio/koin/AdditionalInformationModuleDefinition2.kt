/*
 * Builds a new MemberApiParam with no arguments; the module registers it as a factory, so each
 * lookup gets its own instance.
 */
package com.privovio.koin

import com.privovio.backend2.base.model.request.MemberApiParam
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdditionalInformationModuleDefinition2 : Function2<Scope, DefinitionParameters, MemberApiParam> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MemberApiParam = MemberApiParam()
    }
