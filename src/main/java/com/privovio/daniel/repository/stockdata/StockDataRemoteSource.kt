/*
 * Keeps the most recently supplied stock and group lists and, on request, converts one of them
 * into the response shape chosen by a display-field setting id. It also fetches stock info from
 * the API and wraps the outcome in a Result. The setters must be called before getStockDataField
 * has anything to convert; until then every conversion runs on an empty list. Group settings read
 * the group list, and every other recognised setting reads the stock list.
 */
package com.privovio.daniel.repository.stockdata

import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.response.StockInfoResponse
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.toBearGroupResponse
import com.privovio.daniel.utils.toBullGroupResponse
import com.privovio.daniel.utils.toBusinessResponse
import com.privovio.daniel.utils.toChipsResponse
import com.privovio.daniel.utils.toMaResponse
import com.privovio.daniel.utils.toPriceAndVolumeBear
import com.privovio.daniel.utils.toPriceAndVolumeBull
import com.privovio.daniel.utils.toRankBearResponse
import com.privovio.daniel.utils.toRankBullResponse
import com.privovio.daniel.utils.toTechResponse

class StockDataRemoteSource constructor() {

    /**
     * Both lists start empty and are replaced as a whole by the setters, so getStockDataField
     * always works on whichever list was set last.
     */
    private var stockList: List<StockList> = emptyList()
    private var groupList: List<GroupList> = emptyList()

    init {
        LogEventController.logEvent("TEST_SCOPE", "StockDataRemoteSource")
    }

    /**
     * 取得 stock info 資料
     */
    suspend fun getStockInfo(): Result<List<StockInfoResponse>> {
        // runCatching turns any Throwable from the API call into a failed Result instead of
        // letting it reach the caller.
        return runCatching {
            ApiService.getInstance().getDtNo6034571()
        }
    }

    /**
     * 取得 fields 資料
     */
    @Synchronized
    fun getStockDataField(
        displayFieldDataEnum: DisplayFieldEnum
    ): Result<Any?> {
        // Matching is on settingId rather than on the enum constant, so two constants that share
        // an id land in the same branch.
        return when (displayFieldDataEnum.settingId) {
            DisplayFieldEnum.GROUP_BULL.settingId -> {
                Result.success(groupList.toBullGroupResponse())
            }
            DisplayFieldEnum.GROUP_BEAR.settingId -> {
                Result.success(groupList.toBearGroupResponse())
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL.settingId -> {
                Result.success(stockList.toPriceAndVolumeBull())
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR.settingId -> {
                Result.success(stockList.toPriceAndVolumeBear())
            }
            DisplayFieldEnum.RANK_BULL.settingId -> {
                Result.success(stockList.toRankBullResponse())
            }
            DisplayFieldEnum.RANK_BEAR.settingId -> {
                Result.success(stockList.toRankBearResponse())
            }
            DisplayFieldEnum.TECH.settingId -> {
                Result.success(stockList.toTechResponse())
            }
            DisplayFieldEnum.BUSINESS.settingId -> {
                Result.success(stockList.toBusinessResponse())
            }
            DisplayFieldEnum.CHIPS.settingId -> {
                Result.success(stockList.toChipsResponse())
            }
            DisplayFieldEnum.MA_MIX.settingId -> {
                Result.success(stockList.toMaResponse())
            }
            else -> {
                // An unrecognised setting id still succeeds, with an empty list. An exception
                // thrown by one of the conversions is not wrapped and propagates out of this
                // method.
                Result.success(emptyList<Any?>())
            }
        }
    }

    /**
     * Stores the caller's list reference as given; later calls to getStockDataField convert this
     * list.
     */
    fun setStockListData(stockList: List<StockList>) {
        this.stockList = stockList
    }

    /**
     * Same as setStockListData but for the list used by the two group settings.
     */
    fun setGroupListData(groupList: List<GroupList>) {
        this.groupList = groupList
    }
}
