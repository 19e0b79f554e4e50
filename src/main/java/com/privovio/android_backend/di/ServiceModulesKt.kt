/*
 * Registers the app's backend service interfaces as Koin singletons. Most bindings hand their
 * construction to a matching definition function, passing along the resolving scope and any
 * call-time parameters. UserSetting is instead built straight from the Retrofit instance held in
 * the container. Each instance is created on its first request and reused afterwards.
 */
package com.privovio.android_backend.di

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
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Load this module into the Koin application alongside a module that provides Retrofit. Otherwise
 * the UserSetting binding fails when it is first resolved.
 */
internal val serviceModule: Module = module {
    // `this` is the Koin Scope and `it` is the ParametersHolder from the caller's get. Because a
    // single is cached, only the parameters of the first request have any effect.
    single<CmPortalService> { cmPortalServiceDefinition(this, it) }
    single<MobileServiceCustomGroup> { mobileServiceCustomGroupDefinition(this, it) }
    single<MobileServiceOcean> { mobileServiceOceanDefinition(this, it) }
    single<MobileServiceRealTimeAfterMarket> { mobileServiceRealTimeAfterMarketDefinition(this, it) }
    single<NotificationService> { notificationServiceDefinition(this, it) }
    single<MobileServiceBilling> { mobileServiceBillingDefinition(this, it) }
    single<MobileServiceCellphone> { mobileServiceCellphoneDefinition(this, it) }
    single<MobileServiceCommon> { mobileServiceCommonDefinition(this, it) }
    single<OceanService> { oceanServiceDefinition(this, it) }
    single<DtnoService> { dtnoServiceDefinition(this, it) }
    single<AdditionalInformationRevisitService> {
        additionalInformationRevisitServiceDefinition(
            this,
            it
        )
    }
    single<ChatRoomService> { chatRoomServiceDefinition(this, it) }
    // The bound type is inferred as UserSetting from create's return type. Retrofit generates an
    // implementation of that interface's HTTP methods.
    single { get<Retrofit>().create(UserSetting::class.java) }
}
