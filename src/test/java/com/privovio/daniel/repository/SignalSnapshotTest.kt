/*
 * Tests the signal repositories when a signal channel's subscription fails or the signal snapshot
 * fails. An in-memory Source stands in for AdditionalInformationRepository. It answers each
 * subscription before subscribe returns, keeps each signal channel's listener so the test can push
 * live signals, returns one stock commodity from getAll, and returns a fixed Result from
 * getSignal. The first test gives SelectStockSignalRepositoryImpl failing subscriptions and a good
 * snapshot, and expects the snapshot to reach the listener. The second gives
 * StockListAllRepositoryImpl good subscriptions and a failing snapshot, pushes a live signal and
 * expects it on the row.
 */
package com.privovio.daniel.repository

import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.model.listener.StockSignalListener
import com.privovio.daniel.repository.additionalinformation.StockListAllRepositoryImpl
import com.privovio.daniel.repository.filter.SelectStockSignalRepositoryImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** The signal repositories when a channel's subscription or its signal snapshot fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignalSnapshotTest {
    /** Answers each signal channel's subscription as [subscribed] tells, and the snapshot with [snapshot]. */
    private class Source(
        val subscribed: (String) -> Boolean,
        val snapshot: Result<Map<String, List<Signal>>>,
    ) : AdditionalInformationRepository {
        /**
         * Listener per channel value, written in subscribe and removed in unsubscribe. The test
         * thread reads its size while it waits, so it is a concurrent map.
         */
        val channels = ConcurrentHashMap<String, AdditionalInformationWebSocketListener>()

        /**
         * Only StockCommodity gets data: a single row for 2330. Every other class gets an empty
         * list, so the stock list has exactly one row.
         */
        override suspend fun getAll(clazz: KClass<*>, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
            Result.success(if (clazz == StockCommodity::class) listOf<AdditionalInformation>(StockCommodity("2330", "台積電", 0.0, 0.0, 0.0)) else emptyList())

        override suspend fun getTarget(clazz: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
            Result.success(emptyList<AdditionalInformation>())

        override suspend fun getMultiple(clazz: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
            Result.success(emptyList<AdditionalInformation>())

        /**
         * The same Result comes back on every call, whatever channels are asked for.
         */
        override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy) = snapshot

        override fun subscribe(listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String?) {
            // Calls for other classes, or without a channel value, are ignored, so channels holds
            // only signal channels.
            if (clazz != Signal::class || value == null) return
            channels[value] = listener
            // The answer is given inside subscribe, before it returns to the repository.
            if (subscribed(value)) listener.onSubscribed() else listener.onSubscribeFailed()
        }

        override fun unsubscribe(listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String?) {
            channels.remove(value)
        }
    }

    @Test
    fun aFailedSubscriptionAnsweringLastStillHandsOnTheSnapshot() {
        // Every subscription fails, while the snapshot maps channel 9000070 to one signal for
        // 2330.
        val source = Source({ false }, Result.success(mapOf("9000070" to listOf(Signal(true, "2330", 1L, "9000070")))))
        val told = LinkedBlockingQueue<Map<String, List<String>>>()
        val repository = SelectStockSignalRepositoryImpl(SubscribeUseCase(source), UnsubscribeUseCase(source), SignalUseCase(source))
        // The map is copied into a HashMap, because the listener is handed a mutable
        // ConcurrentHashMap.
        runBlocking { repository.subscribe(object : StockSignalListener { override fun onLatest(showInformation: ConcurrentHashMap<String, MutableList<String>>) { told.add(HashMap(showInformation)) } }, listOf("9000070")) }
        // The expected map is the snapshot turned around, keyed by stock with its channels. poll
        // gives null after 5 seconds, and null fails the equality.
        assertEquals(mapOf("2330" to listOf("9000070")), told.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun liveSignalsAreKeptWhenTheSnapshotFails() {
        val source = Source({ true }, Result.failure(IllegalStateException("no snapshot")))
        val rows = LinkedBlockingQueue<List<StockList>>()
        val all = GetAllUseCase(source)
        // All eight middle arguments are the same GetAllUseCase over the same Source.
        val repository = StockListAllRepositoryImpl(
            GetAllAfterSubscribeAllUseCase(SubscribeUseCase(source), all), UnsubscribeUseCase(source),
            all, all, all, all, all, all, all, all,
            SubscribeUseCase(source), UnsubscribeUseCase(source), SignalUseCase(source),
        )
        runBlocking { repository.subscribe(object : StockListTargetListener { override fun onLatest(showInformation: List<com.privovio.daniel.model.additionalinformation.dataclass.StockName>) { rows.add(showInformation.filterIsInstance<StockList>()) } }) }
        val bullish = "9000068"
        val end = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds for five signal channels to be subscribed.
        while (source.channels.size < 5 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(300) // the snapshot, asked once every channel has answered, fails
        // getValue throws if the bullish channel was never subscribed. The signal is for 2330, the
        // only row in the list.
        source.channels.getValue(bullish).onInformation(Signal(true, "2330", 2L, bullish))
        var flag = 0
        // Polls the row updates for up to about 5 more seconds until 2330's
        // reverseBullishCandlestick reads 1. A batch without exactly one 2330 row leaves flag
        // unchanged.
        while (flag != 1 && System.currentTimeMillis() < end + 5_000) flag = rows.poll(100, TimeUnit.MILLISECONDS)?.singleOrNull { it.commKey == "2330" }?.reverseBullishCandlestick ?: flag
        assertEquals("the live signal reached the row", 1, flag)
    }
}
