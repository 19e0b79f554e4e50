/*
 * Assembles a TimeEventManagerImpl for Koin from two injected collaborators and a CacheDatabase
 * obtained for the application context. The web data source and config helper come from the scope
 * without qualifiers, while the database is fetched through CacheDatabase.getInstance.
 */
package com.privovio.daniel.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TimeEventManagerFactory : Function2<Scope, ParametersHolder, TimeEventManager> {
    /**
     * The remote source is requested by its concrete Impl type, so a binding registered only under
     * an interface would not satisfy it, and androidContext needs Koin to have been started with
     * an Android context.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TimeEventManager =
        TimeEventManagerImpl(
            remote = scope.get<AdditionalInformationWebDataSourceImpl>(
                qualifier = null,
                parameters = null
            ),
            helper = scope.get<AdditionalInformationConfigHelper>(
                qualifier = null,
                parameters = null
            ),
            dataBase = CacheDatabase.getInstance(
                context = scope.androidContext()
            )
        )
}
