/*
 * Base type for models that expose a mutable index and a string key.
 */
package com.privovio.daniel.model

abstract class BaseDataModel {
    abstract var index: Int
    abstract val key: String
}
