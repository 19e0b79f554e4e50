/*
 * Stand-in written for this project: the registry of configs. The program declares an abstract
 * subclass; its generated *_Impl fills the registry.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.domain_additionalinformation.data.InformationKey

abstract class AdditionalInformationConfigHelper {
    abstract fun getAllConfigs(): List<AdditionalInformationConfig>
    abstract fun registerConfigs(additionalInformationMap: Map<InformationKey, AdditionalInformationConfig>)
    abstract fun registerConfig(key: InformationKey, additionalInformationConfig: AdditionalInformationConfig)
    /** @throws IllegalArgumentException for a key nothing registered. */
    abstract fun getConfigByKey(key: InformationKey): AdditionalInformationConfig
}

object AdditionalInformationSupport {
    fun <T : AdditionalInformationConfigHelper> helperBuilder(clazz: Class<T>) = Builder(clazz)

    /** Builds the generated implementation `<helper class>_Impl` of an abstract helper. */
    class Builder<T : AdditionalInformationConfigHelper>(private val clazz: Class<T>) {
        fun build(): T = clazz.cast(Class.forName(clazz.name + "_Impl", true, clazz.classLoader).getDeclaredConstructor().newInstance())
    }
}
