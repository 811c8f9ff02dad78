package com.lorretix.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorretix.R;
import com.lorretix.platform.api.session_message.SendUserMessage;
import com.lorretix.platform.listener.ApiListener;
import com.mivolor.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ApiBase's rules for the answer's status, through a real API class against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiBaseTest extends ApiCase {

    private static final String PATH = "/api/session_message/send_user_message";

    /** A call whose answer is picked by its content parameter. */
    private SendUserMessage send(String content, String answer) throws Exception {
        answer(PATH + "@content=" + content, answer);
        return new SendUserMessage("LS", content, "u2");
    }

    @Test
    public void successAndZeroStatusParseTheData() throws Exception {
        SendUserMessage a = send("a", "{\"status\":\"success\",\"data\":{\"message_id\":\"m1\"}}");
        assertTrue(post(a));
        assertEquals("m1", a.getMessageId());
        SendUserMessage b = send("b", "{\"status\":\"0\",\"data\":{\"message_id\":\"m2\"}}");
        assertTrue(post(b));
        assertEquals("m2", b.getMessageId());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failuresShowTheDataMessageElseTheTopMessageElseTheStatusText() throws Exception {
        SendUserMessage a = send("a", "{\"status\":\"failed\",\"message\":\"top\",\"data\":{\"message\":\"blocked\"}}");
        assertFalse(post(a));
        assertFailed(a, "failed", "blocked");
        SendUserMessage b = send("b", "{\"status\":\"failed\",\"message\":\"top\",\"data\":{}}");
        assertFalse(post(b));
        assertFailed(b, "failed", "top");
        SendUserMessage c = send("c", "{\"status\":\"failed\",\"data\":{}}");
        assertFalse(post(c));
        assertFailed(c, "failed", ctx.getString(R.string.operation_fail));
        // a status ApiStatus knows gives its own text; an unknown one the top message, else "request failed"
        SendUserMessage d = send("d", "{\"status\":\"forbidden\",\"message\":\"top\"}");
        assertFalse(post(d));
        assertFailed(d, "forbidden", ctx.getString(R.string.forbidden));
        SendUserMessage e = send("e", "{\"status\":\"odd\",\"message\":\"top\"}");
        assertFalse(post(e));
        assertFailed(e, "odd", "top");
        SendUserMessage f = send("f", "{\"status\":\"odd\"}");
        assertFalse(post(f));
        assertFailed(f, "odd", ctx.getString(R.string.req_fail));
        // "failed" without a data object still fails, with the status text
        SendUserMessage g = send("g", "{\"status\":\"failed\",\"message\":\"top\"}");
        assertFalse(post(g));
        assertFailed(g, "failed", ctx.getString(R.string.operation_fail));
    }

    @Test
    public void changeRsaFailsOnlyWithANewRsa() throws Exception {
        SendUserMessage a = send("a", "{\"status\":\"changeRsa\",\"data\":{\"newRsa\":\"K2\"}}");
        assertFalse(post(a));
        assertEquals("changeRsa", a.getStatus());
        assertEquals("K2", a.newRsa);
        // without newRsa the host is not called back at all
        SendUserMessage b = send("b", "{\"status\":\"changeRsa\",\"data\":{}}");
        Boolean[] called = new Boolean[1];
        b.post(ctx, new ApiListener() {
            @Override
            public void failure(ApiBase api) {
                called[0] = false;
            }

            @Override
            public void success(ApiBase api) {
                called[0] = true;
            }
        });
        assertTrue(Host.idleUntil(() -> server.requests(PATH).size() == 2, 10000));
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertNull(called[0]);
        assertNull(b.newRsa);
    }

    @Test
    public void nonLoginFailsWithoutToast() throws Exception {
        SendUserMessage a = send("a", "{\"status\":\"nonLogin\",\"message\":\"login please\"}");
        assertFalse(post(a));
        assertTrue(a.isNonLogin());
        assertEquals(ctx.getString(R.string.not_login), a.getStatusMessage());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void unparsableDataIsAParseError() throws Exception {
        SendUserMessage a = send("a", "{\"status\":\"success\",\"data\":\"none\"}");
        assertFalse(post(a));
        assertFailed(a, ApiBase.API_STATUS_PARSE_ERROR, ctx.getString(R.string.parse_error));
        assertFalse(a.isSuccess());
    }

    @Test
    public void noAnswerTextAnswerAndNoNetworkAreNetErrors() throws Exception {
        SendUserMessage missing = new SendUserMessage("LS", "none", "u2");
        assertFalse(post(missing));
        assertTrue(missing.isNetError());
        SendUserMessage text = send("t", "<html>busy</html>");
        assertFalse(post(text));
        assertTrue(text.isNetError());
        assertEquals(ctx.getString(R.string.server_error), text.getStatusMessage());
        server.clear();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SendUserMessage offline = send("a", "{\"status\":\"success\",\"data\":{\"message_id\":\"m1\"}}");
        assertFalse(post(offline));
        assertFailed(offline, ApiBase.API_STATUS_NET_ERROR, ctx.getString(R.string.no_network));
        assertTrue(server.requests().isEmpty());
    }
}
