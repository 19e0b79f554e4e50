/*
 * Stand-in written for this project: the real-time subscriptions over one WebSocket to the back
 * end. Messages (JSON text):
 *   client: {"action":"subscribe","id":n,"type":typeName,"keyNamePath":[...],"value":v|null}
 *           {"action":"unsubscribe","id":n}
 *   server: {"event":"subscribed"|"subscribeFailed","id":n}
 *           {"event":"data","id":n,"columns":[names],"rows":[[cells]]}
 * Each pushed row is parsed by the config's DataParser and handed to the subscription's listener.
 */
package com.privovio.data_additionalinformation.datasource

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.websocket.WebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

interface AdditionalInformationWebSocketDataSource {
    /** Pushes rows of [key] whose [keyNamePath] equals [value] (every row when null) to [listener]. */
    fun subscribe(listener: AdditionalInformationWebSocketListener, key: InformationKey, keyNamePath: List<String>, value: String?)
    fun unsubscribe(listener: AdditionalInformationWebSocketListener, key: InformationKey, keyNamePath: List<String>, value: String?)
    /** [observer] is also told every pushed row, with the key it was subscribed under (caches keep up with it). */
    fun addUpdateObserver(observer: (InformationKey, AdditionalInformation) -> Unit)
}

@Suppress("unused")
class AdditionalInformationWebSocketDataSourceImpl(
    private val helper: AdditionalInformationConfigHelper,
    private val webSocketDataSourceFactory: WebSocketDataSource.Factory,
    private val request: Request,
    private val setting: Setting,
    private val webSocketFactory: OkHttpClient,
) : AdditionalInformationWebSocketDataSource {

    private class Subscription(
        val id: Int, val listener: AdditionalInformationWebSocketListener, val key: InformationKey,
        val config: AdditionalInformationConfig, val keyNamePath: List<String>, val value: String?,
    )

    private val subscriptions = ConcurrentHashMap<Int, Subscription>()
    private val observers = CopyOnWriteArrayList<(InformationKey, AdditionalInformation) -> Unit>()
    private val nextId = AtomicInteger()
    private var connection: WebSocketDataSource? = null

    override fun subscribe(listener: AdditionalInformationWebSocketListener, key: InformationKey, keyNamePath: List<String>, value: String?) {
        val subscription = Subscription(nextId.incrementAndGet(), listener, key, helper.getConfigByKey(key), keyNamePath, value)
        subscriptions[subscription.id] = subscription
        send(subscribeMessage(subscription))
    }

    override fun unsubscribe(listener: AdditionalInformationWebSocketListener, key: InformationKey, keyNamePath: List<String>, value: String?) {
        subscriptions.values.filter {
            it.listener === listener && it.key == key && it.keyNamePath == keyNamePath && it.value == value
        }.forEach {
            subscriptions.remove(it.id)
            send(JsonObject().apply { addProperty("action", "unsubscribe"); addProperty("id", it.id) }.toString())
        }
    }

    override fun addUpdateObserver(observer: (InformationKey, AdditionalInformation) -> Unit) {
        observers.add(observer)
    }

    private fun subscribeMessage(s: Subscription) = JsonObject().apply {
        addProperty("action", "subscribe")
        addProperty("id", s.id)
        addProperty("type", s.config.typeName)
        add("keyNamePath", com.google.gson.JsonArray().apply { s.keyNamePath.forEach { add(it) } })
        addProperty("value", s.value)
    }.toString()

    /** Sends on the open connection; a new connection instead sends every current subscription. */
    @Synchronized
    private fun send(text: String) {
        if (connection?.send(text) == true) return
        connection = webSocketDataSourceFactory.create(webSocketFactory, request, socketListener).also { socket ->
            subscriptions.values.sortedBy { it.id }.forEach { socket.send(subscribeMessage(it)) }
        }
    }

    private val socketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            val subscription = subscriptions[message.get("id")?.asInt ?: return] ?: return
            when (message.get("event")?.asString) {
                "subscribed" -> subscription.listener.onSubscribed()
                "subscribeFailed" -> subscription.listener.onSubscribeFailed()
                "data" -> {
                    val columns = message.getAsJsonArray("columns").map { it.asString }
                    message.getAsJsonArray("rows").forEach { row ->
                        val cells = row.asJsonArray.map { if (it.isJsonNull) null else it.asString }
                        runCatching { subscription.config.parse(columns, cells) }
                            .onSuccess { information ->
                                observers.forEach { it(subscription.key, information) }
                                subscription.listener.onInformation(information)
                            }
                            .onFailure { subscription.listener.onError(it) }
                    }
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@AdditionalInformationWebSocketDataSourceImpl) { connection = null }
            subscriptions.values.forEach { it.listener.onError(t) }
        }
    }
}
