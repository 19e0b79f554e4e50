/*
 * Builds a fixed-name purchase event with a "from" parameter, on a different Event base type whose
 * name is an overridable property rather than getName().
 */
package com.privovio.model.flurryevent

import com.privovio.daniel.utils.Event

class PurchaseSuccessEvent(value:String):Event(){

    override val name: String get() {
        return "購買成功"
    }

    companion object{
        private const val KEY = "from"
    }

    init {
        setParameters(KEY to value)
    }
}
