/*
 * Contract for building the fragment that shows a given stock id.
 */
package com.privovio.apptemplate.indexpicking

import androidx.fragment.app.Fragment

interface IndexPickingMethod {
    fun createFragment(stockId: String): Fragment
}
