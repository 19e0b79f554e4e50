/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.authorization.service.api.getexpiredtime

/** Which authorization an expiry query is about. */
enum class Type { MOBILE_PAID }
