/*
 * Network error subtype for a missing connection, built with or without a cause.
 */
package com.mivolor.mama.android.volley;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
