/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.cellphone.service.api.getaccountinfo

/** The member's account; cellphone is null or empty when none is bound. */
data class AccountInfo(val cellphone: String?)
