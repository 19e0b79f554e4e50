/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.additioninformationrevisit.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The web client under this qualifier takes its [ServicePath] as a parameter. */
val BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE = named("BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE")

fun getAdditionalInformationRevisitServiceModule(): Module = module {
    single<AdditionalInformationRevisitService> {
        Retrofit.Builder()
            .baseUrl(get<Setting>(BACKEND2_SETTING).domainUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create(get(BACKEND2_GSON)))
            .build()
            .create(AdditionalInformationRevisitService::class.java)
    }
    factory<AdditionalInformationRevisitWeb>(BACKEND_ADDITION_INFORMATION_REVISIT_SERVICE) { (path: ServicePath) ->
        AdditionalInformationRevisitWebImpl(get(BACKEND2_SETTING), get(), path)
    }
    single<AdditionalInformationRevisitWeb> { AdditionalInformationRevisitWebImpl(get(BACKEND2_SETTING), get()) }
}
