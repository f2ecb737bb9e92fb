/*
 * Checks the prediction list in MainActivity: first-page contents and end-time labels, paging by
 * the last id, pull-to-refresh, login gating, ad landing types, the new-user reward dialog and tab
 * switching through EventBus. openList waits for the three events of the first page and keeps the
 * activity and its list in fields for the helpers below. Adapter contents are read from
 * PredictListAdapter.events directly.
 */
package com.almemex.prophetell.uis.predict.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.uis.WebViewActivity;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.uis.predict.MyVoteActivity;
import com.almemex.prophetell.uis.predict.PredictVoteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

public class PredictListTest extends AppTest {

    /**
     * Set by openList, or in the reward test straight from the controller.
     */
    private MainActivity main;
    private RecyclerView list;

    private PredictListAdapter openList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.predict_list);
        // The first page holds three events, and the rest of each test assumes that size.
        await(() -> list.getAdapter().getItemCount() == 3);
        return (PredictListAdapter) list.getAdapter();
    }

    private String currentTab() {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag();
    }

    @Test
    public void listPagesByLastIdAndPullToRefreshReloadsTheFirstPage() throws Exception {
        PredictListAdapter adapter = openList();
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("2099年之前人类会登上火星吗？", ((TextView) first.itemView.findViewById(R.id.event_title)).getText().toString());
        assertTrue(((TextView) first.itemView.findViewById(R.id.predict_vote_sum)).getText().toString().contains("200"));
        assertTrue(((TextView) first.itemView.findViewById(R.id.predict_end_time)).getText().toString().contains("2099-12-31"));
        // Row 1 shows the vote-closed label and row 2 the ended label instead of a date.
        assertEquals(string(R.string.vote_end_text),
                ((TextView) row(list, 1).itemView.findViewById(R.id.predict_end_time)).getText().toString());
        assertEquals(string(R.string.end_text),
                ((TextView) row(list, 2).itemView.findViewById(R.id.predict_end_time)).getText().toString());

        // Scrolling to the end loads the page after the last event, adding two rows with an ad at
        // index 3; a further scroll finds nothing more, so the count stays 5.
        scrollToEnd(list);
        await(() -> adapter.getItemCount() == 5);
        assertEquals("AD", adapter.events.get(3).getContentType());
        assertEquals("邀请好友一起预测", ((TextView) row(list, 3).itemView.findViewById(R.id.ad_title_text)).getText().toString());
        scrollToEnd(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, adapter.getItemCount());

        // The refresh listener is read by reflection from the private mListener field because
        // SwipeRefreshLayout has no getter for it, so onRefresh can be called like a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // The first refresh fails on "index/list": the spinner must stop and the five loaded rows
        // stay. The next refresh replaces them with the first page of three.
        backend.failNext("index/list");
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals(5, adapter.getItemCount());
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void eventsNeedLoginAndThenOpenTheirDetail() throws Exception {
        // Signed out, both a row click and the my-vote button start LoginActivity; after signIn
        // the same clicks open the event detail with eventId "1" and MyVoteActivity.
        openList();
        row(list, 0).itemView.performClick();
        startNext(LoginActivity.class);
        click(main, R.id.my_vote_button);
        startNext(LoginActivity.class);

        signIn("13600000001");
        row(list, 0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(PredictVoteActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("eventId"));
        click(main, R.id.my_vote_button);
        startNext(MyVoteActivity.class);
    }

    @Test
    public void adRowsOpenTheirLandingByType() throws Exception {
        signIn("13600000002");
        PredictListAdapter adapter = openList();
        scrollToEnd(list);
        await(() -> adapter.getItemCount() == 5);
        // The test changes the ad Event held in adapter.events, and the row click reads it at
        // click time, so no reload is needed between cases.
        Event ad = adapter.events.get(3);

        // With its loaded landing, the ad opens a screen for event "1".
        row(list, 3).itemView.performClick();
        assertEquals("1", nextStarted().getStringExtra("eventId"));

        // Landing type 1 switches MainActivity to the field tab.
        ad.setLandingType(1);
        row(list, 3).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("fieldTab", currentTab());

        // Type 3 with a relative URL opens WebViewActivity on the API host with the session token
        // appended as a query; an absolute URL goes to a VIEW intent instead.
        ad.setLandingType(3);
        ad.setLandingUrl("activity/index.html");
        row(list, 3).itemView.performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.server.example/activity/index.html?token=" + ProphetellApplication.session.getToken(),
                page.getStringExtra("url"));

        ad.setLandingUrl("http://127.0.0.1/download/index.html");
        row(list, 3).itemView.performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/download/index.html", download.getDataString());

        // The ad's own button opens its link as the "url" extra, separate from the row click.
        row(list, 3).itemView.findViewById(R.id.ad_button).performClick();
        assertEquals("http://127.0.0.1/ad/4", nextStarted().getStringExtra("url"));
    }

    @Test
    public void newUserSeesTheRewardOnceAndItsButtonSwitchesToPredictions() {
        // The controller is kept so pause and resume can be driven; the reward dialog appears only
        // after a resume that follows a new registration.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("homeTab");
        LoginActivity login = startNext(LoginActivity.class);
        type(login, R.id.phone_edit, "13600000003");
        click(login, R.id.send_msg_button);
        await(() -> backend.lastSmsCode("13600000003") != null && !login.findViewById(R.id.send_msg_button).isEnabled());
        type(login, R.id.msg_code_edit, backend.lastSmsCode("13600000003"));
        click(login, R.id.login_button);
        await(login::isFinishing);

        controller.pause().resume();
        DialogFragment reward = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("reward");
        assertNotNull(reward);
        // Its button switches to the prediction list tab and dismisses the dialog; a later resume
        // does not show it again, and no reward stays pending.
        reward.getDialog().findViewById(R.id.go_vote_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("predictListTab", currentTab());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("reward"));

        controller.pause().resume();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("reward"));
        assertFalse(ProphetellApplication.isRewardPending());
    }

    @Test
    public void tabEventsSwitchTabsAndTheFieldTabReloadsTheAssets() throws Exception {
        signIn("13600000004");
        openList();
        await(() -> text(main, R.id.assets_text).contains("100.0"));
        // A 10 stake made after the first asset load takes the shown assets from 100.0 to 90.0
        // once the field tab reloads them.
        ApiClient.service.applyEvent(new ApplyDTO(10, "1", "11")).execute();

        // The tab changes as soon as the event is posted, while the field tab's asset reload has
        // to be awaited.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.CHANGE_FIELD_TAB));
        assertEquals("fieldTab", currentTab());
        await(() -> text(main, R.id.assets_text).contains("90.0"));
        EventBus.getDefault().post(new BaseEvent(BaseEvent.CHANGE_PREDICT_TAB));
        assertEquals("predictListTab", currentTab());
    }
}
