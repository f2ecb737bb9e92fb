/*
 * Drives MainActivity's home tab under Robolectric against the AppTest backend. It checks the
 * signed-out prompts, the profile shown after sign-in, nickname editing, messages, the assets
 * screen and the update dialog. Each test signs in with its own phone number, opens MainActivity
 * through openMain, then follows the screens it starts with startNext. Dialogs are found by
 * fragment tag through dialog, so "verify" and "update" must match the tags the screens use.
 * Profile, list and record loads finish asynchronously, so checks wait through await and settle.
 */
package com.almemex.prophetell.uis.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.R;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.response.AppUpdate;
import com.almemex.prophetell.transform.CircleTransformation;
import com.almemex.prophetell.uis.dialog.UpdateAppDialog;
import com.almemex.prophetell.uis.field.AssetsSpeedActivity;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.uis.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    /**
     * Set by openMain; each call replaces it with a fresh activity, so later lookups use the
     * newest one.
     */
    private MainActivity main;

    private void openMain() {
        // setup() drives the activity through create, start and resume, so its views and first
        // loads are in place before the test touches them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * findFragmentByTag gives null when no fragment carries the tag, which is how the tests assert
     * that a dialog is gone or was never shown.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void signedOutHomeAsksForLoginAndSignedInHomeShowsTheProfile() throws Exception {
        // Opened before any sign-in, so the header shows the login prompt and a ranking of "0".
        openMain();
        assertEquals(string(R.string.click_login_tips), text(main, R.id.user_name_tv));
        assertEquals(string(R.string.user_ranking, "0"), text(main, R.id.user_ranking));
        // Each of these entries is expected to send a signed-out user to LoginActivity, which
        // startNext picks up before the next click.
        for (int id : new int[]{R.id.user_name_tv, R.id.layout_setting, R.id.layout_news, R.id.layout_my_assets, R.id.layout_assets_speed}) {
            click(main, id);
            startNext(LoginActivity.class);
        }

        // Signing in after the activity is already open leaves its header stale, so the nickname
        // dialog opened next still has an empty field.
        signIn("13200000001");
        click(main, R.id.name_edit_image);
        assertEquals("", ((TextView) dialog("verify").getDialog().findViewById(R.id.edit_verify_image_code)).getText().toString());
        dialog("verify").dismiss();
        // Posting the LOGIN event is what makes the open home tab reload the profile; the name
        // "用户0001" matches the last four digits of the phone number.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.LOGIN));
        await(() -> text(main, R.id.user_name_tv).equals("用户0001"));
        assertEquals(string(R.string.user_ranking, "3"), text(main, R.id.user_ranking));
        click(main, R.id.layout_assets_speed);
        startNext(AssetsSpeedActivity.class);

        // A 40 by 20 bitmap comes out 20 by 20, so the circle is cut to the shorter side.
        Bitmap photo = new CircleTransformation().transform(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(20, photo.getWidth());
        assertEquals(20, photo.getHeight());
    }

    @Test
    public void nicknameEditRefusesEmptyAndStoresANewName() throws Exception {
        // Signing in before openMain means the header loads the profile on start, and the edit
        // dialog opens prefilled with the current name.
        signIn("13200000002");
        openMain();
        await(() -> text(main, R.id.user_name_tv).equals("用户0002"));
        click(main, R.id.name_edit_image);
        DialogFragment edit = dialog("verify");
        TextView name = edit.getDialog().findViewById(R.id.edit_verify_image_code);
        assertEquals("用户0002", name.getText().toString());

        // A single space counts as empty; only the main looper is idled before the toast is read,
        // so the refusal happens without waiting for any load.
        name.setText(" ");
        edit.getDialog().findViewById(R.id.verify_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.nick_name_null), toast());
        name.setText("先知小王");
        edit.getDialog().findViewById(R.id.verify_button).performClick();
        // The save is awaited through its success toast and the header showing the new name.
        await(() -> string(R.string.edit_success).equals(toast()));
        await(() -> text(main, R.id.user_name_tv).equals("先知小王"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the save the dialog is expected to be dismissed; idling the looper first lets the
        // fragment removal finish.
        assertNull(dialog("verify"));
    }

    @Test
    public void messagesOpenTheirContent() throws Exception {
        signIn("13200000003");
        openMain();
        click(main, R.id.layout_news);
        MessageActivity messages = startNext(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.message_list);
        // The backend is expected to hold two messages; the first row's title is read before the
        // click so the content screen can be matched against it.
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0).itemView;
        String title = ((TextView) first.findViewById(R.id.message_title)).getText().toString();

        // Only the title is compared exactly; the time and body on the content screen are just
        // checked to be non-empty.
        first.performClick();
        MessageContentActivity content = startNext(MessageContentActivity.class);
        await(() -> text(content, R.id.message_title).equals(title));
        assertTrue(text(content, R.id.message_time).length() > 0);
        assertTrue(text(content, R.id.message_content).length() > 0);
    }

    @Test
    public void myAssetsShowTotalsAndRecordsPageByPage() throws Exception {
        signIn("13200000004");
        // Eleven stakes of 1 on event "1" take a 100 starting balance down to 89, shown as "89.0"
        // for both usable and total, and they produce the records paged below.
        for (int i = 0; i < 11; i++) {
            ApiClient.service.applyEvent(new ApplyDTO(1, "1", "11")).execute();
        }
        openMain();
        click(main, R.id.layout_my_assets);
        MyAssetsActivity assets = startNext(MyAssetsActivity.class);
        await(() -> text(assets, R.id.usable_assets_text).equals(string(R.string.assets_usable, "89.0")));
        assertEquals(string(R.string.assets_total, "89.0"), text(assets, R.id.total_assets_text));

        RecyclerView list = assets.findViewById(R.id.assets_list);
        // The first page holds ten records.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The next record request fails, so the first scroll to the end adds nothing. settle lets
        // that failure finish, and the second scroll must retry and bring the list to 12 rows: the
        // 11 stakes plus one more record.
        backend.failNext("home/asset/record");
        scrollToEnd(list);
        settle();
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 12);
        // Row 0 must carry the expense color and the last row the income color, so the stakes come
        // first and the income record last.
        int expense = ((TextView) row(list, 0).itemView.findViewById(R.id.assets_num)).getCurrentTextColor();
        int income = ((TextView) row(list, 11).itemView.findViewById(R.id.assets_num)).getCurrentTextColor();
        assertEquals(main.getResources().getColor(R.color.color_ed1c24), expense);
        assertEquals(main.getResources().getColor(R.color.color_009245), income);
    }

    @Test
    public void olderAppIsOfferedTheUpdateAndACurrentOneIsNot() {
        // The backend reports a newer version than the one installed under Robolectric, so opening
        // the home screen shows the "update" dialog with its dismiss control visible.
        openMain();
        await(() -> dialog("update") != null);
        UpdateAppDialog update = (UpdateAppDialog) dialog("update");
        assertEquals("新版本 2.0 发布", ((TextView) update.getDialog().findViewById(R.id.update_text)).getText().toString());
        assertEquals(View.VISIBLE, update.getDialog().findViewById(R.id.image_dismiss).getVisibility());
        // The update button starts an ACTION_VIEW intent for an http link rather than a screen of
        // the app.
        update.getDialog().findViewById(R.id.update_button).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("http"));

        // The values are written in the order AppUpdate.CREATOR reads them; setDataPosition(0)
        // rewinds the parcel so reading starts at the first int instead of past the end.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeString("必须更新");
        parcel.writeString("http://127.0.0.1/app.apk");
        parcel.writeInt(2);
        parcel.setDataPosition(0);
        Bundle args = new Bundle();
        args.putParcelable("update", AppUpdate.CREATOR.createFromParcel(parcel));
        // With these values the dialog is expected to hide image_dismiss so it cannot be closed;
        // showNow shows it at once, so getDialog() is ready on the next line.
        UpdateAppDialog forced = new UpdateAppDialog();
        forced.setArguments(args);
        forced.showNow(main.getSupportFragmentManager(), "forced");
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.image_dismiss).getVisibility());

        // Raising the installed versionCode to 100 makes the app count as current, so a freshly
        // opened MainActivity shows no update dialog once pending work has settled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 100;
        openMain();
        settle();
        assertNull(dialog("update"));
    }
}
