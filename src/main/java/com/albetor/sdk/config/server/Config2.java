package com.albetor.sdk.config.server;

/**
 * The configuration as read back from its saved text, and the base url of the SDK's own server (auth, speed
 * test report).
 */
public class Config2 extends com.albetor.sdk.config.model.Config2 {
    public static final String baseUrl = "http://api.maa.example";

    public static Config2 parse(String text) {
        Config2 c = new Config2();
        return c.load(text) ? c : null;
    }
}
