/*
 * Exposes two members inherited from AdditionalInformationManager, its cache database and its
 * class-to-configuration map, to callers outside that class.
 */
package com.privovio.service.additionalinfo

import com.privovio.additionalinformation.AdditionalInformationManager
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

abstract class DanielSignalManager : AdditionalInformationManager() {

    fun getDataBase() : CacheDatabase {
        return database
    }

    /**
     * Returns the configuration registered for kClass, or null when there is none.
     */
    fun getConfiguration(kClass: KClass<*>) : SubscriptionConfiguration? {
        return kClassToConfigurationMap[kClass]
    }
}
