/*
 * Registers the additional-information definitions with Koin: shared wrapper and Retrofit
 * instances, plus a fresh MemberApiParam for each request.
 */
package com.privovio.koin

import org.koin.dsl.module

val additionalInformationModule = module {
    single(definition = AdditionalInformationModuleDefinition1)

    factory(definition = AdditionalInformationModuleDefinition2)
    scope(MANAGER_SCOPE_NAME) {
    }
    single(definition = AdditionalInformationModuleDefinition4)
}
