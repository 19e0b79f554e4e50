/*
 * Stand-in written for this project: the wall clock.
 */
package com.privovio.data_additionalinformation.model.storage

interface TimeProvider {
    fun now(): Long
}

class TimeProviderImpl : TimeProvider {
    override fun now() = System.currentTimeMillis()
}
