/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base

import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type

/**
 * Posts a JSON body to [Setting.domainUrl] + path, with the signed-in member's guid in the
 * MemberGuid header, and parses the JSON answer. Any failure (network, non-2xx, bad JSON) is a
 * failed [Result].
 */
internal class Backend2Http(private val setting: Setting, private val gson: Gson, private val client: OkHttpClient) {
    suspend fun <T> post(path: String, body: Any, type: Type): Result<T> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url(setting.domainUrl + path)
                .header("MemberGuid", setting.identityToken.memberGuid)
                .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $path: $text")
                gson.fromJson<T>(text, type) ?: throw IOException("empty answer from $path")
            }
        }
    }
}

internal suspend inline fun <reified T> Backend2Http.post(path: String, body: Any): Result<T> =
    post(path, body, object : TypeToken<T>() {}.type)
