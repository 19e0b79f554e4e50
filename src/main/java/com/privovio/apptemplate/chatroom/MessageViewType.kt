/*
 * Two message view types, with fixed integer codes 0 and 1.
 */
package com.privovio.apptemplate.chatroom

enum class MessageViewType(val value: Int) {
    ME(0),OTHER(1)
}
