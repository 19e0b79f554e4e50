/* Stand-in written for this project: the white list's Koin getters (the program resolves
 * WhiteListInspectorChainUseCase). */
package com.privovio.community_white_list.di

import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.community_white_list.usecase.WhiteListParam
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun getWhiteListParamModule(): Module = module {
    single { WhiteListParam(appId = 17, prefs = LoginLibrarySharedPreferenceManager.getInstance(androidContext())) }
}

fun getWhiteListModule(): Module = module {
    factory { WhiteListInspectorChainUseCase(get(), OkHttpClient()) }
}
