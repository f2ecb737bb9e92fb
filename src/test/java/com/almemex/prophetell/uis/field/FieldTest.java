/*
 * Covers the field tab of MainActivity signed in and out: the asset and force lines, the daily PTC
 * line, the ranking panel, collecting candies from MineView, the invite screen and the speed-up
 * tasks. Each test signs in through AppTest if needed, opens the tab with openField, and waits for
 * the backend's answers before reading views. A new user starts with 100 PTC and force 10, as the
 * first test expects.
 */
package com.almemex.prophetell.uis.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.response.Candys;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.views.mine.MineView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class FieldTest extends AppTest {

    /**
     * Set by openField; every test that reads main must call it first.
     */
    private MainActivity main;

    private void openField() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("fieldTab");
    }

    /** A finger's tap: down and up on the view, then the click that they post. */
    private static void tap(View view) {
        // A touch at (1, 1) with zero times. Unlike performClick, this goes through the view's
        // full touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void collect(MineView mines, int index) {
        // performClick skips touch handling; the 600 ms clock advance lets the candy's animation
        // end and its collection go through.
        mines.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void signedInFieldShowsAssetsCandiesPtcAndRanking() throws Exception {
        signIn("13300000001");
        openField();
        // The expected text must match exactly, trailing space included.
        await(() -> text(main, R.id.assets_text).equals("我的资产：100.0PTC "));
        Spanned assets = (Spanned) ((TextView) main.findViewById(R.id.assets_text)).getText();
        TextAppearanceSpan number = assets.getSpans(0, assets.length(), TextAppearanceSpan.class)[0];
        // The five label characters before the number are unstyled; the TextAppearanceSpan starts
        // at index 5, where 100.0 begins.
        assertEquals(5, assets.getSpanStart(number));
        assertEquals(string(R.string.my_force_text, "10"), text(main, R.id.force_text));
        // The daily line begins with today's date from AppUtils.getDate and contains the 100
        // amount.
        assertTrue(text(main, R.id.perday_ptc_text).startsWith(AppUtils.getDate()));
        assertTrue(text(main, R.id.perday_ptc_text).contains("100"));

        ViewGroup ranking = main.findViewById(R.id.force_ranking_layout);
        // Ranking rows load on their own, so the test waits again; the first row shows rank 1 and
        // its title.
        await(() -> ranking.getChildCount() == 4);
        assertEquals("1 算力王", ((TextView) ranking.getChildAt(0).findViewById(R.id.force_tab_1)).getText().toString());
        ConstraintLayout panel = main.findViewById(R.id.force_ranking_root_layout);
        // The first click expands the panel to MATCH_PARENT height; the second collapses it back
        // to WRAP_CONTENT.
        click(main, R.id.force_ranking_root_layout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().height);
        click(main, R.id.force_ranking_root_layout);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, panel.getLayoutParams().height);

        MineView mines = main.findViewById(R.id.mine_view);
        // The backend hands out two candies.
        await(() -> mines.getChildCount() == 2);
        // Frames wait for the clock, so the second tap lands while the candy is still flying.
        ShadowChoreographer.setPaused(true);
        // Both taps hit the same candy while no frame runs, so only one sound and one collection
        // of 5 PTC may follow.
        tap(mines.getChildAt(0));
        tap(mines.getChildAt(0));
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // soundPool is private. Its shadow counts the playbacks of R.raw.sound: once, so the
        // second tap did nothing.
        Field pool = MineView.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertEquals(1, shadowOf((SoundPool) pool.get(mines)).getResourcePlaybacks(R.raw.sound).size());
        // 100 plus 5 from the first candy.
        await(() -> text(main, R.id.assets_text).equals("我的资产：105.0PTC "));
        collect(mines, 1);
        // The second candy adds 2.5: 105 + 2.5 = 107.5. The backend's usable asset must agree
        // within 0.001.
        await(() -> text(main, R.id.assets_text).equals("我的资产：107.5PTC "));
        assertEquals(107.5, backend.usableAsset("13300000001"), 0.001);
        // With no candies left, the view holds no children and the no-candy area shows.
        await(() -> main.findViewById(R.id.layout_no_candy).getVisibility() == View.VISIBLE);
        assertEquals(0, mines.getChildCount());
    }

    @Test
    public void aFailedCandyLoadShowsTheNoCandyArea() throws Exception {
        signIn("13300000005");
        // failNext fails only the backend's next answer on that path, so the candy request fails
        // while assets still load.
        backend.failNext("force/mycandy");
        openField();
        await(() -> text(main, R.id.assets_text).equals("我的资产：100.0PTC "));
        // The failure changes no text the test could wait for, so settle lets it arrive.
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_candy).getVisibility());
    }

    @Test
    public void candiesStayInsideAViewTooSmallToHoldThemApart() {
        // No activity or backend: the view alone, holding three empty candies.
        MineView mines = new MineView(RuntimeEnvironment.getApplication());
        Candys candys = new Candys();
        List<Candys.Candy> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(candys.new Candy());
        }
        mines.setMines(list);
        mines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // One pixel narrower than two candies side by side, so no two can sit apart horizontally.
        int width = 2 * mines.getChildAt(0).getMeasuredWidth() - 1;
        // The height is size_dp_125 plus one candy's height.
        int height = mines.getResources().getDimensionPixelSize(R.dimen.size_dp_125) + mines.getChildAt(0).getMeasuredHeight();
        mines.layout(0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            View candy = mines.getChildAt(i);
            // Candies may overlap, but each must stay inside the box: left at least 0, with right
            // and bottom within the size.
            assertTrue(candy.getLeft() >= 0 && candy.getRight() <= width && candy.getBottom() <= height);
        }
    }

    @Test
    public void signedOutFieldShowsZerosAndAsksForLogin() {
        openField();
        // Signed out, the lines show zero, coin_text asks the user to log in, and the daily line
        // is hidden.
        assertEquals("我的资产：0.0PTC ", text(main, R.id.assets_text));
        assertEquals(string(R.string.my_force_text, "0"), text(main, R.id.force_text));
        assertEquals(string(R.string.candy_login_tips), text(main, R.id.coin_text));
        assertEquals(View.GONE, main.findViewById(R.id.perday_ptc_text).getVisibility());
        ViewGroup ranking = main.findViewById(R.id.force_ranking_layout);
        // The ranking holds a single plain view instead of rows.
        assertEquals(1, ranking.getChildCount());
        assertFalse(ranking.getChildAt(0) instanceof ViewGroup);
        // Signed out, both the candy area and the invite button lead to LoginActivity, while the
        // force description opens without login.
        click(main, R.id.layout_no_candy);
        startNext(LoginActivity.class);
        click(main, R.id.button_invite_friend);
        startNext(LoginActivity.class);

        click(main, R.id.button_force_desc);
        ForceDescActivity desc = startNext(ForceDescActivity.class);
        assertEquals(string(R.string.force_des), text(desc, R.id.title));
    }

    @Test
    public void inviteCodeIsShownCopiedAndShared() throws Exception {
        signIn("13300000002");
        openField();
        click(main, R.id.button_invite_friend);
        InviteFriendActivity invite = startNext(InviteFriendActivity.class);
        // The invite code comes from the backend; 6 characters mark its arrival.
        await(() -> text(invite, R.id.invite_code_text).length() == 6);
        assertEquals("剩余邀请次数：10/10", text(invite, R.id.left_invite_text));

        click(invite, R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets copy_invate_code formatted with the shown code.
        assertEquals(string(R.string.copy_invate_code, text(invite, R.id.invite_code_text)),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.copy_success), toast());

        click(invite, R.id.icon_share_wechat);
        click(invite, R.id.icon_share_wechat_moment);
        // Sharing does not close the screen.
        assertFalse(invite.isFinishing());
    }

    @Test
    public void speedUpTasksFollowInvitesAndVotes() throws Exception {
        signIn("13300000003");
        // The first user's invite code and token, fetched straight through the API.
        String code = ApiClient.service.getInviteCode().execute().body().getData().getInviteCode();
        String token = backend.tokenOf("13300000003");
        // Cleared so the second user registers without the first user's token, then restored
        // below.
        ProphetellApplication.session.setToken(null);
        ApiClient.service.fetchSmsCode(new OtpDTO("AUTH", "13300000004", "86")).execute();
        // The second user signs up with the first user's code, which gives the first user one
        // invite.
        ApiClient.service.register(new RegisterDTO(null, code, "86", backend.lastSmsCode("13300000004"), "13300000004")).execute();
        ProphetellApplication.session.setToken(token);

        openField();
        click(main, R.id.button_approve_force);
        AssetsSpeedActivity tasks = startNext(AssetsSpeedActivity.class);
        // One invite shows in the count, and the invite task offers 5.
        await(() -> text(tasks, R.id.task_invite_frend_num).equals(string(R.string.task_inviate_10_tips, "1")));
        assertEquals(string(R.string.task_inviate_get, "5"), text(tasks, R.id.invite_friend_button));
        // Signing in already counts as the daily login, so that task is done and its button
        // disabled.
        assertEquals(string(R.string.finsh_task), text(tasks, R.id.daily_login_button));
        assertFalse(tasks.findViewById(R.id.daily_login_button).isEnabled());
        assertEquals(string(R.string.vote_first), text(tasks, R.id.vote_button));

        click(tasks, R.id.invite_friend_button);
        startNext(InviteFriendActivity.class);
        click(tasks, R.id.vote_button);
        // The vote task closes the task screen and switches MainActivity to the prediction list
        // tab.
        assertTrue(tasks.isFinishing());
        assertEquals("predictListTab", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        // A vote through the API; a fresh task screen then shows the vote task done and disabled.
        ApiClient.service.applyEvent(new ApplyDTO(1, "1", "11")).execute();
        AssetsSpeedActivity again = Robolectric.buildActivity(AssetsSpeedActivity.class).setup().get();
        await(() -> text(again, R.id.vote_button).equals(string(R.string.finsh_task)));
        assertFalse(again.findViewById(R.id.vote_button).isEnabled());
    }
}
