/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.setting.backend

interface BackendSetting {
    val domainUrl: String
}
