/*
 * Two-state lock flag; fold runs exactly one callback: lock() for Lock, unlock() for Unlock.
 */
package com.privovio.daniel.purchasepage.billing

sealed class WindowsLock {
    fun fold(lock: () -> Unit, unlock: () -> Unit) {
        when (this) {
            Lock -> {
                lock()
            }
            Unlock ->  {
                unlock()
            }
        }
    }

    object Lock : WindowsLock()
    object Unlock : WindowsLock()
}
