/*
 * Stand-in written for this project: the domain types of the real-time data library, with only
 * the members the program calls.
 */
package com.privovio.domain_additionalinformation.data

import kotlin.reflect.KClass

/** One row of back-end information; the program's information classes extend it. */
abstract class AdditionalInformation : Comparable<AdditionalInformation> {
    /** Rows of different kinds order by class name; the program's classes refine it. */
    override fun compareTo(other: AdditionalInformation): Int =
        javaClass.name.compareTo(other.javaClass.name)
}

/** Names one kind of information in the config helper. */
abstract class InformationKey

data class KClassInformationKey(val typeKClass: KClass<*>) : InformationKey()

/** A step applied to a fetched list before it is handed out. */
fun interface ProcessingStep {
    fun process(data: List<AdditionalInformation>): List<AdditionalInformation>
}

/** Where a subscription is served from; the program uses only the real-time push. */
enum class ProviderType { I_REALTIME_PROVIDER }

/** The back end's market-hours window for one kind of commodity (type MarketDataCacheValidTime). */
data class MarketDataCacheValidTime(
    val expireTime: Long,
    val commodityType: String,
    val startTime: Long,
) : AdditionalInformation()
