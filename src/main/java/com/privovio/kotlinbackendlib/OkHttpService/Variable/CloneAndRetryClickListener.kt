/*
 * A dialog button listener that retries a request by queuing a copy of the stored call with the
 * stored callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.Variable

import android.content.DialogInterface

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import okhttp3.Call
import okhttp3.Callback

internal class CloneAndRetryClickListener(private val callback: Callback?, private val call: Call?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (callback != null) {
            // An OkHttp call can run only once, so a retry needs a clone; when the call or the
            // callback is null, nothing is sent.
            val clonedCall: Call? = call?.clone()
            clonedCall?.let { FirebasePerfOkHttpClient.enqueue(it, callback) }
        }
    }
}
