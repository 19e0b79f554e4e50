/*
 * Fetches notes filtered by tags, passing a GetNotesByTagsParam to the notes service. The reply is
 * read as a GetNotesByTagsResponse through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NoteService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetNotesByTagsResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetNotesByTagsService : GetServiceBase<GetNotesByTagsService.GetNotesByTagsParam, GetNotesByTagsResponse>() {

    override fun startGetServiceAsync(param: GetNotesByTagsParam) {
        super.startGetServiceAsync(param)
        mClass = GetNotesByTagsResponse::class.java
        // The whole param object is passed here, not its getParam string.
        mCall = BackendService.notesService.getNotesByTags(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    data class GetNotesByTagsParam(val noteId: Long, val fetchSize: Int, val fetchDay: Int, val blogId: Int, val tags: String, val isShowAllFree: Boolean) {
        /**
         * Built once at construction, and as a body property it is left out of the data class's
         * equals and toString. For example, noteId 5, fetchSize 20, fetchDay 7, blogId 3, tags "a"
         * and isShowAllFree true give
         * "noteid=5&fetchSize=20&fetchday=7&blogid=3&tags=a&isshowallfree=true".
         */
        val getParam: String = "noteid=$noteId&fetchSize=$fetchSize&fetchday=$fetchDay&blogid=$blogId&tags=$tags&isshowallfree=$isShowAllFree"
    }
}
