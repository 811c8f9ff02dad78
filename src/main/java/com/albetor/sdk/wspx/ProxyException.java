package com.albetor.sdk.wspx;

/**
 * A proxy that could not start, with its error code.
 */
public class ProxyException extends Exception {
    private final int code;

    public ProxyException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
