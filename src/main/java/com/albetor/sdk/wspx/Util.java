package com.albetor.sdk.wspx;

/**
 * Report helpers.
 */
public final class Util {
    private Util() {
    }

    public static final class Digest {
        private Digest() {
        }

        /** Lowercase MD5 hex of the UTF-8 text, as WspxConfig.RateTable.hashString. */
        public static String hashData(String text) {
            return WspxConfig.RateTable.hashString(text);
        }
    }
}
