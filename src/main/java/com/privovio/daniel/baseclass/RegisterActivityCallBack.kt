/*
 * Callback interface for handling a back press.
 */
package com.privovio.daniel.baseclass

interface RegisterActivityCallBack {
    /**
     * Returns true unless an implementer overrides it.
     */
    fun onBackPressAction(): Boolean = true
}
