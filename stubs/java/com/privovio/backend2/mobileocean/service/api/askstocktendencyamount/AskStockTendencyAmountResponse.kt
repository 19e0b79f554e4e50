/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.askstocktendencyamount

/** How many members asked for the stock's trend today. */
data class AskStockTendencyAmountResponse(val amount: Int?)
