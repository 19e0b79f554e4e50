/*
 * Reports registration and phone-verification successes as analytics events through LogHelper,
 * tagging each with the sign-up channel and the account read from the cached member profile.
 * Failure callbacks do nothing. Being Parcelable, the listener can travel through a Parcel, and
 * because it holds no state, each unparcelled copy is a fresh instance.
 */
package com.privovio.daniel.login

import android.os.Parcel
import android.os.Parcelable
import com.privovio.daniel.service.UserService
import com.privovio.daniel.utils.LogHelper
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class CustomRegisterResultListener : OnRegisterResultListener {

  override fun onRegisterCellphoneSuccess() {
    // The cellphone is read from the profile cache when the event fires, so it reflects whatever
    // the cache holds at that moment.
    LogHelper.logEvent("RegisterSuccess", mapOf(
        "From" to "mobile",
        "Account" to UserService.getInstance().memberProfileCache.data.cellphone
    ))
  }

  override fun onVerifySuccess() {
    LogHelper.logEvent("PhoneNumberChecked", mapOf(
        "From" to "mobile",
        "Account" to UserService.getInstance().memberProfileCache.data.cellphone
    ))
  }

  override fun onVerifyFailed(error: ErrorCode) {
    //Do nothing
  }

  override fun onRegisterFacebookSuccess() {
    LogHelper.logEvent("RegisterSuccess", mapOf(
        "From" to "facebook",
        "Account" to (UserService.getInstance().memberProfileCache.data.fbEmail ?: "")
    ))
  }

  override fun onRegisterCellphoneFailed(error: ErrorCode) {

  }

  override fun onRegisterFacebookFailed(error: ErrorCode) {

  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Writes one placeholder int, which createFromParcel reads back so the parcel position stays
    // aligned.
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CustomRegisterResultListener> {
      override fun createFromParcel(parcel: Parcel): CustomRegisterResultListener {
        // The value is discarded; reading it only consumes the int written by writeToParcel.
        parcel.readInt()
        return CustomRegisterResultListener()
      }

      override fun newArray(size: Int): Array<CustomRegisterResultListener?> {
        return arrayOfNulls(size)
      }
    }
  }
}
