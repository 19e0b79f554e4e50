/*
 * Open base class for response models, holding an overridable nullable commKey.
 */
package com.privovio.daniel.model.response

open class ResponseDataBase {
    open var commKey: String? = null
}
