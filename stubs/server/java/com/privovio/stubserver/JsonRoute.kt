/*
 * Stand-in (stubs/): JSON POST endpoints of the replacement back end, grouped under one path
 * prefix. Each handler gets the request's JSON body and the calling member (MemberGuid header).
 */
package com.privovio.stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

internal val gson = Gson()

internal class Call(val request: RecordedRequest) {
    val body: JsonObject = request.body.clone().readUtf8().let {
        if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject
    }

    /** The member named in the body (a MemberApiParam), else the caller of the header. */
    val member: String = str("memberGuid").ifEmpty { request.getHeader("MemberGuid").orEmpty() }

    fun str(name: String): String = body.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    fun long(name: String): Long = body.get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    fun bool(name: String): Boolean = body.get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
    fun strings(name: String): List<String> =
        body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
}

internal fun json(value: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(value))

/** Answers POST {prefix}{name} with handlers[name]; a handler's exception is a 400 with its message. */
internal class JsonRoute(private val prefix: String, private val handlers: Map<String, (Call) -> Any?>) : StubRoute {
    override fun handle(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (request.method != "POST" || !path.startsWith(prefix)) return null
        val handler = handlers[path.removePrefix(prefix)] ?: return null
        return runCatching { handler(Call(request)) }
            .fold({ json(it) }, { MockResponse().setResponseCode(400).setBody(it.toString()) })
    }
}
