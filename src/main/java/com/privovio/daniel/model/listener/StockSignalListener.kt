/*
 * Callback: implementers get the latest string-keyed map of string lists via onLatest.
 */
package com.privovio.daniel.model.listener

import java.util.concurrent.ConcurrentHashMap

interface StockSignalListener {
    fun onLatest(showInformation: ConcurrentHashMap<String, MutableList<String>>)
}
