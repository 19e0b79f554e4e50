/*
 * Koin modules that wire the app's repositories, view model, use case and signal manager, plus a
 * Retrofit client whose requests pass through WsUrlInterceptor. DanielSignalRepository and the
 * signal manager live in a named scope reached by the fixed id MANAGER_SCOPE_ID, so the view model
 * and the repository use the same manager. The user-token scope holds the WebSocketRepository;
 * getUserTokenScope creates it on demand and closeUserTokenScope disconnects the socket while
 * closing it.
 */
package com.privovio.koin

import com.privovio.additionalinformation.AdditionalInformation
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager
import com.privovio.repository.WebSocketRepository
import com.privovio.service.additionalinfo.AdditionalV2DomainWrapper
import com.privovio.service.additionalinfo.DanielSignalManager
import com.privovio.service.additionalinfo.DanielSignalRepository
import com.privovio.service.additionalinfo.DanielSignalRepositoryImpl
import com.privovio.service.additionalinfo.SignalDataManagerFactory
import com.google.gson.Gson
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val gsonScopeNameId = "gsonScopeNameId"
const val MANAGER_SCOPE_ID = "test_manager_scope"

val repositoryModule = module {
    single {
        RestRepository()
    }
}

val viewModelModule = module {
    viewModel {
        // getScope finds an existing scope by id and does not create one, so the MANAGER_SCOPE_ID
        // scope must exist before this view model is built.
        DemoViewModel(
            danielSignalRepository = getScope(MANAGER_SCOPE_ID).get()
        )
    }
}

val useCaseModule = module {
    factory { DemoUseCase() }
}

private const val KEY_USER_TOKEN_SCOPE = "KEY_USER_TOKEN_SCOPE"
private val namedUserTokenScope = named(KEY_USER_TOKEN_SCOPE)

val userTokenScopeModule = module {
    scope(namedUserTokenScope) {
        scoped {
            WebSocketRepository()
        }
    }
}

internal fun getUserTokenScope(): Scope {
    // The scope name string doubles as its id, so repeated calls return the same scope until it is
    // closed.
    return GlobalContext.get().koin.getOrCreateScope(KEY_USER_TOKEN_SCOPE, namedUserTokenScope)
}

fun closeUserTokenScope() {
    GlobalContext.get().koin.getScopeOrNull(KEY_USER_TOKEN_SCOPE)
        ?.apply {
            // The callback is registered just before close, so the disconnect runs as part of
            // closing; getOrNull returns null instead of throwing when no WebSocketRepository can
            // be resolved.
            registerCallback(object : ScopeCallback {
                override fun onScopeClose(scope: Scope) {
                    // Disconnect the web socket before the scope goes away
                    scope.getOrNull<WebSocketRepository>()?.disconnectWebSocket()
                }
            })
        }
        ?.close()
}

val MANAGER_SCOPE_NAME = named("sample_manager_scope")
val SAMPLE_GSON_NAME = named("sample_gson_name")
val additionalInformationModule = module {
    single {
        AdditionalV2DomainWrapper()
    }

    single {
        // As a single, this reads the token and guid from shared preferences only on first
        // resolution, so later changes there are not seen.
        val sp = SharedPreferenceManager.getInstance(get<Gson>(qualifier = BACKEND2_GSON))

        MemberApiParam(
            appId = AppSetting.APP_ID.value,
            memberToken = sp.memberToken,
            memberGuid = sp.memberGuid
        )
    }

    scope(MANAGER_SCOPE_NAME) {
        scoped {
            AdditionalInformation.managerBuilder(
                context = androidContext(),
                clazz = DanielSignalManager::class.java,
                memberApiParam = get<MemberApiParam>()
            )
                .setRequest(url = get<AdditionalV2DomainWrapper>().wsUrl)
                .setWebImpl(impl = get<AdditionalInformationRevisitWeb>())
                .addMultipleDataManagerFactory(SignalDataManagerFactory())
                .build()
        }
        
        scoped<DanielSignalRepository> {
            // The manager is fetched through the fixed id rather than from the current scope, so
            // every repository resolves the manager held in the MANAGER_SCOPE_ID scope.
            DanielSignalRepositoryImpl(
                danielSignalManager = getKoin().getOrCreateScope(MANAGER_SCOPE_ID, MANAGER_SCOPE_NAME).get()
            )
        }
    }

    single {
        // The interceptor is given this definition's scope and rewrites each request's host, so
        // the base URL set below can be overridden per call.
        val httpClient = OkHttpClient.Builder()
            .connectionSpecs(
                listOf(
                    ConnectionSpec.CLEARTEXT,
                    ConnectionSpec.COMPATIBLE_TLS
                )
            )
            .addInterceptor(WsUrlInterceptor(this))
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            .build()

        Retrofit.Builder()
            .client(httpClient)
            .baseUrl(get<AdditionalV2DomainWrapper>().wsHttpUrl)
            .addConverterFactory(GsonConverterFactory.create(get<Gson>(qualifier = BACKEND2_GSON)))
            .build()
    }
}
