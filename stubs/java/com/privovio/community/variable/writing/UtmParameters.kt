/*
 * Stand-in written for this project (stubs/): the campaign tag the community adds to links it opens.
 */
package com.privovio.community.variable.writing

import java.io.Serializable

data class UtmParameters(val campaignSource: String) : Serializable
