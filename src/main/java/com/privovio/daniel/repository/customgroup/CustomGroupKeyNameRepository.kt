/*
 * Loads a table of stock keys to names from a remote dtno query, keeps it in an in-memory cache,
 * and serves it through KeyNameRepository. getMap moves to the compute dispatcher and calls
 * getTwKeyName, which reloads only when the cache reports it has expired. The loader turns each
 * row into a TwKeyName by matching each constructor parameter's @SerializedName value, or one of
 * its alternates, to a column title. It then keeps the rows that have a key.
 */
package com.privovio.daniel.repository.customgroup

import com.privovio.backend2.base.extension.getTitleIndexMapping
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.stockkeyanme.KeyNameRepository
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.jvmErasure
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class CustomGroupKeyNameRepository(
    private val gson: Gson,
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : KeyNameRepository {

    data class TwKeyName(
        @SerializedName("股票代號")
        val key: String?,
        @SerializedName("股票名稱")
        val name: String?,
    )

    // Starts with a zero timestamp so the first lookup always loads from the server
    private var cache = TwKeyNameMapCache(expiredTime = 0L)

    override suspend fun getMap(source: GroupType): Result<Map<String, StockKeyName>> =
        withContext(dispatcher.compute()) {
            getTwKeyName()
        }

    private suspend fun getTwKeyName(): Result<Map<String, StockKeyName>> {
        // A failed reload leaves the previous cache in place, so the caller still gets success
        // with whatever map the cache already holds.
        if (cache.isExpired()) {
            val result = getTwKeyNameDtno()
            if (result.isSuccess) {
                cache = TwKeyNameMapCache(value = result.getOrThrow())
            }
        }

        return Result.success(cache.value)
    }

    /**
     * 取得完整台股股票名稱對照表(dtno)
     *
     * @return [Result]
     */
    private suspend fun getTwKeyNameDtno(): Result<Map<String, StockKeyName>> = withContext(
        dispatcher.compute() + NonCancellable
    ) {
        // NonCancellable lets a started fetch finish even if the calling coroutine is cancelled.
        realTimeAfterMarketWeb.getDtno(
            4210983L,
            "",
            "",
            "",
            0L,
        ).mapCatching { dtnoData ->
            val titleIndexMapping = dtnoData.getTitleIndexMapping()

            val primaryConstructor = requireNotNull(TwKeyName::class.primaryConstructor)
            // Lets the constructor be invoked reflectively without visibility checks.
            primaryConstructor.isAccessible = true

            val memberVariables = TwKeyName::class.memberProperties
                .associateBy { it.name }

            val paramSerialize = primaryConstructor.parameters
                .mapNotNull { param ->
                    val javaField: Field? = memberVariables[param.name]?.javaField

                    // Parameters with no backing field are skipped. A field without
                    // @SerializedName throws here, and mapCatching turns that into a failed
                    // Result.
                    if (javaField != null) {
                        val javaFieldSerializeName: SerializedName =
                            requireNotNull(javaField.annotations.filterIsInstance<SerializedName>().firstOrNull()) {
                                "Field ${javaField.name} not set the @SerializedName."
                            }

                        // The primary name is tried first, then the first alternate that matches.
                        // -1 makes getOrNull return null, so that parameter receives null.
                        val titleIndex = titleIndexMapping[javaFieldSerializeName.value]
                            ?: javaFieldSerializeName.alternate.firstNotNullOfOrNull {
                                titleIndexMapping[it]
                            }
                            ?: -1

                        // Pairs stay in constructor parameter order, so the values can be spread
                        // positionally into call below.
                        param.type.jvmErasure to titleIndex
                    } else {
                        null
                    }
                }

            dtnoData.data.orEmpty().map { row ->
                val paramsValue = paramSerialize.map { (kc, titleIndex) ->
                    val rowStringValue: String? = row?.getOrNull(titleIndex)
                    // String cells pass through unchanged. Other parameter types are parsed from
                    // the cell text with Gson.
                    val paramValue = when (kc) {
                        String::class -> rowStringValue
                        else -> gson.fromJson(rowStringValue, kc.java)
                    }
                    paramValue
                }

                primaryConstructor.call(*paramsValue.toTypedArray())
            }.asSequence().mapNotNull { usKeyName ->
                val key = usKeyName.key ?: return@mapNotNull null

                // Rows with a null key were dropped just above, and a null name becomes an empty
                // string. With toMap, a later row with the same key replaces an earlier one.
                key to StockKeyName(
                    key,
                    usKeyName.name.orEmpty(),
                )
            }.toMap()
        }
    }
}
