/*
 * Models a WebSocket connection state: connected, or closed with a reason string.
 */
package com.privovio.model.websocket

sealed class WebSocketStatus {
    object Connect : WebSocketStatus()

    class Close(
        val reason: String
    ) : WebSocketStatus()
}
