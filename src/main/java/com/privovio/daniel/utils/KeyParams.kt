package com.privovio.daniel.utils

/**
 * The key sets the encrypted preference stores may use, one per store kind. AppTemplateApplication
 * passes each keySet as the allowed characteristic of its KeyStore module.
 */
enum class KeyParams(val keySet: String) {
    InputAes("daniel_keyset_aes"),
    InputRsa("daniel_keyset_rsa"),
    InputHybrid("daniel_keyset_hybrid")
}
