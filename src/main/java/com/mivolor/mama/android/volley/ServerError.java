/*
 * Error type for a server failure, optionally carrying the NetworkResponse received.
 */
package com.mivolor.mama.android.volley;

@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
