/*
 * Turns a password into a Base64 string of IV followed by AES-GCM cipher text, and back again. It
 * uses one AES key kept under a fixed alias in the Android key store. Both seal and open fetch
 * that key through key(), so whichever runs first creates it.
 */
package com.privovio.daniel.module

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Seals the stored password with AES/GCM under a key that stays in the Android key store, so the
 * preferences file holds only the IV and the cipher text, in Base64.
 */
object PasswordSeal {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "SharedPreference_Password"
    private const val CIPHER = "AES/GCM/NoPadding"
    /**
     * GCM IV length in bytes: open treats the first 12 decoded bytes as the IV and the rest as
     * cipher text plus tag.
     */
    private const val IV_SIZE = 12

    fun seal(password: String): String {
        val cipher = Cipher.getInstance(CIPHER).apply { init(Cipher.ENCRYPT_MODE, key()) }
        // The key-store cipher picks the IV itself at init, so the IV is stored in front of the
        // output. A 5-byte password gives 12 + 5 + 16 tag bytes, or 33 bytes, before Base64.
        val sealed = cipher.iv + cipher.doFinal(password.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    /** An empty or unreadable value opens as "". */
    fun open(sealed: String): String {
        if (sealed.isEmpty()) return ""
        return try {
            val bytes = Base64.decode(sealed, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(CIPHER)
            // 128 is the tag length in bits, matching the GCM default that seal's cipher used.
            cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    private fun key(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        // A key already under the alias is reused; otherwise a new AES key is generated inside the
        // key store, limited to GCM without padding.
        return keyStore.getKey(KEY_ALIAS, null) as? SecretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE).run {
                init(
                    KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generateKey()
            }
    }
}
