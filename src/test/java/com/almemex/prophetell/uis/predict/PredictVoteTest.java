/*
 * Tests PredictVoteActivity's voting popup, the event states shown on its options, and
 * MyVoteActivity's list, using events "1", "2", "3" and "5" from the backend. Stakes are placed
 * through ApiClient.service.applyEvent before the screens open, so the balances and totals below
 * follow from them. The tests read activity fields such as votePopup and votes directly. open
 * waits until the options layout has been filled before returning.
 */
package com.almemex.prophetell.uis.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PredictVoteTest extends AppTest {

    private static final String PHONE = "13500000001";

    /**
     * Returns only after the options are built, since they come from an asynchronous load.
     */
    private PredictVoteActivity open(String eventId) {
        Intent intent = new Intent().putExtra("eventId", eventId);
        PredictVoteActivity detail = Robolectric.buildActivity(PredictVoteActivity.class, intent).setup().get();
        await(() -> ((ViewGroup) detail.findViewById(R.id.options_layout)).getChildCount() > 0);
        return detail;
    }

    private static View option(PredictVoteActivity detail, int index) {
        return ((ViewGroup) detail.findViewById(R.id.options_layout)).getChildAt(index);
    }

    private static String popupText(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private static void tap(View popup, int id) {
        popup.findViewById(id).performClick();
    }

    @Test
    public void votingTakesTheStakeAndUpdatesDetailListAndMyVotes() throws Exception {
        signIn(PHONE);
        // A 5 stake on option "11" of event "1" takes the usable balance from 100 to 95 and gives
        // MyVoteActivity one entry.
        ApiClient.service.applyEvent(new ApplyDTO(5, "1", "11")).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ProphetellApplication.userInfo.getUsableAsset() == 95);
        MyVoteActivity myVotes = Robolectric.buildActivity(MyVoteActivity.class).setup().get();
        await(() -> myVotes.votes.size() == 1);

        PredictVoteActivity detail = open("1");
        // The option now holds 125 of the event's 205, and 125 / 205 ≈ 0.61 shows as "61%".
        assertEquals("61%", ((TextView) option(detail, 0).findViewById(R.id.options_process_text)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_vote_layout).getVisibility());
        option(detail, 0).findViewById(R.id.support_button).performClick();
        View popup = detail.votePopup.getContentView();
        assertTrue(detail.votePopup.isShowing());

        // Subtracting at 0 is expected to leave 0. Add takes the stake to 1, and after button_20
        // an add keeps it at 20.
        tap(popup, R.id.sub_text);
        assertEquals("0", popupText(popup, R.id.vote_ptc_text));
        tap(popup, R.id.add_text);
        assertEquals("1", popupText(popup, R.id.vote_ptc_text));
        tap(popup, R.id.button_20);
        tap(popup, R.id.add_text);
        assertEquals("20", popupText(popup, R.id.vote_ptc_text));
        // The expected award for 15 uses the pool of 205 and the option's 125 as they stand before
        // this vote.
        tap(popup, R.id.button_15);
        assertEquals(string(R.string.vote_award_ptc_tips, AppUtils.calculateAward(205, 125, 0.05, 0.05, 15)),
                popupText(popup, R.id.award_ptc_text));
        // Cancel resets the stake to 0; clearing the field entirely and submitting asks the user
        // to enter a stake.
        tap(popup, R.id.button_cancle);
        assertEquals("0", popupText(popup, R.id.vote_ptc_text));
        ((TextView) popup.findViewById(R.id.vote_ptc_text)).setText("");
        tap(popup, R.id.button_submit);
        assertEquals(string(R.string.add_vote_ptcs), toast());

        // With 4.5 usable, a 5 stake is refused as too much; the balance is put back to 95 before
        // the real vote.
        ProphetellApplication.userInfo.setUsableAsset(4.5);
        tap(popup, R.id.button_5);
        tap(popup, R.id.button_submit);
        assertEquals(string(R.string.no_enough_ptc), toast());
        ProphetellApplication.userInfo.setUsableAsset(95);

        // A 10 stake leaves 95 − 10 = 85 on the backend and in userInfo. It raises the event total
        // to 205 + 10 = 215 in MyVoteActivity and in the main list, and makes the user's single
        // entry on the option 5 + 10 = 15.0.
        tap(popup, R.id.button_10);
        tap(popup, R.id.button_submit);
        await(() -> string(R.string.vote_success).equals(toast()));
        assertFalse(detail.votePopup.isShowing());
        assertEquals(85, backend.usableAsset(PHONE), 0.001);
        assertEquals(85, ProphetellApplication.userInfo.getUsableAsset(), 0.001);
        await(() -> myVotes.votes.get(0).getTotalBets() == 215);
        assertTrue(((TextView) row(main.findViewById(R.id.predict_list), 0).itemView
                .findViewById(R.id.predict_vote_sum)).getText().toString().contains("215"));
        ViewGroup mine = detail.findViewById(R.id.my_vote_detail_layout);
        assertEquals(1, mine.getChildCount());
        assertEquals(string(R.string.event_options_ptcs, "15.0"),
                ((TextView) mine.getChildAt(0).findViewById(R.id.my_vote_tab_sum)).getText().toString());
    }

    @Test
    public void closedAndEndedEventsShowTheirStatus() throws Exception {
        signIn(PHONE);
        // Event "2" no longer takes votes: its support button is disabled, and with no vote on it
        // my_vote_layout is hidden.
        PredictVoteActivity closed = open("2");
        assertEquals(string(R.string.vote_end_text), text(closed, R.id.event_end_time));
        assertFalse(option(closed, 0).findViewById(R.id.support_button).isEnabled());
        assertEquals(View.GONE, closed.findViewById(R.id.my_vote_layout).getVisibility());

        // Event "3" is over: the correct option is marked right, and the other is marked wrong,
        // disabled and struck through.
        PredictVoteActivity ended = open("3");
        assertEquals(string(R.string.end_text), text(ended, R.id.event_end_time));
        assertEquals(string(R.string.my_vote_award_tab_award), text(ended, R.id.my_vote_tab_3));
        TextView right = option(ended, 0).findViewById(R.id.support_button);
        assertEquals(string(R.string.right_text), right.getText().toString());
        TextView wrong = option(ended, 1).findViewById(R.id.support_button);
        assertEquals(string(R.string.error_text), wrong.getText().toString());
        assertFalse(wrong.isEnabled());
        TextView wrongTitle = option(ended, 1).findViewById(R.id.options_title);
        assertTrue((wrongTitle.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void myVotesShowTheResultOfEndedEventsAndTheVotesOfOpenOnes() throws Exception {
        signIn(PHONE);
        // Event "1" gets a 5 stake on option "11", which settle(1, 11) then makes the winner,
        // while event "5" stays open with a 3 stake on option "51".
        ApiClient.service.applyEvent(new ApplyDTO(5, "1", "11")).execute();
        ApiClient.service.applyEvent(new ApplyDTO(3, "5", "51")).execute();
        backend.settle(1, 11);

        MyVoteActivity myVotes = Robolectric.buildActivity(MyVoteActivity.class).setup().get();
        await(() -> myVotes.votes.size() == 2);
        RecyclerView list = myVotes.findViewById(R.id.my_vote_list);
        // The two votes may come back in either order, so the rows are picked by the id of the
        // first vote.
        View ended = row(list, myVotes.votes.get(0).getId().equals("1") ? 0 : 1).itemView;
        View open = row(list, myVotes.votes.get(0).getId().equals("1") ? 1 : 0).itemView;

        assertEquals(string(R.string.end_text), ((TextView) ended.findViewById(R.id.status_text)).getText().toString());
        assertEquals(string(R.string.vote_right_option, "A.会"), ((TextView) ended.findViewById(R.id.right_option_text)).getText().toString());
        // 5 of the winning 125 takes its share of the 205 pool, less 10%.
        assertEquals(string(R.string.vote_get_award, "7.38"), ((TextView) ended.findViewById(R.id.award_text)).getText().toString());

        // The open event lists its first option with the user's 3.0 and the award from a pool of
        // 18 and an option total of 13.
        assertEquals(string(R.string.apply_ing), ((TextView) open.findViewById(R.id.status_text)).getText().toString());
        TextView firstOption = ((ViewGroup) open.findViewById(R.id.predict_view)).getChildAt(0).findViewById(R.id.text_option_vote);
        assertEquals(string(R.string.vote_and_award_tips, "3.0", AppUtils.calculateAward(18, 13, 0.05, 0.05, 3)),
                firstOption.getText().toString());

        // Clicking the open vote's row starts the detail screen for event "5".
        open.performClick();
        assertEquals("5", nextStarted().getStringExtra("eventId"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
