/*
 * Uploads an image to a chat room. It first writes a compressed copy and a thumbnail of the file
 * at the given path, then posts both with the room id. Any failure while preparing them is
 * reported through mOnResult.onException instead.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.ImageModule.ImageMethod
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException

class PostImageService: GetServiceBase<PostImageService.PostImageParam, BaseResponse>(){

    override fun startGetServiceAsync(param: PostImageParam) {
        super.startGetServiceAsync(param)
        // Declared outside the try so the request can use them; because the catch returns, both
        // are assigned whenever control passes the try.
        var imageFile : File ?
        var thumbailFile:File ?
        try {
            var file = File(param.imagePath)
            if (!file.exists()){
                throw IOException("檔案不存在")
            }
            var imageName = ImageMethod.getImageNameFromFilePath(param.imagePath)

            var bitmap = ImageMethod.rotateRightOrientation(param.imagePath)
            var quality = ImageMethod.getImageQuality(file.length())

            imageFile = ImageMethod.getCompressImageFile(bitmap, String.format("temp%s", imageName), quality)
            if (imageFile == null)
                throw IOException("檔案不存在")
            // The thumbnail is made from the compressed copy's path, not from the original file.
            thumbailFile = ImageMethod.getResizeImageFile(String.format("tempThumbail%s", imageName), ImageMethod.THUMBAIL_MAX_WIDTH, imageFile!!.path)
            if (thumbailFile == null)
                throw IOException("圖片壓縮錯誤")
        }
        catch (e:Exception){
            mOnResult.onException(e)
            return
        }


        mClass = BaseResponse::class.java
        mCall = BackendService.CMTalkService.postImage(param.roomId, imageFile, thumbailFile)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }


    class PostImageParam{
        var roomId: Int = 0
        var imagePath : String = ""
    }
}
