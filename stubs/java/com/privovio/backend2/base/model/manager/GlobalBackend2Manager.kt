/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.manager

import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting

/** Who the app is to the back end (app id, platform, client id) and where its settings live. */
class GlobalBackend2Manager private constructor(
    val backendSetting: BackendSetting,
    val jwtSetting: JwtSetting,
    val appId: Int,
    val platform: Platform,
    val clientId: String,
) {
    class Builder(private val backendSetting: BackendSetting, private val jwtSetting: JwtSetting) {
        var appId: Int = 0
        var platform: Platform = Platform.Android
        var clientId: String = ""
        fun build() = GlobalBackend2Manager(backendSetting, jwtSetting, appId, platform, clientId)
    }
}
