/*
 * Every call goes straight to CustomGroupRemoteDataSource and its result comes back untouched.
 * Creating an instance logs one TEST_SCOPE event naming the class.
 */
package com.privovio.daniel.repository.customgroup

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.daniel.utils.LogEventController

class CustomGroupRepository(
    private val remoteDataSource: CustomGroupRemoteDataSource
) {
    init {
        LogEventController.logEvent("TEST_SCOPE", "CustomGroupRepository")
    }

    suspend fun getCustomGroup(): Result<List<CustomGroupData>> =
        remoteDataSource.getCustomGroup()


    suspend fun clearCacheData(){
        remoteDataSource.clearCache()
    }
}
