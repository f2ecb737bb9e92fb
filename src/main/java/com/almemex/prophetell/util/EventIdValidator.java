/*
 * Static helpers the screens call. validate throws for an unusable event id, log writes a debug
 * line, and track counts an event through MobclickAgent against ProphetellApplication.instance,
 * which must already be set.
 */
package com.almemex.prophetell.util;

import android.text.TextUtils;
import android.util.Log;

import com.almemex.prophetell.ProphetellApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Checks event ids handed between screens, and logs and counts what the screens report.
 */
public class EventIdValidator {

    /**
     * Throws IllegalArgumentException for a missing or blank id.
     */
    public static void validate(String eventId) {
        // isEmpty catches null first, so trim never sees null; a blank id such as "  " passes
        // isEmpty but trims to empty and is rejected too.
        if (TextUtils.isEmpty(eventId) || eventId.trim().isEmpty()) {
            throw new IllegalArgumentException("event id is missing");
        }
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void track(String event) {
        MobclickAgent.onEvent(ProphetellApplication.instance, event);
    }
}
