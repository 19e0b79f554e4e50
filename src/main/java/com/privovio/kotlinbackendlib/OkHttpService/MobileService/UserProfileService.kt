/*
 * Fetches a user profile with no request parameters, then downloads and decodes the picture at the
 * image path the profile returns. It enqueues its own callback instead of the inherited one, so
 * parsing and the image fetch both happen there, and each outcome is posted to mHandler as a task.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import android.graphics.BitmapFactory
import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.UserProfileResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UserProfileService : GetServiceBase<Unit, UserProfileResponse>(){

    /**
     * OkHttp runs this on its callback thread, so the image download also blocks that thread until
     * it finishes.
     */
    private val mCustomCallBack: Callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val task = OnFailureTask(this@UserProfileService, e)
            mHandler.post(task)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val oSBSegmentBodyString = response.body()?.string()
                val tempResponse = Gson().fromJson<UserProfileResponse>(oSBSegmentBodyString, UserProfileResponse::class.java)
                // Download the profile picture from the returned path
                val inputStream: InputStream = FirebasePerfUrlConnection.getContent(URL(tempResponse.headImagePath)) as InputStream
                tempResponse.headImage = inputStream.use { BitmapFactory.decodeStream(it) }
                mHandler.post(OnResponseTask(this@UserProfileService, tempResponse))
            } catch (e: Exception) {
                // Any failure after a reply arrives (bad JSON, a null body or image path, a failed
                // download, a failed cast) is reported here as a response error, not through
                // onFailure.
                mHandler.post(OnResponseErrorTask(this@UserProfileService, e))
            }
        }
    }

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mCall = BackendService.mobileService.userProfile
        // The custom callback replaces mCallback, and no mClass is set because this callback
        // parses the body itself.
        FirebasePerfOkHttpClient.enqueue(mCall, mCustomCallBack)
    }

}
