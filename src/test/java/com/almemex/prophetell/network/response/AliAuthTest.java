/*
 * Feeds AliAuth a map shaped like an Alipay auth answer and reads the fields back. answer fixes
 * resultStatus and memo and takes the result string of key=value pairs joined by &. The boolean
 * passed to AliAuth says whether to strip double quotes from the values.
 */
package com.almemex.prophetell.network.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliAuthTest {

    private static Map<String, String> answer(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("result", result);
        map.put("memo", "done");
        return map;
    }

    @Test
    public void readsThePairsOfAPlainResult() {
        // user_id comes back through getAliUserId and alipay_open_id through getAlipayOpenId;
        // success is given but not checked.
        AliAuth auth = new AliAuth(answer("success=true&auth_code=A1&result_code=200&alipay_open_id=O1&user_id=2088"), false);
        assertEquals("9000", auth.getResultStatus());
        assertEquals("done", auth.getMemo());
        assertEquals("A1", auth.getAuthCode());
        assertEquals("200", auth.getResultCode());
        assertEquals("O1", auth.getAlipayOpenId());
        assertEquals("2088", auth.getAliUserId());
    }

    @Test
    public void stripsQuotesOnlyWhenAsked() {
        String quoted = "auth_code=\"A1\"&result_code=\"200\"&user_id=\"2088\"";
        AliAuth stripped = new AliAuth(answer(quoted), true);
        assertEquals("A1", stripped.getAuthCode());
        assertEquals("200", stripped.getResultCode());
        assertEquals("2088", stripped.getAliUserId());
        // With false, the quotes stay part of the value.
        assertEquals("\"A1\"", new AliAuth(answer(quoted), false).getAuthCode());
    }
}
