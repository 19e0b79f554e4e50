/*
 * Callback: implementers get the latest read-only list of StockName values via onLatest.
 */
package com.privovio.daniel.model.listener

import com.privovio.daniel.model.additionalinformation.dataclass.StockName

interface StockListTargetListener {
    fun onLatest(showInformation: List<StockName>)
}
