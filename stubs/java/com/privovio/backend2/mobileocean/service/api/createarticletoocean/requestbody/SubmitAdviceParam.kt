/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.createarticletoocean.requestbody

/** A user's feedback on the app. */
data class SubmitAdviceParam(val content: String, val osVersion: String, val appVersion: String, val deviceName: String)
