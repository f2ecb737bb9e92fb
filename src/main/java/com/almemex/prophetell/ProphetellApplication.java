/*
 * Keeps process-wide state in static fields so any class can read it without a Context: the
 * running instance, the session token, the cached user assets, and the logged-in and
 * reward-pending flags. SplashActivity fills the token and the logged-in flag after a good
 * auto-login, and AppUtils.logout clears both again.
 */
package com.almemex.prophetell;

import android.app.Activity;
import android.app.Application;

import com.almemex.prophetell.network.response.MyAssets;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide state: the open activities, the session token, the logged-in and
 * reward-pending flags, and the user's assets.
 */
public class ProphetellApplication extends Application {

    /**
     * Stays null until Android calls onCreate, so code that runs earlier must not rely on it.
     */
    public static ProphetellApplication instance;

    /**
     * The token that ApiClient sends with every request; empty when signed out.
     */
    public static final Session session = new Session();

    public static MyAssets.DataBean userInfo = new MyAssets.DataBean();

    private static boolean loggedIn;
    /**
     * Set by a registration that made a new user; the prediction tab shows the reward once.
     */
    private static boolean rewardPending;

    /**
     * getActivities hands out this same list, so callers add and remove entries in place; nothing
     * here synchronizes access to it.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        ProphetellApplication.loggedIn = loggedIn;
    }

    public static boolean isRewardPending() {
        return rewardPending;
    }

    public static void setRewardPending(boolean rewardPending) {
        ProphetellApplication.rewardPending = rewardPending;
    }

    /**
     * A single final instance is shared, so readers always hold the same object and only the token
     * inside it changes.
     */
    public static class Session {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
