/*
 * Wraps a single Int volume amount as its own value type.
 */
package com.privovio.daniel.model.dayk

data class Volume(
    val volumeValue: Int
)
