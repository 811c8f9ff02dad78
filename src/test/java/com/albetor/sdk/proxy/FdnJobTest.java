package com.albetor.sdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FdnJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusedFlowPackageReachesTheStatusCallback() throws Exception {
        StandInServer server = StandInServer.start(tmp.getRoot().toPath());
        // the FDN server refuses the phone's package
        Host.answer(server.data(), "auth.fdn.example/fdn/auth.json", "{\"code\":20301}");
        Application app = RuntimeEnvironment.getApplication();
        // granted at install, as normal permissions the manifest asks for are
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(FDNProxy.saveFDNInfo(app, "13800000000", "token-1"));
        List<Integer> codes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            FDNProxy.start(app, codes::add);
            assertTrue(Host.idleUntil(() -> !codes.isEmpty(), 5000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        assertEquals("[1014]", codes.toString());
        JSONObject body = new JSONObject(server.requests("/fdn/auth").get(0).body());
        assertEquals("13800000000 token-1 " + app.getPackageName() + " " + FDNProxy.getVersion(),
                body.getString("phoneNumber") + " " + body.getString("token") + " " + body.getString("packageName")
                        + " " + body.getString("version"));
        // no proxy for the app
        assertNull(FDNProxy.getAddress());
    }
}
