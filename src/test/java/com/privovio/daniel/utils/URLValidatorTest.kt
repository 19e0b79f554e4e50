/*
 * Checks URLValidator.isURL on six inputs: wss and https addresses with a host pass, while the
 * empty, bare-host, ftp and hostless wss inputs fail.
 */
package com.privovio.daniel.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class URLValidatorTest {

    @Test
    fun onlyAbsoluteWebAddressesWithAHostPass() {
        val answers = listOf("wss://realtime.example:8097", "https://a.example/x", "", "realtime.example", "ftp://a.example", "wss://")
            .map { URLValidator.isURL(it) }
        assertEquals(listOf(true, true, false, false, false, false), answers)
    }
}
