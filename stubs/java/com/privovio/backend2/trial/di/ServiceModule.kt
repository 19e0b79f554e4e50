/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.trial.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The program resolves nothing of this service from Koin, so the module is empty. */
fun getTrialServiceModule(): Module = module { }
