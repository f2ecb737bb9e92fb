/*
 * Turns an authorization result, given as a string map, into typed fields. The constructor first
 * copies the resultStatus, result and memo entries. It then splits result on '&' and picks out the
 * alipay_open_id, auth_code, result_code and user_id pairs. When removeBrackets is true, it strips
 * surrounding double quotes from each of those values. All fields are filled once at construction
 * and are only read afterwards through the getters.
 */
package com.almemex.prophetell.network.response;

import android.text.TextUtils;

import java.util.Map;

public class AliAuth {
    private String resultStatus;
    private String result;
    private String memo;
    private String alipayOpenId;
    private String aliUserId;
    private String authCode;
    private String resultCode;

    public AliAuth(Map<String, String> responseMap, boolean removeBrackets) {
        // A null map leaves every field null, and the parsing of result below is skipped too.
        if (responseMap == null) {
            return;
        }
        // Keys other than the three matched here are ignored.
        for (String key : responseMap.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = responseMap.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = responseMap.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = responseMap.get(key);
            }
        }

        // Each pair is matched by prefix. For example, auth_code="abc" becomes authCode abc when
        // removeBrackets is true. Pairs with no matched prefix are dropped, and a repeated prefix
        // keeps its last value.
        String[] keyValuePairs = result.split("&");
        for (String pair : keyValuePairs) {
            if (pair.startsWith("alipay_open_id")) {
                alipayOpenId = getValue("alipay_open_id=", pair);
                alipayOpenId = removeBrackets(alipayOpenId, removeBrackets);
            } else if (pair.startsWith("auth_code")) {
                authCode = getValue("auth_code=", pair);
                authCode = removeBrackets(authCode, removeBrackets);
            } else if (pair.startsWith("result_code")) {
                resultCode = getValue("result_code=", pair);
                resultCode = removeBrackets(resultCode, removeBrackets);
            } else if (pair.startsWith("user_id")) {
                aliUserId = getValue("user_id=", pair);
                aliUserId = removeBrackets(aliUserId, removeBrackets);
            }
        }
    }

    /**
     * Callers pass a pair already known to start with the key's name, and key includes the '='.
     * Cutting key.length() characters therefore leaves only the value: auth_code=xyz gives xyz.
     */
    private String getValue(String key, String pair) {
        return pair.substring(key.length(), pair.length());
    }

    // Strips a leading and a trailing double quote from the value
    private String removeBrackets(String string, boolean removeBrackets) {
        // A null or empty string, or a false flag, returns the input unchanged. A value made of
        // one quote alone becomes empty after the first step, so the trailing check finds nothing
        // to cut.
        if (removeBrackets && !TextUtils.isEmpty(string)) {
            if (string.startsWith("\"")) {
                string = string.replaceFirst("\"", "");
            }
            if (string.endsWith("\"")) {
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
