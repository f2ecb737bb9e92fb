package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask, which is not served: a sign-in service, not rebuilt
 * here. authV2 returns the map that the Alipay app would hand back (resultStatus, result, memo).
 * The answer is set by the caller through setAnswer; unset, it answers 6001 (user cancelled), as
 * on a phone without the Alipay app.
 */
public class AuthTask {

    private static volatile Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /**
     * Sets the map the next authV2 calls return; null restores the cancelled answer.
     */
    public static void setAnswer(Map<String, String> map) {
        answer = map;
    }

    /**
     * This stub ignores authInfo and isShowLoading and opens no sign-in screen, whereas the Alipay
     * SDK's authV2 starts Alipay sign-in with authInfo.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "user cancelled");
        return cancelled;
    }
}
