/*
 * Immutable AdditionalInformation record pairing a commodity key with a group name.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

data class DanielGroupModel(
    val commKey: String,

    val groupName: String
) : AdditionalInformation() {
    companion object {
        /**
         * Constant type tag for this key and name pair.
         */
        const val TYPE_NAME = "DanielGroupModel"
    }
}
