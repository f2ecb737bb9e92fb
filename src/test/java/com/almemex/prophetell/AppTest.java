/*
 * Subclasses get startBackend before and stopBackend after every test, then drive real activities
 * and read their views through the short helpers. Network answers are not there when a call
 * returns, so tests alternate idling the main looper with short sleeps through await or settle
 * instead of asserting at once. nextStarted and startNext read the activities the app asked to
 * start. row and scrollToEnd force a RecyclerView to lay out and to report that it came to rest.
 */
package com.almemex.prophetell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.stub.Backend;
import com.almemex.prophetell.util.TokenStore;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh backend stand-in on 127.0.0.1 for each test (ApiClient is
 * pointed at it through the prophetell.api setting), signed-out app state, and helpers that run
 * the main looper until the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so the port outlives each test instance: 0 on the first start, then the port parsed
     * from the first backend's URL, handed to every later Backend.start.
     */
    private static int port;
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(port);
        String url = backend.baseUrl();
        port = Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
        System.setProperty("prophetell.api", url);
        // Undoes any sign-in a previous test left in the static application state, so every test
        // starts signed out with empty user info.
        ProphetellApplication.session.setToken(null);
        ProphetellApplication.setLoggedIn(false);
        ProphetellApplication.setRewardPending(false);
        ProphetellApplication.userInfo = new MyAssets.DataBean();
        // Registers Picasso's content provider under the app's authority, so image loads in the
        // screens that tests build can find it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.almemex.prophetell.com.squareup.picasso");
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // Activities of this test stay subscribed; the next test starts with a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // defaultInstance is private; once it is null, the next EventBus.getDefault() builds a
        // fresh bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Registers a user at the stand-in through the app's own API client; returns its token. */
    protected String signUp(String phone) throws Exception {
        // The code request comes first so the backend has a code to hand back through lastSmsCode.
        // The empty string is the invite code slot, which speedUpTasksFollowInvitesAndVotes fills.
        ApiClient.service.fetchSmsCode(new OtpDTO("AUTH", phone, "86")).execute();
        RegisterDTO dto = new RegisterDTO(null, "", "86", backend.lastSmsCode(phone), phone);
        return ApiClient.service.register(dto).execute().body().getData().getToken();
    }

    /** Signs a new user in as a finished login leaves the app. */
    protected String signIn(String phone) throws Exception {
        // Both copies of the token are set: the stored one the splash screen reads on start and
        // the in-memory session one. The logged-in flag is set after them.
        String token = signUp(phone);
        TokenStore.saveToken(token);
        ProphetellApplication.session.setToken(token);
        ProphetellApplication.setLoggedIn(true);
        return token;
    }

    /** Runs the main looper until the condition holds (network answers arrive there). */
    protected static void await(BooleanSupplier condition) {
        // Ten-second limit; on timeout the test fails with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check handles answers that were already posted. The sleep then
            // gives network threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets pending calls finish: idles until nothing new arrives for a moment. */
    protected static void settle() {
        // 25 rounds with 20 ms sleeps come to about half a second, enough for answers already
        // underway. It never fails, even if nothing arrives.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One idle, so work the click posted, such as starting an activity, is done before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike click, this does not idle the looper.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast's text, so a check sees whichever toast came last.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * args fill the format placeholders of the string resource, as getString does.
     */
    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Lays the list out on a phone-sized area and returns the holder of the row at pos. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int pos) {
        // scrollToPosition only records the target. The measure and layout on a 480 by 800 pixel
        // box make the list bind that row, without which findViewHolderForAdapterPosition would
        // find no holder.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(pos);
    }

    /** Scrolls the list to its last row and lets it come to rest, as a finger would. */
    protected static void scrollToEnd(RecyclerView list) throws Exception {
        row(list, list.getAdapter().getItemCount() - 1);
        // dispatchOnScrollStateChanged is private, so it is called by reflection to tell the
        // scroll listeners the list is idle, as at the end of a fling.
        Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        dispatch.setAccessible(true);
        dispatch.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Robolectric removes the intent from its queue, so a second call gives the next one or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for, which must be of the given class. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // Compares full class names; on a mismatch the message shows the intent actually found.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        // setup runs the activity through create, start and resume with that intent, so its extras
        // reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
