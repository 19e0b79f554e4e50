/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.request

/** A member's credentials for one call. */
data class MemberApiParam(val appId: Int, val memberGuid: String, val token: String)
