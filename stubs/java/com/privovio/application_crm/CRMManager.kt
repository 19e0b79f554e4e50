/* Stand-in written for this project: the customer-service live chat address for the signed-in
 * member, on the replacement back end (StubBackend). */
package com.privovio.application_crm

import android.net.Uri
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.stubs.StubBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CRMManager private constructor() : KoinComponent {

    /** Fails while no member is signed in. Reads the stored sign-in off the main thread. */
    suspend fun createLiveChatUrl(isPro: Boolean): Result<String> = withContext(Dispatchers.IO) { runCatching {
        val prefs = LoginLibrarySharedPreferenceManager.getInstance(get())
        check(prefs.memberGuid.isNotEmpty()) { "No member signed in" }
        Uri.parse(StubBackend.baseUrl() + "crm/livechat").buildUpon()
            .appendQueryParameter("appId", "17")
            .appendQueryParameter("guid", prefs.memberGuid)
            .appendQueryParameter("isPro", isPro.toString())
            .build().toString()
    } }

    companion object {
        private val crmManager by lazy { CRMManager() }
        fun getInstance() = crmManager
    }
}
