package com.privovio.daniel.model.forum

import android.content.Context
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.daniel.module.CustomRemoteConfig
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepository
import com.privovio.daniel.viewModel.CheckWhiteListViewModel
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

/**
 * The posting gate as useCaseModule builds it with singleOf: every argument is resolved by Koin, and the
 * sign-in library's preferences are taken from the application context.
 */
class AdPreventUseCaseController(
    customRemoteConfig: CustomRemoteConfig,
    cellphoneWeb: CellphoneWeb,
    whiteListRepository: WhiteListCheckRepository,
    sharedPreferenceManager: SharedPreferenceManager,
    context: Context,
    checkWhiteListViewModel: CheckWhiteListViewModel
) : AdPreventUseCase(
    customRemoteConfig, cellphoneWeb, whiteListRepository, sharedPreferenceManager,
    LoginLibrarySharedPreferenceManager.getInstance(context), checkWhiteListViewModel
)
