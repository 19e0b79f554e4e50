/*
 * A two-state lock flag whose fold runs either the lock or the unlock callback, matching the
 * current state.
 */
package com.privovio.apptemplate.purchasepage.billing

/**
 * Windows Lock
 */
internal sealed class WindowsLock {
    object Lock : WindowsLock()
    object Unlock : WindowsLock()

    fun fold(lock: () -> Unit, unlock: () -> Unit) {
        when (this) {
            Lock -> lock.invoke()
            Unlock -> unlock.invoke()
        }
    }
}
