package com.mivolor.mama.android.volley;

/**
 * 返回内容无法解析
 */
@SuppressWarnings("serial")
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
