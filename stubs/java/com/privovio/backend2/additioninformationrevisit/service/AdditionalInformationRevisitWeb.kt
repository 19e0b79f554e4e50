/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.base.model.setting.Setting

/** Rows of an additional-information data type ([typeName]); null cells come back as "" so columns keep their place. */
interface AdditionalInformationRevisitWeb {
    suspend fun getAll(typeName: String): Result<List<List<String>>>
    suspend fun getTarget(typeName: String, keyNamePath: List<String>, value: String): Result<List<String>>
    suspend fun getMultiple(typeName: String, keyNamePath: List<String>, value: String): Result<List<List<String>>>
    suspend fun getDataDefinition(typeName: String): Result<DataDefinition>
}

class AdditionalInformationRevisitWebImpl(
    private val setting: Setting,
    private val service: AdditionalInformationRevisitService,
    private val servicePath: ServicePath = ServicePath(),
) : AdditionalInformationRevisitWeb {
    private fun request(value: String? = null) =
        RevisitRequest(APP_ID, setting.identityToken.memberGuid, setting.identityToken.token, value)

    private fun List<String?>.cells() = map { it ?: "" }

    override suspend fun getAll(typeName: String) = runCatching {
        service.getAll(servicePath.serverName, typeName, request()).map { it.cells() }
    }

    override suspend fun getTarget(typeName: String, keyNamePath: List<String>, value: String) = runCatching {
        service.get(servicePath.serverName, typeName, keyNamePath.joinToString(","), request(value)).cells()
    }

    override suspend fun getMultiple(typeName: String, keyNamePath: List<String>, value: String) = runCatching {
        service.getMultiple(servicePath.serverName, typeName, keyNamePath.joinToString(","), request(value)).map { it.cells() }
    }

    override suspend fun getDataDefinition(typeName: String) = runCatching {
        service.getDataDefinition(servicePath.serverName, typeName, request())
    }

    private companion object {
        const val APP_ID = 17
    }
}
