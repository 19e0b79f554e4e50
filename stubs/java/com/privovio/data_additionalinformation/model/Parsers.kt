/*
 * Stand-in written for this project: the parser runtime the program's generated classes implement
 * and the library's own parsers for Signal and MarketDataCacheValidTime.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.data_additionalinformation.util.PrimitiveParser
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime
import com.privovio.domain_additionalinformation.data.Signal

/** Turns one row (cells in the order of the config's column names) into information, and back. */
interface DataParser {
    fun parse(informationRaw: List<String>): AdditionalInformation
    fun toOrigin(information: AdditionalInformation): List<String>
}

/** The key (e.g. the commodity) a row belongs to. */
interface TargetFinder {
    fun getTarget(information: AdditionalInformation): String
}

/** Columns 是否成立, 標的, 訊號時間, 訊號頻道. */
class SignalDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>) = Signal(
        informationRaw[0] == "1" || informationRaw[0].equals("true", true),
        informationRaw[1],
        PrimitiveParser.parseLongOrNull(informationRaw[2]) ?: 0L,
        informationRaw[3],
    )

    override fun toOrigin(information: AdditionalInformation) = (information as Signal).let {
        listOf(if (it.isMeet) "1" else "0", it.commKey, it.time.toString(), it.channelId)
    }
}

class SignalTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation) = (information as Signal).commKey
}

/** Columns 到期時間, 商品類型, 開始時間. */
class MarketDataCacheValidTimeDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>) = MarketDataCacheValidTime(
        PrimitiveParser.parseLongOrNull(informationRaw[0]) ?: 0L,
        informationRaw[1],
        PrimitiveParser.parseLongOrNull(informationRaw[2]) ?: 0L,
    )

    override fun toOrigin(information: AdditionalInformation) = (information as MarketDataCacheValidTime).let {
        listOf(it.expireTime.toString(), it.commodityType, it.startTime.toString())
    }
}

class MarketDataCacheValidTimeTargetFinderImpl : TargetFinder {
    override fun getTarget(information: AdditionalInformation) = (information as MarketDataCacheValidTime).commodityType
}
