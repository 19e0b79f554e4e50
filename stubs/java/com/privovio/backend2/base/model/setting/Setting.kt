/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.setting

import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.stubs.StubBackend

/** The signed-in member as the back end knows it; empty before sign-in. */
data class IdentityToken(val memberGuid: String = "", val token: String = "")

/** Where the back end is ([domainUrl], ending in '/') and who calls it ([identityToken], set at sign-in). */
class Setting(
    override val domainUrl: String = StubBackend.baseUrl(),
    @Volatile override var identityToken: IdentityToken = IdentityToken(),
) : BackendSetting, JwtSetting

enum class Platform { Android }
