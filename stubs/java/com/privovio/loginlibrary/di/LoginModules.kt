/* Stand-in written for this project: the sign-in library's Koin getters. The program resolves only
 * MemberProfileCache from them; the other getters have nothing the program asks for. */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun getLoginSharedPreferencesModule(): Module = module {
    single { LoginLibrarySharedPreferenceManager.getInstance(androidContext()) }
}

fun getMemberProfileCacheModule(): Module = module {
    single { MemberProfileCache(LoginLibrarySharedPreferenceManager.getInstance(androidContext())) }
}

fun getLoginModule(): Module = module { }

fun getLoginServiceModule(): Module = module { }

fun getVisitBindRepositoryModule(): Module = module { }

fun getVisitBindViewModelModule(): Module = module { }
