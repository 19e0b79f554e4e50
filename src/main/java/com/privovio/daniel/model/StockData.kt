/*
 * Stores the latest snapshot of each display field's response for one stock, identified by
 * commKey, and keeps a lookup from commKey to StockInfoResponse shared by every instance. Full
 * responses arrive through setData, chosen by DisplayFieldEnum. Pushed updates arrive through
 * update, chosen by matching the action string against channel actions, and are applied to the
 * response already stored. An update for a field that has no stored response is dropped, so
 * setData must run for a field before its updates take effect. deepCopy builds a new instance
 * whose fields each hold a copy() of the original's responses.
 */
package com.privovio.daniel.model

import com.privovio.daniel.model.response.BusinessResponse
import com.privovio.daniel.model.response.ChipsResponse
import com.privovio.daniel.model.response.MaResponse
import com.privovio.daniel.model.response.PriceAndVolumeBearResponse
import com.privovio.daniel.model.response.PriceAndVolumeBullResponse
import com.privovio.daniel.model.response.RankBearResponse
import com.privovio.daniel.model.response.RankBullResponse
import com.privovio.daniel.model.response.ResponseDataBase
import com.privovio.daniel.model.response.StockInfoResponse
import com.privovio.daniel.model.response.TechResponse
import com.privovio.daniel.model.response.update.UpdateBase
import com.privovio.daniel.model.response.update.UpdateBusiness
import com.privovio.daniel.model.response.update.UpdatePriceBear
import com.privovio.daniel.model.response.update.UpdatePriceBull
import com.privovio.daniel.model.response.update.UpdateRankBear
import com.privovio.daniel.model.response.update.UpdateRankBull
import com.privovio.daniel.model.response.update.UpdateTech
import com.privovio.daniel.model.websocket.WebSocketSubscribeChannelEnum

data class StockData(
    val commKey: String,

    var priceAndVolumeBullResponse: PriceAndVolumeBullResponse? = null,
    var priceAndVolumeBearResponse: PriceAndVolumeBearResponse? = null,
    var rankBullResponse: RankBullResponse? = null,
    var rankBearResponse: RankBearResponse? = null,
    var maResponse: MaResponse? = null,
    var businessResponse: BusinessResponse? = null,
    var techResponse: TechResponse? = null,
    var chipsResponse: ChipsResponse? = null,
    override var index: Int = 0
) : BaseDataModel() {

    companion object {
        /**
         * One map for the whole process, not per stock; it is filled only by setStockInfoMap.
         */
        private val _commKeyToInfoMap: HashMap<String, StockInfoResponse> = HashMap()

        /**
         * Exposes the same backing map as read-only rather than a snapshot, so a later
         * setStockInfoMap call shows through it.
         */
        val commKeyToInfoMap: Map<String, StockInfoResponse>
            get() = _commKeyToInfoMap

        /**
         * Clearing first means stocks missing from the new list disappear. Entries with a null
         * commKey are skipped. When keys repeat, the later entry overwrites the earlier one.
         */
        fun setStockInfoMap(responseList: List<StockInfoResponse>) {
            _commKeyToInfoMap.clear()
            responseList.forEach {
                val key = it.commKey ?: return@forEach
                _commKeyToInfoMap[key] = it
            }
        }

        /**
         * Returns null for unknown keys, and for every key until setStockInfoMap has been called.
         */
        fun getStockInfo(commKey: String): StockInfoResponse? {
            return _commKeyToInfoMap[commKey]
        }

        private const val TAG = "StockData"
    }

    override val key: String get() {
        return commKey
    }

    /**
     * Because of as?, a response of the wrong type for its field stores null and wipes the
     * previous value. For example, a TechResponse passed with PRICE_AND_VOLUME_BULL leaves
     * priceAndVolumeBullResponse null. Enum values not listed here change nothing.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, responseData: ResponseDataBase) {
        when (displayFieldEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                priceAndVolumeBullResponse = responseData as? PriceAndVolumeBullResponse
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                priceAndVolumeBearResponse = responseData as? PriceAndVolumeBearResponse
            }
            DisplayFieldEnum.RANK_BULL -> {
                rankBullResponse = responseData as? RankBullResponse
            }
            DisplayFieldEnum.RANK_BEAR -> {
                rankBearResponse = responseData as? RankBearResponse
            }
            DisplayFieldEnum.MA_MIX -> {
                maResponse = responseData as? MaResponse
            }
            DisplayFieldEnum.BUSINESS -> {
                businessResponse = responseData as? BusinessResponse
            }
            DisplayFieldEnum.TECH -> {
                techResponse = responseData as? TechResponse
            }
            DisplayFieldEnum.CHIPS -> {
                chipsResponse = responseData as? ChipsResponse
            }
            else -> {}
        }
    }

    /**
     * Only the first matching action is applied. A mistyped updateData returns without a change.
     * An action that matches no branch is ignored, and MA and chips updates have no branch here.
     */
    fun update(action: String, updateData: UpdateBase) {
        if (action == WebSocketSubscribeChannelEnum.PRICE_BULL.action) {
            priceAndVolumeBullResponse?.update(updateData as? UpdatePriceBull ?: return)
        }
        else if (action == WebSocketSubscribeChannelEnum.PRICE_BEAR.action) {
            priceAndVolumeBearResponse?.update(updateData as? UpdatePriceBear ?: return)
        }
        else if (action == WebSocketSubscribeChannelEnum.RANK_BULL.action) {
            rankBullResponse?.update(updateData as? UpdateRankBull ?: return)
        }
        else if (action == WebSocketSubscribeChannelEnum.RANK_BEAR.action) {
            rankBearResponse?.update(updateData as? UpdateRankBear ?: return)
        }
        else if (action == WebSocketSubscribeChannelEnum.TECH.action) {
            techResponse?.update(updateData as? UpdateTech ?: return)
        }
        else if (action == WebSocketSubscribeChannelEnum.BUSINESS.action) {
            businessResponse?.update(updateData as? UpdateBusiness ?: return)
        }
    }
    
    /**
     * Does nothing until a TechResponse has been stored through setData.
     */
    fun updateBigSupport(updateTech: UpdateTech) {
        techResponse?.updateBigSupport(updateTech)
    }

    /**
     * Fields that are null in the original stay null in the copy.
     */
    fun deepCopy(): StockData {
        // The copy starts from the key only, so index falls back to its default
        return StockData(commKey).apply {
            priceAndVolumeBullResponse = this@StockData.priceAndVolumeBullResponse?.copy()
            priceAndVolumeBearResponse = this@StockData.priceAndVolumeBearResponse?.copy()
            rankBullResponse = this@StockData.rankBullResponse?.copy()
            rankBearResponse = this@StockData.rankBearResponse?.copy()
            businessResponse = this@StockData.businessResponse?.copy()
            maResponse = this@StockData.maResponse?.copy()
            techResponse = this@StockData.techResponse?.copy()
            chipsResponse = this@StockData.chipsResponse?.copy()
        }
    }
}
