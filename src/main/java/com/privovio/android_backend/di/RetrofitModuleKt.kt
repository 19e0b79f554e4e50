package com.privovio.android_backend.di

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val DEFAULT_URL = "https://www.service.example/"

/**
 * the scope id value for backend to get url instance
 */
const val URL_SCOPE_ID = "backend_url_scope_id"

/**
 * the scope named value for backend to get url instance
 */
val URL_SCOPE_NAMED = named("backend_url_scope_named")

/**
 * the qualifier for [HttpUrl]
 *
 */
val HTTP_URL_NAMED = named("backend_http_url_named")

/**
 * The module of retrofit
 *
 * Declares a single [Retrofit] using a Gson converter and the [OkHttpClient] from [createOkhttpClient].
 */
val retrofitModule = module {
    val url = DEFAULT_URL
    // The default OkHttpClient is built here, once per call to getRetrofitModule.
    getRetrofitModule(
        baseUrl = url,
        declaration = {
            get(BACKEND_GSON_NAMED)
        }
    )
}

/**
 * To create retrofit defintion
 * @param okHttpClient The OkHttpClient for register the koin defintion (default will use [createOkhttpClient]).
 * @param baseUrl Http base url of retrofit endpoint.
 * @param declaration To get Gson instance from koin. E.g. `declaration = { get(named(GSON_NAMED)) }`
 * @return The definition of [Retrofit].
 */
fun Module.getRetrofitModule(
    okHttpClient: OkHttpClient = createOkhttpClient(),
    baseUrl: String = DEFAULT_URL,
    declaration: Scope.() -> Gson
) = single<Retrofit> {
    // Gson is resolved when Retrofit is first requested, not when the module is declared.
    val gson = declaration()
    Retrofit.Builder().baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

/**
 * Create the inner used [OkHttpClient].
 * It will use [createChangeUrlInterceptor] to let request use the configured url scheme and host.
 * All timeouts are set to 30 seconds.
 *
 * @return [OkHttpClient].
 */
private fun createOkhttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
        .addInterceptor(createChangeUrlInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

/**
 * Create the inner used to change url [Interceptor]. It will check the url instance [HttpUrl] to set to intercepted [Request]
 *
 * @return [Interceptor].
 */
fun createChangeUrlInterceptor(): Interceptor {
    class ChangeUrlInterceptor: Interceptor, KoinComponent {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The URL is looked up on every request, so registering another HttpUrl in this scope
            // redirects later calls without rebuilding Retrofit. The scope is created on first use
            // if it does not exist.
            val httpUrl = getKoin().getOrCreateScope(URL_SCOPE_ID, URL_SCOPE_NAMED).getOrNull<HttpUrl>(
                qualifier = HTTP_URL_NAMED,
                parameters = { parametersOf() }
            ) ?: run {
                // With nothing registered, requests go to DEFAULT_URL's host. If this parse
                // returns null, the request is sent unchanged.
                DEFAULT_URL.toHttpUrlOrNull()
            }

            httpUrl?.let {
                /*
                 allow setup all request url scheme and host
                 */
                val builtNewUrl = request.url.newBuilder().scheme(httpUrl.scheme).host(httpUrl.host).build()
                request = request.newBuilder().url(builtNewUrl).build()
            }

            val response = chain.proceed(request)

            return response
        }
    }

    return ChangeUrlInterceptor()
}
