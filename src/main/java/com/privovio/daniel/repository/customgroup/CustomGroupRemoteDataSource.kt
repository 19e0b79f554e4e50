/*
 * Forwards custom group loading and cache clearing straight to the injected provider and returns
 * its Result unchanged, so no caching or mapping happens at this layer.
 */
package com.privovio.daniel.repository.customgroup

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider

class CustomGroupRemoteDataSource(
    private val customGroupProvider: ICustomGroupProvider
) {

    suspend fun getCustomGroup(): Result<List<CustomGroupData>> =
        customGroupProvider.fetchCustomGroupFromServer()


    suspend fun clearCache(){
        customGroupProvider.clearData()
    }
}
