/*
 * Uploads a new user image, or a choice to use the Facebook image, through
 * mobileService.changeUserImage and decodes the reply as a ChangeUserImageResponse.
 * ChangeUserImageParam supplies a text map and an optional file map, both rebuilt on each read. A
 * path is rotated and compressed into a temp file before upload. A ready File is sent as it is.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.ImageModule.ImageMethod
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ChangeUserImageResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.util.HashMap

class ChangeUserImageService :
    GetServiceBase<ChangeUserImageService.ChangeUserImageParam, ChangeUserImageResponse>() {
    /**
     * Set either imagePath or imageFile; when both are set, imagePath wins and imageFile is
     * ignored.
     */
    class ChangeUserImageParam {
        var isUseFacebookImage = false
        var imagePath: String? = null
        var imageFile: File? = null
        /**
         * A new map on each read, always holding just "isUseFbImage" as "true" or "false".
         */
        val paramMap: HashMap<String, String>
            get() {
                val map =
                    HashMap<String, String>()
                map["isUseFbImage"] = isUseFacebookImage.toString()
                return map
            }
        /**
         * Recomputed on each read, so every access with imagePath set compresses the image again
         * and produces another file.
         */
        val fileMap: HashMap<String, File>?
            get() {
                var map: HashMap<String, File>? = null
                // If compressing the path's image returns null, the result is null even when
                // imageFile is also set, because the else branch is not reached.
                if (imagePath != null) {
                    val compressImage = dealImageFile(imagePath!!)
                    if (compressImage != null) {
                        map = HashMap()
                        map["Image"] = compressImage
                    }
                } else if (imageFile != null) {
                    map = HashMap()
                    map["Image"] = imageFile!!
                }
                return map
            }

        /**
         * Rotates the bitmap at the path upright, picks a quality from the file's size in bytes,
         * and writes a compressed copy. The result can be null, which fileMap treats as "no file".
         */
        private fun dealImageFile(strFilePath: String): File? {
            val file = File(strFilePath)
            val imageName = ImageMethod.getImageNameFromFilePath(strFilePath)
            val targetBitmap = ImageMethod.rotateRightOrientation(strFilePath)
            var imageQuality = ImageMethod.getImageQuality(file.length())
            // Prefixes "temp" to the image name, e.g. "a.jpg" becomes "tempa.jpg".
            val targetFileName = String.format("temp%s", imageName)
            return ImageMethod.getCompressImageFile(targetBitmap, targetFileName, imageQuality)
        }
    }

    override fun startGetServiceAsync(param: ChangeUserImageParam) {
        super.startGetServiceAsync(param)
        mClass = ChangeUserImageResponse::class.java
        mCall = BackendService.mobileService.changeUserImage(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
