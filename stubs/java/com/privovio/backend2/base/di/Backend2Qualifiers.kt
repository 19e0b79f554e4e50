/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.di

import org.koin.core.qualifier.named

/** The Gson the back-end clients parse with. */
val BACKEND2_GSON = named("BACKEND2_GSON")

/** The one [com.privovio.backend2.base.model.setting.Setting] of the back-end clients. */
val BACKEND2_SETTING = named("BACKEND2_SETTING")
