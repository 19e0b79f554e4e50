/*
 * Stand-in written for this project: one OkHttp WebSocket connection.
 */
package com.privovio.data_additionalinformation.datasource.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

interface WebSocketDataSource {
    /** Queues [text]; false when the connection is closed. */
    fun send(text: String): Boolean
    fun close()

    fun interface Factory {
        fun create(client: OkHttpClient, request: Request, listener: WebSocketListener): WebSocketDataSource
    }
}

class WebSocketDataSourceImpl(client: OkHttpClient, request: Request, listener: WebSocketListener) : WebSocketDataSource {
    private val socket: WebSocket = client.newWebSocket(request, listener)

    override fun send(text: String) = socket.send(text)

    override fun close() {
        socket.close(1000, null)
    }

    companion object {
        val DEFAULT_FACTORY = WebSocketDataSource.Factory { client, request, listener ->
            WebSocketDataSourceImpl(client, request, listener)
        }
    }
}
