package com.privovio.android_backend.service.usersetting

import com.privovio.android_backend.service.usersetting.getbranchfcm.BranchSetting
import com.privovio.android_backend.service.usersetting.getclubfcm.ClubFcmSetting
import com.privovio.android_backend.service.usersetting.getmainfcm.GetMainFCMResponse
import com.privovio.android_backend.service.usersetting.updatebranchfcm.UpdateBranchFcmBody
import com.privovio.android_backend.service.usersetting.updateclubfcm.UpdateClubFcmBody
import com.privovio.android_backend.service.usersetting.updatemainfcm.UpdateMainFcmBody

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Description: 消息推播設定服務 API
 */
internal interface UserSetting {

    /**
     * Use to get all main fcm settings.
     */
    @GET("notification/usersetting/Main")
    suspend fun getMainFcm(
        @Query("Guid") guid: String,
        @Query("AuthToken") authToken: String,
        @Query("AppId") appId: Int,
    ): Response<GetMainFCMResponse>

    /**
     * Use to get all summary fcm settings, include main and application.
     */
    @GET("notification/usersetting/Branch")
    suspend fun getBranchFcm(
        @Query("Guid") guid: String,
        @Query("AuthToken") authToken: String,
        @Query("AppId") appId: Int,
    ): Response<List<BranchSetting>>

    /**
     * Use to update all main fcm settings.
     */
    @PUT("notification/usersetting/Main")
    suspend fun updateMainFcm(
        @Body updateMainFcmBody: UpdateMainFcmBody,
    ): Response<ResponseBody>

    /**
     * Use to update all summary fcm settings, include main and application.
     */
    @PUT("notification/usersetting/Branch")
    suspend fun updateBranchFcm(
        @Body updateBranchFcmBody: UpdateBranchFcmBody,
    ): Response<ResponseBody>

    /**
     * Use to get all business fcm settings.
     */
    @GET("notification/usersetting/Club")
    suspend fun getClubFcm(
        @Query("ClubId") clubId: Long,
        @Query("Guid") guid: String,
        @Query("AuthToken") authToken: String,
        @Query("AppId") appId: Int,
    ): Response<List<ClubFcmSetting>>

    /**
     * Use to update all business fcm settings.
     */
    @PUT("notification/usersetting/Club")
    suspend fun updateClubFcm(
        @Body updateClubFcmBody: UpdateClubFcmBody,
    ): Response<ResponseBody>
}
