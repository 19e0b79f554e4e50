/*
 * Describes List<X> for a runtime class so that Gson's fromJson builds X elements rather than
 * untyped maps.
 */
package com.privovio.ext

import java.lang.reflect.ParameterizedType

class DtnoResponseListOfSomething<X> constructor(private val wrapped: Class<X>) :
    ParameterizedType {
    override fun getRawType(): Class<List<*>> {
        return List::class.java
    }

    override fun getOwnerType(): Nothing? {
        return null
    }

    override fun getActualTypeArguments(): Array<Class<X>> {
        return arrayOf(wrapped)
    }
}
