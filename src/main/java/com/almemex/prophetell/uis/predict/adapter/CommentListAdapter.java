/*
 * Shows a list of comments in a RecyclerView and lets the user toggle a praise mark on each one.
 * onCreateViewHolder inflates the comment row and binds its views through CommentHolder.
 * onBindViewHolder fills the avatar, name, text, time and praise styling from the comment. A tap
 * on the praise area flips the comment's status and reports the new value through the
 * OnPraiseListener given to setPraiseListener. The adapter keeps the caller's list reference, so
 * item count and content follow that list.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almemex.prophetell.R;
import com.almemex.prophetell.transform.CircleTransformation;
import com.almemex.prophetell.network.response.CommentList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentHolder> {

    /**
     * The caller's list as passed in; getItemCount and onBindViewHolder read it each time they
     * run.
     */
    List<CommentList.DataBean.Comment> comments;
    Context context;
    /**
     * Set only through setPraiseListener; praise taps call it, so it must be set before any row
     * can be tapped.
     */
    OnPraiseListener praiseListener;

    public CommentListAdapter(List<CommentList.DataBean.Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        final CommentList.DataBean.Comment comment = comments.get(position);
        // Picasso loads the avatar into the row and crops it with CircleTransformation before it
        // is shown.
        Picasso.get().load(comment.getProfilePhoto()).transform(new CircleTransformation()).into(holder.userImage);
        holder.userNameTV.setText(comment.getNickName());
        holder.commentContentTV.setText(comment.getContent());
        holder.commentTimeTV.setText(comment.getCreateTime());

        // Final locals so the click listener below restyles the same views this bind filled.
        final ImageView praiseImage = holder.praiseImage;
        final TextView praiseText = holder.praiseTV;

        // Status 0 shows the normal icon in color_b3b3b3; any other value shows the pressed icon
        // in color_f87d45. Both branches set both the icon and the colour, so a recycled row never
        // keeps the previous comment's look.
        if (comment.getPraiseStatus() == 0){
            praiseImage.setImageResource(R.mipmap.ic_praise_normal);
            praiseText.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
        }else {
            praiseImage.setImageResource(R.mipmap.ic_praise_pressed);
            praiseText.setTextColor(context.getResources().getColor(R.color.color_f87d45));
        }

        // A new listener replaces the old one on every bind, so a recycled row always acts on the
        // comment now bound to it.
        holder.praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap asks for the opposite state (0 sends 1, anything else sends 0). The comment,
                // icon and colour switch right away without waiting for the listener.
                if (comment.getPraiseStatus() == 0){
                    comment.setPraiseStatus(1);
                    praiseListener.onPraise(comment.getCommentId(),1);
                    praiseImage.setImageResource(R.mipmap.ic_praise_pressed);
                    praiseText.setTextColor(context.getResources().getColor(R.color.color_f87d45));

                }else{
                    comment.setPraiseStatus(0);
                    praiseListener.onPraise(comment.getCommentId(),0);
                    praiseImage.setImageResource(R.mipmap.ic_praise_normal);
                    praiseText.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                }
            }
        });
    }

    public void setPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.layout_comment_list_item,parent,false);
        return new CommentHolder(view);
    }

    /**
     * Holds the row views; ButterKnife.bind fills these fields through the matching ViewBinding
     * class.
     */
    class CommentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_photo_image)
        ImageView userImage;
        @BindView(R.id.praise_layout)
        View praiseView;
        @BindView(R.id.praise_image)
        ImageView praiseImage;
        @BindView(R.id.praise_text)
        TextView praiseTV;
        @BindView(R.id.user_name_tv)
        TextView userNameTV;
        @BindView(R.id.comment_content_text)
        TextView commentContentTV;
        @BindView(R.id.comment_time)
        TextView commentTimeTV;

        public CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }



    /**
     * Called on each praise tap with the comment's id and the status just stored on that comment;
     * the row has already been restyled by then.
     */
    public interface OnPraiseListener{
        void onPraise(String commentId,int praiseStatus);
    }
}
