/* Stand-in written for this project: asks the replacement back end (StubBackend) whether the
 * signed-in member is on the posting white list:
 *   GET {base}WhiteList/api/CanTalk?appId=17   headers memberGuid, Authorization: Bearer {token}
 *   -> 200 {"canTalk": true|false}
 * Anything else (no member, no answer) is an Error, which the program treats as "may not post". */
package com.privovio.community_white_list.usecase

import com.google.gson.JsonParser
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.stubs.StubBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class WhiteListParam(val appId: Int, val prefs: LoginLibrarySharedPreferenceManager)

class WhiteListInspectorChainUseCase(private val param: WhiteListParam, private val client: OkHttpClient) {

    suspend operator fun invoke(): WhiteListInspectorResult = withContext(Dispatchers.IO) {
        runCatching {
            check(param.prefs.memberGuid.isNotEmpty()) { "No member signed in" }
            val request = Request.Builder()
                .url("${StubBackend.baseUrl()}WhiteList/api/CanTalk?appId=${param.appId}")
                .header("memberGuid", param.prefs.memberGuid)
                .header("Authorization", "Bearer ${param.prefs.authToken}")
                .build()
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "White list answered ${response.code}" }
                val canTalk = JsonParser.parseString(response.body!!.string()).asJsonObject["canTalk"].asBoolean
                if (canTalk) WhiteListInspectorResult.CanTalk else WhiteListInspectorResult.CanNotTalk
            }
        }.getOrElse { WhiteListInspectorResult.Error(it) }
    }
}
