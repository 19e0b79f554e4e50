/*
 * Registers each backend API interface with Koin as a singleton built by Retrofit. Every entry
 * looks up the Retrofit instance bound under the shared qualifier and asks it to generate an
 * implementation of the interface, so these services share one base URL, client and converters.
 * Koin runs each factory lazily on first injection and then returns the same proxy each time.
 */
package com.privovio.di

import com.privovio.android_backend.service.additionalinformationrevisit.AdditionalInformationRevisitService
import com.privovio.android_backend.service.billing.MobileServiceBilling
import com.privovio.android_backend.service.cellphone.MobileServiceCellphone
import com.privovio.android_backend.service.chat.ChatRoomService
import com.privovio.android_backend.service.cmportal.CmPortalService
import com.privovio.android_backend.service.common.MobileServiceCommon
import com.privovio.android_backend.service.customgroup.MobileServiceCustomGroup
import com.privovio.android_backend.service.dtnoservice.DtnoService
import com.privovio.android_backend.service.mobileocean.MobileServiceOcean
import com.privovio.android_backend.service.notification.NotificationService
import com.privovio.android_backend.service.ocean.OceanService
import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarket
import com.privovio.android_backend.service.usersetting.UserSetting
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Qualifier that picks which Retrofit binding the services below use. An unqualified Retrofit
 * binding does not satisfy this named request, so resolution fails on first injection if nothing
 * is registered under this name.
 */
val specificName: StringQualifier = named("oldBackend")

/**
 * This module has to be loaded together with whatever provides the named Retrofit, or resolving
 * any service here throws.
 */
val serviceModule = module {
    // Every entry follows the same two steps: resolve the named Retrofit, then create the
    // interface proxy from it.
    single<CmPortalService> {
        val retrofit = get<Retrofit>(specificName)
        // Retrofit.create returns a dynamic proxy and rejects any type that is not an interface.
        return@single retrofit.create(CmPortalService::class.java)
    }
    single<MobileServiceCustomGroup> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceCustomGroup::class.java)
    }
    single<MobileServiceOcean> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceOcean::class.java)
    }
    single<MobileServiceRealTimeAfterMarket> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceRealTimeAfterMarket::class.java)
    }
    single<NotificationService> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(NotificationService::class.java)
    }
    single<MobileServiceBilling> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceBilling::class.java)
    }
    single<MobileServiceCellphone> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceCellphone::class.java)
    }
    single<MobileServiceCommon> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(MobileServiceCommon::class.java)
    }
    single<OceanService> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(OceanService::class.java)
    }
    single<DtnoService> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(DtnoService::class.java)
    }
    single<AdditionalInformationRevisitService> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(AdditionalInformationRevisitService::class.java)
    }
    single<ChatRoomService> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(ChatRoomService::class.java)
    }
    // Like the others, this interface's methods are parsed only when first called, so an
    // annotation mistake surfaces at call time rather than here.
    single<UserSetting> {
        val retrofit = get<Retrofit>(specificName)
        return@single retrofit.create(UserSetting::class.java)
    }
}
