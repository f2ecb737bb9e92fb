/*
 * Static helpers shared across screens: the version code, local sign-out, toasts, the phone check,
 * award arithmetic, and dates in the server's pattern. Only logout changes state, namely
 * TokenStore and ProphetellApplication's token and flag. The other methods just compute from their
 * arguments or the clock.
 */
package com.almemex.prophetell.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the package lookup fails, so callers comparing versions get the
            // lowest value.
            return 0;
        }
    }

    /**
     * Signs out locally: the saved token, the session and the flag are cleared, and BaseEvent LOGIN
     * lets the tabs show their signed-out state.
     */
    public static void logout() {
        // Clearing the store, the session and the flag before posting means subscribers to the
        // LOGIN event already see the signed-out state.
        TokenStore.clear();
        ProphetellApplication.session.setToken(null);
        ProphetellApplication.setLoggedIn(false);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.LOGIN));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mainland mobile numbers: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches tests the whole string: "13800138000" passes, while 10 digits, a leading "+86"
        // or a space fails. Null is rejected before matching.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The award if the option wins: the stake's share of the option's bets times the event's bets,
     * less the platform's and the owner's ratios, with two decimals.
     */
    public static String calculateAward(double totalBets, double optionBets, double platformRatio,
                                        double ownerRatio, double myVote) {
        double award = 0;
        // With no bets on the option the award stays 0 instead of dividing by zero, giving "0.00".
        if (optionBets > 0) {
            // Example: totalBets 1000, optionBets 200, ratios 0.05 and 0.05, myVote 50 gives 50 /
            // 200 * 1000 * 0.9 = 225, shown as "225.00".
            award = myVote / optionBets * totalBets * (1 - platformRatio - ownerRatio);
        }
        // Locale.US keeps the dot as the decimal mark whatever the device language.
        return String.format(Locale.US, "%.2f", award);
    }

    /**
     * Reads the server's "yyyy-MM-dd HH:mm:ss"; an empty or unreadable time gives 0.
     */
    public static long parseTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A new SimpleDateFormat per call avoids sharing that non-thread-safe class, and the
            // time is read in the device's default time zone.
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDate() {
        // Uses the device clock and default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Drops the scheme and a trailing slash, so a page title can be compared with its URL.
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String result = text.trim().replaceFirst("^https?://", "");
        // At most one trailing slash is removed, so "host/path//" becomes "host/path/".
        return result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }
}
