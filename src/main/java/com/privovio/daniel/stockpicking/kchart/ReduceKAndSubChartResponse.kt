/*
 * Declares an empty class with no members or behavior.
 */
package com.privovio.daniel.stockpicking.kchart

class ReduceKAndSubChartResponse
