/* Stand-in written for this project: what a successful sign-in hands to the program. */
package com.privovio.loginlibrary.module.variable

data class LoginResultInfo(val account: String, val memberGuid: String, val authToken: String)
