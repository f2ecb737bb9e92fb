/*
 * Exposes one lazily created MediatorLiveData for comment results. Each submit takes a fresh
 * LiveData from a new CommentRepository and forwards its first value into that mediator.
 * getCommentResult must be called before submitComment.
 */
package com.almemex.prophetell.uis.predict.viewModel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.almemex.prophetell.network.dto.CommentDTO
import com.almemex.prophetell.network.repository.CommentRepository
import com.almemex.prophetell.network.response.BaseResponse

class CommentViewModel : ViewModel() {

    private var commentResult: MediatorLiveData<BaseResponse>? = null

    fun getCommentResult(): MediatorLiveData<BaseResponse> {
        if (commentResult == null) {
            commentResult = MediatorLiveData()
        }
        // The cast cannot fail, since the field was set just above if it was null.
        return commentResult as MediatorLiveData<BaseResponse>
    }

    fun submitComment(dto: CommentDTO) {
        val source = CommentRepository().postComment(dto)
        commentResult?.addSource(source, Observer {
            // Removing the source on its first value delivers one result per request and keeps
            // sources from piling up across submits.
            commentResult?.removeSource(source)
            commentResult?.value = it
        })
    }
}
