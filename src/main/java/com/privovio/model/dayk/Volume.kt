/*
 * Wraps a single integer volume value in a data class.
 */
package com.privovio.model.dayk

data class Volume(
    /**
     * 成交量
     */
    val volumeValue: Int
)
