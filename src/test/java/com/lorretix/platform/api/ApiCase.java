package com.lorretix.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorretix.platform.listener.ApiListener;
import com.mivolor.testing.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Shared part of the platform API tests: the stand-in server on a data folder the test fills, and the host's call. */
public abstract class ApiCase {

    public static final String API = "api.platform.example";
    public static final String UPLOAD = "upload.platform.example";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected StandInServer server;
    protected Path data;
    protected Context ctx;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        ctx = RuntimeEnvironment.getApplication();
    }

    /** The server's answer for host + path (a file name such as "/api/x@type=walk" picks by parameter). */
    protected void answer(String host, String path, String json) throws Exception {
        Host.answer(data, host + path + ".json", json);
    }

    protected void answer(String path, String json) throws Exception {
        answer(API, path, json);
    }

    /** {"status":"success","message":"","data":dataJson} on the API host. */
    protected void ok(String path, String dataJson) throws Exception {
        answer(API, path, "{\"status\":\"success\",\"message\":\"\",\"data\":" + dataJson + "}");
    }

    /** Posts as a host does and waits for the listener: true for success, false for failure. */
    protected boolean post(ApiBase api) {
        return await(api, true);
    }

    protected boolean get(ApiBase api) {
        return await(api, false);
    }

    private boolean await(ApiBase api, boolean post) {
        Boolean[] result = new Boolean[1];
        ApiListener l = new ApiListener() {
            @Override
            public void failure(ApiBase a) {
                result[0] = false;
            }

            @Override
            public void success(ApiBase a) {
                result[0] = true;
            }
        };
        if (post) {
            api.post(ctx, l);
        } else {
            api.get(ctx, l);
        }
        assertTrue("no answer for " + api.getClass().getSimpleName(), Host.idleUntil(() -> result[0] != null, 10000));
        return result[0];
    }

    /** The one request that reached the server on this path. */
    protected StandInServer.Recorded request(String path) {
        List<StandInServer.Recorded> l = server.requests(path);
        assertEquals(path + " in " + server.requests(), 1, l.size());
        return l.get(0);
    }

    /** A failure of the api with this status, whose message the host sees in a toast. */
    protected void assertFailed(ApiBase api, String status, String message) {
        assertEquals(status, api.getStatus());
        assertEquals(message, api.getStatusMessage());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    protected File file(String name, String content) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * The parts of a multipart request by name: a text part gives its value, a file part
     * "filename:content".
     */
    protected static Map<String, List<String>> parts(StandInServer.Recorded r) {
        assertTrue(r.contentType, r.contentType.startsWith("multipart/form-data"));
        String boundary = r.contentType.replaceFirst(".*boundary=", "");
        Map<String, List<String>> out = new LinkedHashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : r.body().split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (head < 0 || !m.find() || m.start() > head) {
                continue;
            }
            String value = part.substring(head + 4).replaceFirst("\r\n$", "");
            out.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(m.group(3) == null ? value : m.group(3) + ":" + value);
        }
        return out;
    }
}
