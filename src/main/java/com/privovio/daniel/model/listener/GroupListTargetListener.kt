/*
 * Callback: implementers get the latest mutable list of GroupList entries via onLatest.
 */
package com.privovio.daniel.model.listener

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList

interface GroupListTargetListener {
    fun onLatest(showInformation: MutableList<GroupList>)
}
