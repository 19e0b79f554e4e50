/*
 * Invoking this action starts a realtime-provider subscription through the repository's
 * stock-calculation use case, requesting StockCalculationStockList models for the repository's
 * commodity key path under its cache strategy.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener

/**
 * Holds no state; every argument is read from the repository at call time, and its listener must
 * be an AdditionalInformationAllListener or the cast throws.
 */
internal class StockListAllRepositoryImplSubscribeAction(
    private val repositoryImpl: StockListAllRepositoryImpl
) {

    /**
     * 訂閱各個串流
     */
    suspend operator fun invoke() {
        //串流訂閱依賴的 UseCase
        repositoryImpl.stockCalculationSubscribeUseCase(
            //repository 的 callback
            listener = repositoryImpl.repositoryListener as AdditionalInformationAllListener,
            //指定產值類別。
            modelKlass = listOf(StockCalculationStockList::class),
            providerType = ProviderType.I_REALTIME_PROVIDER,
            //目標 類型與 id。
            source = repositoryImpl.keyNamePathCommodityAndCommKey,
            //暫存策略
            cacheStrategy = repositoryImpl.stockCalculationStrategy
        )
    }
}
