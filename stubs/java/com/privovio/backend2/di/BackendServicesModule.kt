/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.di

import com.privovio.backend2.base.Backend2Http
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/** The shared parts of every client: the setting (also as BackendSetting and JwtSetting), Gson and HTTP. */
fun getBackendServicesModule(): Module = module {
    single(BACKEND2_GSON) { Gson() }
    single(BACKEND2_SETTING) { Setting() }
    single<BackendSetting> { get<Setting>(BACKEND2_SETTING) }
    single<JwtSetting> { get<Setting>(BACKEND2_SETTING) }
    single { OkHttpClient() }
    single { Backend2Http(get(BACKEND2_SETTING), get(BACKEND2_GSON), get()) }
}
