/*
 * Registers SignalDataManager for SignalInformation data. getManager ignores klass and builds a
 * new manager with the given configuration on every call.
 */
package com.privovio.service.additionalinfo

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class SignalDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> {
        return listOf(SignalInformation::class)
    }

    override fun getManager(klass: KClass<*>, configuration: SubscriptionConfiguration): MultipleDataManager {
        return SignalDataManager(configuration)
    }
}
