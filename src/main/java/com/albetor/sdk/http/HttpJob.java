package com.albetor.sdk.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request run by WspxHttpClient: POST of getEntity() to getUrl() (GET without an entity). A 2xx
 * answer goes to onSuccess, anything else to onFailure. Jobs with the same key are one job for the agent's
 * retry queue.
 */
public abstract class HttpJob {
    private final String key;
    private final List<Header> headers = new ArrayList<Header>();
    private volatile int statusCode = -1;

    protected HttpJob(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    protected void addHeader(Header header) {
        headers.add(header);
    }

    final Header[] getHeaders() {
        return headers.toArray(new Header[headers.size()]);
    }

    final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** HTTP status of the answer, -1 while none came. */
    protected int getStatusCode() {
        return statusCode;
    }

    protected abstract String getUrl();

    protected abstract HttpEntity getEntity();

    protected abstract void onSuccess(String response, int statusCode, Header[] headers);

    /** response is the body of a non-2xx answer, or the error when no answer came. */
    protected abstract void onFailure(String response);
}
