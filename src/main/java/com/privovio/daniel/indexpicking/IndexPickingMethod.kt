/*
 * Factory contract implemented by each IndexPicking constant to build its tab.
 */
package com.privovio.daniel.indexpicking

import androidx.fragment.app.Fragment

interface IndexPickingMethod {
    fun createFragment(stockId: String): Fragment
}
