/*
 * Sends comment requests through ApiClient.service: posting, counting, listing and praising. The
 * three fetching methods each return a new LiveData right away and set the response body on it
 * when onSuccess runs; nothing is stored in the repository, so a caller must observe the returned
 * object. The class has no fields, so separate instances behave the same.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.MutableLiveData;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.dto.CommentDTO;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.CommentList;
import com.almemex.prophetell.network.response.CommentNum;

import retrofit2.Call;
import retrofit2.Response;

public class CommentRepository {

    /**
     * The body is set as received; no check on its content happens here.
     */
    public MutableLiveData<BaseResponse> postComment(CommentDTO commentDTO){

        final MutableLiveData<BaseResponse> baseResponseLiveData = new MutableLiveData<>();

        ApiClient.service.addComment(commentDTO)
                .enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                        baseResponseLiveData.setValue(response.body());
                    }
                });

        return baseResponseLiveData;
    }

    /**
     * The LiveData stays without a value until a successful response arrives for this targetId.
     */
    public MutableLiveData<CommentNum> fetchCommentNum(String targetId){

        final MutableLiveData<CommentNum> commentNumLiveData = new MutableLiveData<>();

        ApiClient.service.getCommentNum(targetId)
                .enqueue(new ResultCallback<CommentNum>() {
                    @Override
                    public void onSuccess(Call<CommentNum> call, Response<CommentNum> response) {
                        commentNumLiveData.setValue(response.body());
                    }
                });

        return commentNumLiveData;
    }

    /**
     * targetId and lastId are passed through without checks.
     */
    public MutableLiveData<CommentList> fetchCommentList(String targetId, String lastId){

        final MutableLiveData<CommentList> commentListLiveData = new MutableLiveData<>();

        // Each list request returns its own LiveData, so results from successive calls are not
        // merged here.
        ApiClient.service.getCommentList(targetId, lastId)
                .enqueue(new ResultCallback<CommentList>() {
                    @Override
                    public void onSuccess(Call<CommentList> call, Response<CommentList> response) {
                        commentListLiveData.setValue(response.body());
                    }
                });

        return commentListLiveData;
    }

    /**
     * Sends the praise request without any LiveData; the response body is ignored, so the caller
     * gets no confirmation of the outcome.
     */
    public void markComment(String commentId, int praiseStatus){

        ApiClient.service.praiseComment(commentId, praiseStatus)
                .enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {

                    }
                });
    }
}
