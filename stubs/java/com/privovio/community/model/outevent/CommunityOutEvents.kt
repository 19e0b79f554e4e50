/*
 * Stand-in written for this project (stubs/): events the community screen sends to the host app
 * (a user without paid access opened paid content), delivered to the receivers registered now.
 */
package com.privovio.community.model.outevent

import android.content.Context

open class CommunityOutEventReceiver {
    open fun onForumNoAuth() {}
    open fun onVideoNoAuth() {}
    open fun onWritingNoAuth() {}
}

object CommunityOutEventManager {
    private val receivers = mutableListOf<CommunityOutEventReceiver>()

    fun register(context: Context, receiver: CommunityOutEventReceiver) {
        if (receiver !in receivers) receivers.add(receiver)
    }

    fun unregister(context: Context, receiver: CommunityOutEventReceiver) {
        receivers.remove(receiver)
    }

    internal fun send(event: CommunityOutEventReceiver.() -> Unit) = receivers.toList().forEach(event)
}
