/*
 * Holds one lazily created list of SharedProtocol objects. clearSharedInstances calls clear on
 * each in order, then swaps in an empty list.
 */
package com.privovio.daniel.login

import java.util.ArrayList

open class SharedManager private constructor() {

    companion object {
        val instance: SharedManager by lazy {
            SharedManager()
        }
    }

    var sharedInstances = ArrayList<SharedProtocol>()

    open fun clearSharedInstances() {
        sharedInstances.forEach {
            it.clear()
        }
        sharedInstances = ArrayList()
    }

    interface SharedProtocol {
        fun clear()
    }

}
