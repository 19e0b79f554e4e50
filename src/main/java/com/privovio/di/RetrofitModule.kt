/*
 * Registers a named Retrofit singleton whose Gson comes from a qualified definition and whose HTTP
 * client rewrites each request's scheme and host. The rewrite target is an HttpUrl held in a named
 * Koin scope under a fixed id. It is built from the first parameter passed when it is first
 * resolved, and the default base url is used when it cannot be obtained.
 */
package com.privovio.di

import com.privovio.android_backend.di.BACKEND_GSON_NAMED
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val DEFAULT_URL = "https://www.cmoney.tw/"

val URL_SCOPE_NAMED = named("backend_url_scope_named")
const val URL_SCOPE_ID = "backend_url_scope_id"
val HTTP_URL_NAMED = named("backend_http_url_named")
/**
 * Uses the default client and base url; only the Gson lookup is supplied here.
 */
val retrofitModule = module {
    getRetrofitModule {
        get(qualifier = BACKEND_GSON_NAMED)
    }
    scope(URL_SCOPE_NAMED) {
        scoped(qualifier = HTTP_URL_NAMED) {
            // Expects a String url as the first parameter; toHttpUrl throws on a malformed url.
            val url = it[0] as String
            return@scoped url.toHttpUrl()
        }
    }
}

/**
 * Default arguments are evaluated per call, so each call without a client builds a new client with
 * its own interceptor.
 */
fun Module.getRetrofitModule(
    okHttpClient: OkHttpClient = createOkhttpClient(),
    baseUrl: String = DEFAULT_URL,
    declaration: Scope.() -> Gson
): BeanDefinition<Retrofit> {
    return single(qualifier = named("oldBackend")) {
        Retrofit.Builder().baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(declaration()))
            .build()
    }
}

private fun createOkhttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
        .apply {
            // All four timeouts are 30 seconds, and the call timeout bounds the whole call,
            // including this interceptor's work.
            addInterceptor(createChangeUrlInterceptor())
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

fun createChangeUrlInterceptor(): Interceptor {
    return object : Interceptor, KoinComponent {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Take scheme and host from the scoped url, falling back to the default url
            val httpUrl = getKoin()
                .getOrCreateScope(URL_SCOPE_ID, URL_SCOPE_NAMED)
                .getOrNull<HttpUrl>(HTTP_URL_NAMED) {
                    // These parameters only matter when the scoped url is first created; later
                    // lookups reuse that instance, so this default does not replace an earlier
                    // url.
                    parametersOf(DEFAULT_URL)
                } ?: DEFAULT_URL.toHttpUrlOrNull()
            val newRequest = if (httpUrl != null) {
                request.newBuilder()
                    .url(
                        request.url.newBuilder()
                            .scheme(httpUrl.scheme)
                            .host(httpUrl.host)
                            .build()
                    )
                    .build()
            } else {
                // Reached only if the default url also fails to parse, in which case the request
                // goes out unchanged.
                request
            }
            return chain.proceed(newRequest)
        }
    }
}
