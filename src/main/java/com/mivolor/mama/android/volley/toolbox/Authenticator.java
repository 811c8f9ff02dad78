/*
 * Contract for fetching an auth token, which may fail, and invalidating one.
 */
package com.mivolor.mama.android.volley.toolbox;

import com.mivolor.mama.android.volley.AuthFailureError;

public interface Authenticator {
    public String getAuthToken() throws AuthFailureError;
    public void invalidateAuthToken(String authToken);
}
