/* Stand-in written for this project: the encrypted-storage Koin getters. Nothing the program
 * resolves comes from them (the maker's other libraries used them), so their modules are empty. */
package com.privovio.crypto.di

import org.koin.core.module.Module
import org.koin.dsl.module

class KeyStoreAesParam(val tagName: String, val allowedCharacteristics: List<Any>)
class KeyStoreRsaParam(val tagName: String, val allowedCharacteristics: List<Any>)
class KeyStoreHybridParam(val tagName: String, val allowedCharacteristicsAes: List<Any>)

fun getTinkAesModule(tagName: String): Module = module { }
fun getTinkRsaModule(tagName: String): Module = module { }
fun getKeyStoreAesModule(param: KeyStoreAesParam): Module = module { }
fun getKeyStoreRsaModule(param: KeyStoreRsaParam): Module = module { }
fun getKeyStoreHybridModule(param: KeyStoreHybridParam): Module = module { }
