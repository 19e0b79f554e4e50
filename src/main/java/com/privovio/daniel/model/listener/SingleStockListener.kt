/*
 * Callback: implementers get the latest single StockName value via onLatest.
 */
package com.privovio.daniel.model.listener

import com.privovio.daniel.model.additionalinformation.dataclass.StockName

interface SingleStockListener {
    fun onLatest(showInformation: StockName)
}
