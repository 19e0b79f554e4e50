/*
 * Fetches notes by tag ids without blocking: the base start step runs first, then the response
 * type and the call are set, and the call is enqueued with mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NotesService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class NewGetNotesByTagsService: GetServiceBase<NewGetNotesByTagsService.NewGetNotesByTagsParam, NewGetNotesByTagsResponse>() {
    override fun startGetServiceAsync(param: NewGetNotesByTagsParam) {
        super.startGetServiceAsync(param)
        mClass = NewGetNotesByTagsResponse::class.java
        mCall = BackendService.newNotesService.getNotesByTags(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Handed unchanged to getNotesByTags; nothing here checks tagIds for emptiness or the sizes
     * for range.
     */
    data class NewGetNotesByTagsParam(val tagIds: List<Int>, val baseNoteId: Int, val fetchSize: Int)
}
