package com.albetor.sdk.wspx;

/**
 * A tunnel call that failed, with the tunnel's return code.
 */
public class ServiceException extends Exception {
    public ServiceException(int code) {
        super("tunnel call failed with " + code);
    }
}
