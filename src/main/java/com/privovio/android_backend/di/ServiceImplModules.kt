/*
 * Registers the backend's service implementations as Koin singletons through a lambda with a
 * Module receiver, so the definitions can be applied inside any module block. Ten types come from
 * create...Instance factory calls, and three wrap services resolved from the container, two of
 * which also take the Gson bound to BACKEND_GSON_NAMED. Each singleton is built on its first
 * lookup and then reused.
 */
package com.privovio.android_backend.di

import com.privovio.android_backend.service.additionalinformationrevisit.AdditionalInformationRevisitService
import com.privovio.android_backend.service.additionalinformationrevisit.AdditionalInformationRevisitWebImpl
import com.privovio.android_backend.service.additionalinformationrevisit.IAdditionalInformationRevisitWeb
import com.privovio.android_backend.service.billing.MobileServiceBillingImpl
import com.privovio.android_backend.service.cellphone.MobileServiceCellphoneImpl
import com.privovio.android_backend.service.chat.ChatRoomService
import com.privovio.android_backend.service.chat.ChatRoomWebImpl
import com.privovio.android_backend.service.chat.IChatRoomWeb
import com.privovio.android_backend.service.cmportal.CmPortalServiceImpl
import com.privovio.android_backend.service.common.MobileServiceCommonImpl
import com.privovio.android_backend.service.customgroup.MobileServiceCustomGroupImpl
import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.android_backend.service.mobileocean.MobileServiceOceanImpl
import com.privovio.android_backend.service.notification.NotificationServiceImpl
import com.privovio.android_backend.service.ocean.OceanServiceImpl
import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarketImpl
import com.privovio.android_backend.service.usersetting.UserSetting
import com.privovio.android_backend.service.usersetting.UserSettingImpl
import org.koin.core.module.Module

/**
 * Each singleton is keyed by the concrete Impl type, so lookups must ask for that exact type
 * rather than an interface.
 */
internal val serviceImplModule: Module.() -> Unit = {
    single<CmPortalServiceImpl> {
        createCmPortalServiceInstance()
    }
    single<MobileServiceCustomGroupImpl> {
        createMobileServiceCustomGroupInstance()
    }
    single<MobileServiceOceanImpl> {
        createMobileServiceOceanInstance()
    }
    single<MobileServiceRealTimeAfterMarketImpl> {
        createRealTimeAfterMarketServiceInstance()
    }
    single<MobileServiceCommonImpl> {
        createCommonServiceInstance()
    }
    single<MobileServiceCellphoneImpl> {
        createCellphoneServiceInstance()
    }
    single<MobileServiceBillingImpl> {
        createBillingServiceInstance()
    }
    single<NotificationServiceImpl> {
        createNotificationServiceInstance()
    }
    single<OceanServiceImpl> {
        createOceanServiceInstance()
    }
    single<DtnoServiceImpl> {
        createDtnoServiceInstance()
    }
    single<IAdditionalInformationRevisitWeb> {
        // Bound to the interface, so callers resolve IAdditionalInformationRevisitWeb. Both
        // dependencies are looked up when this singleton is first created, and resolution fails
        // then if either is not declared in the same Koin application.
        AdditionalInformationRevisitWebImpl(
            gson = get(BACKEND_GSON_NAMED),
            service = get<AdditionalInformationRevisitService>()
        )
    }
    single<IChatRoomWeb> {
        // Needs only ChatRoomService, and no Gson is passed here.
        ChatRoomWebImpl(
            service = get<ChatRoomService>()
        )
    }
    single<UserSettingImpl> {
        // Registered under the concrete UserSettingImpl, while its dependency is resolved by the
        // UserSetting type, so UserSetting must be bound elsewhere in the container.
        UserSettingImpl(
            gson = get(BACKEND_GSON_NAMED),
            userSettingService = get<UserSetting>()
        )
    }
}
