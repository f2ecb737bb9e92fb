/*
 * Holds the event detail, vote result, comment count and comment page for the voting screen, each
 * in its own MediatorLiveData. Each load method fetches once from a repository, copies the first
 * value emitted into the matching mediator and detaches that source. This lets the screen keep one
 * observer per mediator across repeated calls. The getters create the mediators lazily and must
 * run before the matching load method, and likeComment sends a like without exposing any result.
 */
package com.almemex.prophetell.uis.predict.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.repository.CommentRepository;
import com.almemex.prophetell.network.repository.EventRepository;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.CommentList;
import com.almemex.prophetell.network.response.CommentNum;
import com.almemex.prophetell.network.response.EventDetail;

public class PredictVoteViewModel extends ViewModel {
    public void loadEventDetail(String eventId){
        LiveData<EventDetail> source = EventRepository.getInstance().fetchEventDetail(eventId);
        // The lambda captures this call's local source, so each callback removes exactly the
        // source it was attached to.
        eventDetail.addSource(source, detail -> {
            eventDetail.removeSource(source);
            eventDetail.setValue(detail);
        });
    }

    public void applyVote(ApplyDTO dto){
        LiveData<BaseResponse> source = EventRepository.getInstance().applyEvent(dto);
        applyResult.addSource(source, baseResponse -> {
            applyResult.removeSource(source);
            applyResult.setValue(baseResponse);
        });
    }

    public void loadCommentNum(String eventId) {
        // A new CommentRepository is built on each call, unlike the shared EventRepository
        // instance.
        LiveData<CommentNum> source = new CommentRepository().fetchCommentNum(eventId);
        commentNum.addSource(source, num -> {
            commentNum.removeSource(source);
            commentNum.setValue(num);
        });
    }

    /**
     * praiseStatus is passed through unchanged, and nothing here updates commentList or commentNum
     * afterward.
     */
    public void likeComment(String commentId,int praiseStatus){
        new CommentRepository().markComment(commentId,praiseStatus);
    }

    /**
     * lastId is the comment paging cursor. Each page replaces the previous value in commentList
     * instead of being added to it, so the caller has to merge pages itself.
     */
    public void loadComments(String eventId,String lastId){
        LiveData<CommentList> source = new CommentRepository().fetchCommentList(eventId,lastId);
        commentList.addSource(source,list->{
            commentList.removeSource(source);
            commentList.setValue(list);
        });
    }

    MediatorLiveData<EventDetail> eventDetail;
    MediatorLiveData<BaseResponse> applyResult;
    MediatorLiveData<CommentNum> commentNum;
    MediatorLiveData<CommentList> commentList;

    public LiveData<BaseResponse> getApplyResult() {
        if (applyResult==null){
            applyResult = new MediatorLiveData<>();
        }
        return applyResult;
    }

    public LiveData<EventDetail> getEventDetail() {
        if (eventDetail==null){
            eventDetail = new MediatorLiveData<>();
        }
        return eventDetail;
    }

    /**
     * Returns the mutable mediator type, so callers can also set values on it directly.
     */
    public MediatorLiveData<CommentNum> getCommentNum() {
        if (commentNum==null){
            commentNum = new MediatorLiveData<>();
        }
        return commentNum;
    }

    public MediatorLiveData<CommentList> getCommentList() {
        if (commentList==null){
            commentList = new MediatorLiveData<>();
        }
        return commentList;
    }
}
