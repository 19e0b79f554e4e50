/*
 * An OkHttp interceptor that, on every request, reads wsHttpUrl from the root-scope
 * AdditionalV2DomainWrapper and, when it differs from a fixed default, copies its scheme and host
 * onto the request URL. Path, query and the rest of the request stay unchanged.
 */
package com.privovio.koin

import com.privovio.service.additionalinfo.AdditionalV2DomainWrapper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope

class WsUrlInterceptor(private val scope: Scope) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val wsUrl = "https://api.service.example/"
        val rootScope = scope.getKoin().rootScope
        val v2Wrapper = rootScope.get<AdditionalV2DomainWrapper>()
        val wsHttpUrl = v2Wrapper.wsHttpUrl
        // Redirect to the configured scheme and host when it differs from the default one
        if (wsHttpUrl != wsUrl) {
            request = request.newBuilder()
                .url(
                    request.url.newBuilder()
                        .scheme(wsHttpUrl.toHttpUrl().scheme)
                        .host(wsHttpUrl.toHttpUrl().host)
                        .build()
                )
                .build()
        }
        return chain.proceed(request)
    }
}
