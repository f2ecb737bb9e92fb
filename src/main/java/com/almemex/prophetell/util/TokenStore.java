/*
 * Stores one string under the key token in the private session preferences file. saveToken
 * overwrites it, getToken reads it back or gives null when none was saved, and clear removes it.
 */
package com.almemex.prophetell.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.almemex.prophetell.ProphetellApplication;

/**
 * Keeps the session token across starts, so the splash screen can log in again.
 */
public class TokenStore {

    private static final String KEY_TOKEN = "token";

    private static SharedPreferences preferences() {
        return ProphetellApplication.instance.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        // apply changes the in-memory value at once and writes to disk later, so a getToken right
        // after already sees the new token.
        preferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken() {
        return preferences().getString(KEY_TOKEN, null);
    }

    public static void clear() {
        preferences().edit().remove(KEY_TOKEN).apply();
    }
}
