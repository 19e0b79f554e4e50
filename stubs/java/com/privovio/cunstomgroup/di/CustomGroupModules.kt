/*
 * Stand-in written for this project (stubs/): the custom-group library's Koin getters. The host
 * app defines the provider, API, setting and key/name source itself (the program's KoinModule);
 * this stand-in's screens resolve those, so its own modules hold nothing more.
 */
package com.privovio.cunstomgroup.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Qualifier of the app's KeyNameRepository, which the search screen reads. */
val CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY = named("CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY")

fun getCustomGroupBaseModule(): Module = module { }
fun getCustomGroupModelModule(): Module = module { }
fun getCustomGroupDatabaseModule(): Module = module { }
fun getCustomGroupViewModelModules(): Module = module { }
