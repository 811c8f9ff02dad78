package com.mivolor.mama.android.volley;

/**
 * 服务器拒绝认证（401/403）
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
