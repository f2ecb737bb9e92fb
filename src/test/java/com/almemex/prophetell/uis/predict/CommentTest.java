/*
 * Exercises the comment popup of PredictVoteActivity and the CommentActivity form for event "1".
 * Comments are seeded through ApiClient.service before the screen opens. The test then checks the
 * count, paging of ten per page, praise toggling against the backend, closing the popup and
 * writing a new comment. The activity's comments, commentRecyclerView and commentPopup fields are
 * read directly. The ActivityController is kept so that a pause and resume can reload the count.
 */
package com.almemex.prophetell.uis.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.R;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.CommentDTO;
import com.almemex.prophetell.network.response.CommentList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTest {

    /**
     * Submits by clicking the view that follows the edit field in its parent, so the form relies
     * on the send control sitting right after comment_edit.
     */
    private static void write(CommentActivity screen, String text) {
        TextView edit = screen.findViewById(R.id.comment_edit);
        edit.setText(text);
        ViewGroup form = (ViewGroup) edit.getParent();
        form.getChildAt(form.indexOfChild(edit) + 1).performClick();
    }

    @Test
    public void commentsAreCountedListedPraisedAndWritten() throws Exception {
        signIn("13400000001");
        // Eleven comments, numbered 1 to 11, give one full page of ten and one extra.
        for (int i = 1; i <= 11; i++) {
            ApiClient.service.addComment(new CommentDTO("评论" + i, "1")).execute();
        }
        Intent intent = new Intent().putExtra("eventId", "1");
        ActivityController<PredictVoteActivity> controller = Robolectric.buildActivity(PredictVoteActivity.class, intent).setup();
        PredictVoteActivity detail = controller.get();
        await(() -> text(detail, R.id.comment_sum_text).equals(string(R.string.comment_sum_text, "11")));

        click(detail, R.id.comment_bottom_layout);
        await(() -> detail.comments.size() == 10);
        RecyclerView list = detail.commentRecyclerView;
        View first = row(list, 0).itemView;
        // Newest first: the first row holds "评论11" by the signed-in user, and the second page's
        // single item is "评论1".
        assertEquals("评论11", ((TextView) first.findViewById(R.id.comment_content_text)).getText().toString());
        assertEquals("用户0001", ((TextView) first.findViewById(R.id.user_name_tv)).getText().toString());
        scrollToEnd(list);
        await(() -> detail.comments.size() == 11);
        assertEquals("评论1", detail.comments.get(10).getContent());

        first = row(list, 0).itemView;
        // The icon switches before the request is settled. The test then fetches the list from the
        // backend to confirm the praise status and count were stored, and a second click reverts
        // both.
        first.findViewById(R.id.praise_layout).performClick();
        ImageView praise = first.findViewById(R.id.praise_image);
        assertEquals(R.mipmap.ic_praise_pressed, shadowOf(praise.getDrawable()).getCreatedFromResId());
        settle();
        CommentList.DataBean.Comment praised = ApiClient.service.getCommentList("1", "").execute().body().getData().getList().get(0);
        assertEquals(1, praised.getPraiseStatus());
        assertEquals(1, praised.getPraiseSum());
        first.findViewById(R.id.praise_layout).performClick();
        assertEquals(R.mipmap.ic_praise_normal, shadowOf(praise.getDrawable()).getCreatedFromResId());
        settle();
        assertEquals(0, ApiClient.service.getCommentList("1", "").execute().body().getData().getList().get(0).getPraiseStatus());

        // Clicking the popup's root view closes it.
        detail.commentPopup.getContentView().findViewById(R.id.pop_root_view).performClick();
        assertFalse(detail.commentPopup.isShowing());

        click(detail, R.id.comment_bottom_layout);
        detail.commentPopup.getContentView().findViewById(R.id.comment_add_layout).performClick();
        CommentActivity write = startNext(CommentActivity.class);
        // Whitespace-only text is refused with a toast and the form stays open.
        write(write, "  ");
        await(() -> toast() != null && toast().contains("评论内容不能为空"));
        assertFalse(write.isFinishing());
        write(write, "新的评论");
        await(write::isFinishing);
        assertEquals(string(R.string.comment_submit_success), toast());

        // Pausing and resuming makes the detail screen reload its comment count, now 12.
        controller.pause().resume();
        await(() -> text(detail, R.id.comment_sum_text).equals(string(R.string.comment_sum_text, "12")));
    }
}
