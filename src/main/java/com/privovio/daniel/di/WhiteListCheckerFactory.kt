/*
 * Assembles a chain of five white-list checks and hands Koin its first link. Four checks are
 * constructed directly, and only the create-article check pulls a WhiteListInspectorChainUseCase
 * from the scope. They are then linked through nextChecker, so a caller holding the head reaches
 * the rest in sequence.
 */
package com.privovio.daniel.di

import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.daniel.repository.whitelist.CheckHasBindCellphone
import com.privovio.daniel.repository.whitelist.CheckHasPaid
import com.privovio.daniel.repository.whitelist.CheckInCreateArticleWhiteList
import com.privovio.daniel.repository.whitelist.CheckIsGuest
import com.privovio.daniel.repository.whitelist.CheckRemoteConfigWhitList
import com.privovio.daniel.repository.whitelist.WhiteListChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WhiteListCheckerFactory : Function2<Scope, ParametersHolder, WhiteListChecker> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WhiteListChecker {
        val checkRemoteConfigWhitList = CheckRemoteConfigWhitList()
        val checkIsGuest = CheckIsGuest()
        val checkHasBindCellphone = CheckHasBindCellphone()
        val checkHasPaid = CheckHasPaid()
        // This is the only link with an injected dependency, so it is the one place where
        // resolution can fail.
        val checkInCreateArticleWhiteList = CheckInCreateArticleWhiteList(
            whiteListInspectorChainUseCase = scope.get<WhiteListInspectorChainUseCase>(
                qualifier = null,
                parameters = null
            )
        )

        // Chain: remote config -> guest -> bound cellphone -> paid -> create-article white list
        checkHasPaid.nextChecker = checkInCreateArticleWhiteList
        // Links are wired from the tail backwards, but every object already exists, so the order
        // of these assignments does not change the result.
        checkHasBindCellphone.nextChecker = checkHasPaid
        checkIsGuest.nextChecker = checkHasBindCellphone
        checkRemoteConfigWhitList.nextChecker = checkIsGuest
        // Only the head is returned, so the other checks are reachable only through nextChecker,
        // and the final link's nextChecker is left unset here; each invoke builds new instances,
        // so chains are never shared between resolutions.
        return checkRemoteConfigWhitList
    }
}
