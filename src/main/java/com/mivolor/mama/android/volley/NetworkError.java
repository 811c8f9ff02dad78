package com.mivolor.mama.android.volley;

/**
 * 网络层的错误（连接、读写失败）
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
