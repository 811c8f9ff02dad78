package com.albetor.sdk.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albetor.sdk.config.ProxyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Config2Test {

    @Test
    public void parsesTheServersConfigurationOverItsDefaults() {
        assertNull(Config2.parse("<html>busy</html>"));

        Config2 none = Config2.parse("{}");
        assertFalse(none.isSdkEnabled());
        assertEquals(60, none.getAuthPeriod());
        assertFalse(none.isToastEnabled());
        assertNull(none.getSpeedTestResult());
        assertNull(none.getHijackConfig());
        assertTrue(none.getAccessLogConfig().isDisabled());
        assertEquals("", none.getReportConfig().getUrl());
        assertTrue(none.getPolicy(1).isBypass());

        Config2 c = Config2.parse("{\"enableSDK\":true,\"authPeriod\":5,\"toastEnabled\":true,"
                + "\"report\":{\"url\":\"http://r.example/up\"},\"accessLog\":{\"level\":1,\"period\":30},"
                + "\"hijack\":{\"hosts\":[\"a.example\"],\"period\":10},"
                + "\"speedTest\":{\"type\":1,\"ips\":[\"10.0.0.1\",\"10.0.0.2\"],\"urls\":[\"http://n.example/\"]},"
                + "\"policies\":[{\"networkType\":4,\"host\":\"10.0.0.1\",\"port\":8080,\"destHost\":\"node.example\"}]}");
        assertTrue(c.isSdkEnabled());
        assertEquals(5, c.getAuthPeriod());
        assertTrue(c.isToastEnabled());
        assertEquals("http://r.example/up", c.getReportConfig().getUrl());
        assertFalse(c.getAccessLogConfig().isDisabled());
        assertEquals(30, c.getAccessLogConfig().getPeriod());
        assertEquals(Arrays.asList("a.example"), Arrays.asList(c.getHijackConfig().getHosts()));
        assertEquals(10, c.getHijackConfig().getPeriod());
        assertEquals(1, c.getSpeedTestResult().type);
        assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2"), c.getSpeedTestResult().ips);
        // a policy per network type; a type the configuration does not name bypasses the proxy
        ProxyPolicy p = c.getPolicy(4);
        assertFalse(p.isBypass());
        assertEquals(1, p.getProxyMode());
        assertEquals("10.0.0.1:8080 node.example", p.getHost() + ":" + p.getPort() + " " + p.getDestHost());
        assertTrue(c.getPolicy(1).isBypass());
        // acceleration off: every policy bypasses
        c.setAccelerateEnabled(false);
        assertTrue(c.getPolicy(4).isBypass());
    }
}
