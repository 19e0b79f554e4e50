/*
 * Holds one stock's response snapshots, one nullable slot per display field, keyed by commKey.
 * Full responses arrive through setData and are then patched in place by update, which matches
 * WebSocket action strings. A slot must be filled by setData before update can change it, because
 * updates to an empty slot are dropped. deepCopy gives a separate instance whose responses come
 * from each response's own copy(). The companion keeps one lookup of stock info by commKey, shared
 * by every instance, which setStockInfoMap rebuilds as a whole.
 */
package com.privovio.model

import com.privovio.model.response.BusinessResponse
import com.privovio.model.response.ChipsResponse
import com.privovio.model.response.MaResponse
import com.privovio.model.response.PriceAndVolumeBearResponse
import com.privovio.model.response.PriceAndVolumeBullResponse
import com.privovio.model.response.RankBearResponse
import com.privovio.model.response.RankBullResponse
import com.privovio.model.response.ResponseDataBase
import com.privovio.model.response.StockInfoResponse
import com.privovio.model.response.TechResponse
import com.privovio.model.response.update.UpdateBase
import com.privovio.model.response.update.UpdatePriceBear
import com.privovio.model.response.update.UpdatePriceBull
import com.privovio.model.response.update.UpdateRankBear
import com.privovio.model.response.update.UpdateRankBull
import com.privovio.model.response.update.UpdateTech
import com.privovio.model.websocket.WebSocketSubscribeChannelEnum

/**
 * Equality and hashCode come from the data class and cover commKey, every response slot and index,
 * so two instances with the same commKey can still differ.
 */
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
    /**
     * The model key is just commKey, so two instances with the same commKey share a key.
     */
    override val key: String
        get() = commKey

    /**
     * Stores the response in the slot chosen by displayFieldEnum; enum values not listed here
     * leave every slot unchanged.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, responseData: ResponseDataBase) {
        when (displayFieldEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                // The safe cast means a response of the wrong type sets this slot to null rather
                // than throwing, which clears any earlier data.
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
     * Patches at most one slot, picked by comparing action with each channel's action string in
     * order; unknown actions and channels without a branch are ignored.
     */
    fun update(action: String, updateData: UpdateBase) {
        when (action) {
            WebSocketSubscribeChannelEnum.PRICE_BULL.action -> {
                // If the slot is null the call is skipped; if the update is the wrong type, return
                // leaves the method without touching anything.
                priceAndVolumeBullResponse?.update(updateData as? UpdatePriceBull ?: return)
            }

            WebSocketSubscribeChannelEnum.PRICE_BEAR.action -> {
                priceAndVolumeBearResponse?.update(updateData as? UpdatePriceBear ?: return)
            }

            WebSocketSubscribeChannelEnum.RANK_BULL.action -> {
                rankBullResponse?.update(updateData as? UpdateRankBull ?: return)
            }

            WebSocketSubscribeChannelEnum.RANK_BEAR.action -> {
                rankBearResponse?.update(updateData as? UpdateRankBear ?: return)
            }

            WebSocketSubscribeChannelEnum.TECH.action -> {
                techResponse?.update(updateData as? UpdateTech ?: return)
            }

            else -> {}
        }
    }

    /**
     * Does nothing while techResponse is null.
     */
    fun updateBigSupport(updateTech: UpdateTech) {
        techResponse?.updateBigSupport(updateTech)
    }

    /**
     * index is not carried over, so the copy always starts at 0.
     */
    fun deepCopy(): StockData {
        val copy = StockData(commKey)
        copy.priceAndVolumeBullResponse = priceAndVolumeBullResponse?.copy()
        copy.priceAndVolumeBearResponse = priceAndVolumeBearResponse?.copy()
        copy.rankBullResponse = rankBullResponse?.copy()
        copy.rankBearResponse = rankBearResponse?.copy()
        copy.businessResponse = businessResponse?.copy()
        copy.maResponse = maResponse?.copy()
        copy.techResponse = techResponse?.copy()
        copy.chipsResponse = chipsResponse?.copy()
        return copy
    }


    companion object {
        private const val TAG = "StockData"

        /**
         * Lives in the companion, so it is one map for the whole process, not one per stock.
         */
        private val _commKeyToInfoMap = hashMapOf<String, StockInfoResponse>()
        /**
         * Returns the live map behind a read-only type, so a later setStockInfoMap call changes
         * what earlier callers see.
         */
        fun getCommKeyToInfoMap(): Map<String, StockInfoResponse> {
            return _commKeyToInfoMap
        }

        /**
         * Clears the map first, so stocks missing from responseList are dropped; entries with a
         * null commKey are skipped, and if a commKey repeats, the last entry wins.
         */
        fun setStockInfoMap(responseList: List<StockInfoResponse>) {
            _commKeyToInfoMap.clear()
            responseList.forEach { response ->
                response.commKey?.let { commKey ->
                    _commKeyToInfoMap[commKey] = response
                }
            }
        }

        /**
         * Returns null until setStockInfoMap has added this commKey.
         */
        fun getStockInfo(commKey: String): StockInfoResponse? {
            return _commKeyToInfoMap[commKey]
        }
    }
}
